// Stands in for Google Mobile Ads (play-services-ads, not served here): the media slot of a native ad view; it
// shows the placeholder creative once media content is set.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        if (mediaContent != null) {
            AdPlaceholder.fill(this);
        } else {
            removeAllViews();
        }
    }
}
