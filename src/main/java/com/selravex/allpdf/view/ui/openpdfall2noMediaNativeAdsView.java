/*
 * A RelativeLayout variant that hosts a native ad without media, filled by
 * openpdfall2noMediaGoogleNativeView. The constructors that take an AttributeSet inflate the
 * layout and run initView at once, so the ad request starts as soon as the view is created from
 * XML; the one-argument constructor skips this. The container and spinner are both hidden when the
 * is_remove_ad preference is set or no network is connected.
 */
package com.selravex.allpdf.view.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravex.allpdf.R;

public class openpdfall2noMediaNativeAdsView extends RelativeLayout {


    private Context mcontext;
    private LayoutInflater mInflater;
    private View open_pdfall_view_ads_native;
    LinearLayout open_pdfall_native_ad_container;
    ProgressBar open_pdfall_progress_circular_loadads;

    /**
     * Without initView the child fields stay null, so BuildAd would hand a null container to the
     * loader, and the resulting exception is swallowed there.
     */
    public openpdfall2noMediaNativeAdsView(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    public openpdfall2noMediaNativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        initView();
    }

    public openpdfall2noMediaNativeAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        initView();
    }




    /**
     * Builds a new loader each time; errors are caught and printed, so callers never see a failed
     * ad build.
     */
    public void BuildAd(){
        try {
            new openpdfall2noMediaGoogleNativeView().LoadAdViewNativelitepdf(mcontext, open_pdfall_native_ad_container, new openpdfall2noMediaGoogleNativeView.Callback() {
                @Override
                public void OnSuccess() {

                }

                @Override
                public void OnFail() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onClose() {

                }

            });
        } catch (Exception e) {e.printStackTrace();}


    }

    public void initView() {

        // Because the layout is attached to this view, the inflated root is this layout, so the
        // child lookups below search its new children.
        open_pdfall_view_ads_native = mInflater.inflate(R.layout.open_pdfall_2_nomedia_native_ads_view, this, true);


        open_pdfall_native_ad_container = (LinearLayout) open_pdfall_view_ads_native.findViewById(R.id.open_pdfall_nomedia_native_ad_container);
        open_pdfall_progress_circular_loadads = (ProgressBar) open_pdfall_view_ads_native.findViewById(R.id.open_pdfall_nomedia_progress_circular_loadads);


        // When ads are removed, BuildAd is skipped, so the manager is not asked for an ad.
        if (!PreferenceManager
                .getDefaultSharedPreferences(mcontext)
                .getBoolean("is_remove_ad",false)) {
            BuildAd();

        }


        if (PreferenceManager.getDefaultSharedPreferences(mcontext).getBoolean("is_remove_ad", false)) {
            open_pdfall_native_ad_container.setVisibility(View.GONE);
            open_pdfall_progress_circular_loadads.setVisibility(View.GONE);
        }

        // The network check happens after the build attempt and only hides the slot; it does not
        // stop the request.
        if (!isNetworkAvailable(mcontext)) {
            open_pdfall_native_ad_container.setVisibility(View.GONE);
            open_pdfall_progress_circular_loadads.setVisibility(View.GONE);
        }

    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


}
