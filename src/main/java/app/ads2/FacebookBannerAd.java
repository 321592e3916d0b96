package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashMap;

import core.AppContext;

/**
 * Audience Network native banner of a banner session: an icon with the advertiser and its text,
 * laid out in the banner's container when shown.
 */
public final class FacebookBannerAd extends AdController {
    public NativeAd nativeAd;

    public FacebookBannerAd(AdEventReporter reporter) {
        super(reporter);
    }

    @Override
    public void setBidResult(HashMap<String, Object> params, String unitId, boolean inline) {
        Context context = AppContext.getContext();
        if (context == null) {
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
            return;
        }
        nativeAd = new NativeAd(context, unitId);
        try {
            nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                    .withBid(String.valueOf(params.get("jNNiZNcT")))
                    .withAdListener(new FacebookNativeListener(unitId, this))
                    .build());
        } catch (Throwable t) {
            onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    @Override
    public boolean showInline(Activity activity, ViewGroup container) {
        NativeAd ad = nativeAd;
        if (ad == null) {
            return false;
        }
        ad.unregisterView();
        NativeAdLayout layout = new NativeAdLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        MediaView icon = new MediaView(activity);
        TextView title = new TextView(activity);
        TextView body = new TextView(activity);
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        row.addView(icon);
        row.addView(title);
        row.addView(body);
        layout.addView(row);
        ArrayList<View> clickables = new ArrayList<>();
        clickables.add(title);
        clickables.add(body);
        ad.registerViewForInteraction(layout, icon, icon, clickables);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(layout);
        return true;
    }

    @Override
    public boolean isEmpty() {
        return nativeAd == null;
    }

    @Override
    public void release() {
        NativeAd ad = nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        nativeAd = null;
    }

    @Override
    public void onPrepare() {
    }
}
