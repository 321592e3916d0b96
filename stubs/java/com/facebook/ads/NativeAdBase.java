// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): the base of
// native ads. The placeholder's advertiser name is "Ad"; it has no body or call to action.
// registerViewForInteraction fills the media view with the placeholder creative, makes the views report clicks and
// logs the impression on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.AdPlaceholder;

public abstract class NativeAdBase extends StandInAd {
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        super(placementId);
    }

    void start(NativeAdListener listener) {
        this.listener = listener;
        load(listener);
    }

    public String getAdvertiserName() {
        return isAdLoaded() ? "Ad" : null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        if (mediaView != null) AdPlaceholder.fill(mediaView);
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(x -> {
                    if (listener != null) listener.onAdClicked(this);
                });
            }
        }
        NativeAdListener l = listener;
        AdPlaceholder.post(() -> {
            if (l != null && !isAdInvalidated()) l.onLoggingImpression(this);
        });
    }

    public void unregisterView() {
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_COVER_IMAGE, AD_SUBTITLE, AD_BODY, AD_CALL_TO_ACTION, AD_SOCIAL_CONTEXT,
        AD_CHOICES_ICON, AD_OPTIONS_VIEW, AD_MEDIA;

        /** Marks a view as the given asset, in the view's tag. */
        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null && tag != null) view.setTag(tag.name());
        }
    }
}
