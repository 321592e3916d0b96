// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's banner view for third-party
// creatives.
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThirdPartyBannerATView extends FrameLayout {
    public ThirdPartyBannerATView(Context context) {
        super(context);
    }

    public ThirdPartyBannerATView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
