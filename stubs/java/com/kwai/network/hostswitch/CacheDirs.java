// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): where the SDK keeps its files.
package com.kwai.network.hostswitch;

import android.content.Context;

import java.io.File;

public final class CacheDirs {
    private CacheDirs() {
    }

    /** The folder of the ad video cache, under the app's cache folder. */
    public static File videoCacheDir(Context context) {
        return new File(context.getCacheDir(), "ad_video_cache");
    }
}
