/*
 * Binds the application's cached native ad to a layout with headline, body, call to action and
 * icon but no media view, then puts it in the given container. With no ad cached, it empties the
 * container, asks NativeAdManager for a load and returns, so an ad shows only on a later call.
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class openpdfall2noMediaGoogleNativeView {


    public String TAG = "litepdfNative";

    private NativeAdManager nativeAdManager;
    private NativeAd preloadedAd;




    public void LoadAdViewNativelitepdf(final Context mcontext, final LinearLayout mainContainer, final Callback callback){


        //remove any views in parent view
        mainContainer.removeAllViews();


        //inflates view
        LayoutInflater inflater = LayoutInflater.from(mcontext);





        // Shares the single manager held by ApplicationAllLovePDF; getNativeAd also resets the
        // manager's rotation to its first ad unit ID.
        nativeAdManager = ((ApplicationAllLovePDF) mcontext.getApplicationContext()).getNativeAdManager();

// Try to get the preloaded ad
        preloadedAd = nativeAdManager.getNativeAd();

        // Only the null case acts; a cached ad falls through to inflation below.
        if (preloadedAd != null) {

        } else {

            // No ad ready yet, request another one

            nativeAdManager.loadNativeAd();
            return;

        }

        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.open_pdfall_2_nomedia_native_ad_item, null);

        // The nomedia_ ids must exist in this layout, since each view is cast and used without a
        // null check.
        adView.setHeadlineView(adView.findViewById(R.id.nomedia_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.nomedia_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.nomedia_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.nomedia_ad_app_icon));




        ((TextView) adView.getHeadlineView()).setText(preloadedAd.getHeadline());
        // Null text assets hide their views: INVISIBLE for the body and call to action keeps the
        // layout stable, and GONE for the icon removes its space.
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


        // Once bound, the view shows this ad; the container was emptied at the start and is
        // emptied again before the view is added.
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
