/*
 * Fills a container with a native ad layout that includes a media view, using the ad cached by the
 * application-wide NativeAdManager. When no ad is cached, it leaves the container empty and only
 * asks the manager for a new load, so the ad appears on a later call rather than this one.
 */
package com.selravex.allpdf.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class openpdfall2GoogleNativeView {

    private int litePDFadh_ads = 0;
    public String TAG = "litepdfNative";

    private NativeAdManager nativeAdManager;
    private NativeAd preloadedAd;

    private String litePDFadcodeads= "YOUR_NATIVE_AD_UNIT_ID";



    public void LoadAdViewNativelitepdf(final Context mcontext, final LinearLayout mainContainer, final Callback callback){


        //remove any views in parent view
        mainContainer.removeAllViews();


        //inflates view
        LayoutInflater inflater = LayoutInflater.from(mcontext);

        // The application object must be ApplicationAllLovePDF, or this cast throws.
        nativeAdManager = ((ApplicationAllLovePDF) mcontext.getApplicationContext()).getNativeAdManager();

// Try to get the preloaded ad
        preloadedAd = nativeAdManager.getNativeAd();

        // The container was cleared above, so when the else branch returns it stays empty until a
        // later call finds an ad.
        if (preloadedAd != null) {

        } else {

            // No ad ready yet, request another one

            nativeAdManager.loadNativeAd();
            return;

        }

        // Inflate the native ad layout
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.open_pdfall_2_native_ad_item, null);


        // Registering each asset view with the NativeAdView lets the SDK tie those views to the ad
        // for click and impression handling.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        // The media view shows the ad's main image or video from its media content.
        adView.getMediaView().setMediaContent(preloadedAd.getMediaContent());


        ((TextView) adView.getHeadlineView()).setText(preloadedAd.getHeadline());
        // A missing body or call to action is made INVISIBLE and keeps its space in the layout,
        // while a missing icon is GONE and collapses.
        if (preloadedAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(preloadedAd.getBody());
        }
        if (preloadedAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(preloadedAd.getCallToAction());
        }
        if (preloadedAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(preloadedAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // The ad is bound only after every asset view has been registered and filled.
        adView.setNativeAd(preloadedAd);

        //removes any views at the parent
        mainContainer.removeAllViews();

        //adds the ad view to the parent layout
        mainContainer.addView(adView);
    }


//Callbacks for showing ad
    public interface Callback{
        void OnSuccess();
        void OnFail();
        void onClick();
        void onClose();
    }
}
