// Stands in for facebook-applinks' AppLinkData (com.facebook.android:facebook-applinks is not served here): the
// deferred app link of an install. There is no Facebook server to ask, so a fetch finds no deferred link and hands
// the handler null on the Facebook SDK's executor, as the SDK does for an install without one.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

import com.facebook.FacebookSdk;

public class AppLinkData {
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        fetchDeferredAppLinkData(context, null, completionHandler);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler completionHandler) {
        if (context == null) throw new NullPointerException("context");
        if (completionHandler == null) throw new NullPointerException("completionHandler");
        FacebookSdk.getExecutor().execute(() -> completionHandler.onDeferredAppLinkDataFetched(null));
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
