/*
 * A RelativeLayout that inflates a native ad slot and asks openpdfall2GoogleNativeView to fill it.
 * Only the two constructors used for XML inflation call initView; the one-argument constructor
 * leaves the container and progress bar null. initView builds the ad unless ads are removed, then
 * hides both the container and the spinner when ads are removed or the device is offline.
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

public class openpdfall2NativeAdsView extends RelativeLayout {


    private Context mcontext;
    private LayoutInflater mInflater;
    private View open_pdfall_view_ads_native;
    LinearLayout open_pdfall_native_ad_container;
    ProgressBar open_pdfall_progress_circular_loadads;

    public openpdfall2NativeAdsView(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    public openpdfall2NativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        initView();
    }

    public openpdfall2NativeAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        initView();
    }




    /**
     * Each call uses a fresh loader and an empty callback; any exception from loading is printed
     * and dropped, so a failed ad leaves the view as it is.
     */
    public void BuildAd(){
        try {
            new openpdfall2GoogleNativeView().LoadAdViewNativelitepdf(mcontext, open_pdfall_native_ad_container, new openpdfall2GoogleNativeView.Callback() {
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

        // With attachToRoot true, the layout becomes children of this view, and the returned view
        // is this layout itself.
        open_pdfall_view_ads_native = mInflater.inflate(R.layout.open_pdfall_2_native_ads_view, this, true);


        open_pdfall_native_ad_container = (LinearLayout) open_pdfall_view_ads_native.findViewById(R.id.open_pdfall_native_ad_container);
        open_pdfall_progress_circular_loadads = (ProgressBar) open_pdfall_view_ads_native.findViewById(R.id.open_pdfall_progress_circular_loadads);


        if (!PreferenceManager
                .getDefaultSharedPreferences(mcontext)
                .getBoolean("is_remove_ad",false)) {
            BuildAd();

        }


        if (PreferenceManager.getDefaultSharedPreferences(mcontext).getBoolean("is_remove_ad", false)) {
            open_pdfall_native_ad_container.setVisibility(View.GONE);
            open_pdfall_progress_circular_loadads.setVisibility(View.GONE);
        }

        // This check runs after BuildAd, so when offline the manager may still be asked to load,
        // but the slot is hidden either way.
        if (!isNetworkAvailable(mcontext)) {
            open_pdfall_native_ad_container.setVisibility(View.GONE);
            open_pdfall_progress_circular_loadads.setVisibility(View.GONE);
        }

    }

    /**
     * True only when an active network exists and reports connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


}
