package adview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitavio.sdk.api.nativead.AdIconView;
import com.mitavio.sdk.api.nativead.MediaView;

/**
 * A native ad template: the layout a screen inflates, with the views each network fills (title,
 * text, call to action, icon and media containers, the "Ad" flag).
 */
public class NativeAdView2 extends RelativeLayout {
    private View titleView;
    private View descView;
    private View callToActionView;
    private AdIconView adIconView;
    private MediaView mediaView;
    private View adFlagView;

    public NativeAdView2(Context context) {
        super(context);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(AdIconView adIconView) {
        this.adIconView = adIconView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdFlagView() {
        return adFlagView;
    }

    public void setAdFlagView(View adFlagView) {
        this.adFlagView = adFlagView;
    }
}
