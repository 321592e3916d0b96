// Stands in for the mitavio ads SDK (not served here): the media slot of the app's native ad layouts, a plain
// container the ad adapters fill (they give its children RelativeLayout params, so it is a RelativeLayout).
package com.mitavio.sdk.api.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
