/*
 * Runs a five-tap onboarding walkthrough. Each tap on the next button raises clickCount and swaps
 * the title, illustration and step indicator, and it alternates between two native ad slots: a 300
 * layout inside a card and a 330 layout inside a frame. Both slots are filled from the
 * NativeAdManager held by the Application. onCreate asks for the notification permission on
 * Android 13 and up and starts loading an interstitial before wiring the views. The fifth tap
 * shows that interstitial if one loaded and otherwise opens the language screen at once; the ad's
 * dismiss and show-failure callbacks open that screen too, and every route then finishes the
 * activity.
 */
package com.selravex.allpdf.view.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Locale;

public class AllLovePDFMainIntroActivity extends Activity {

    private TextView tilte_tv_intro;
    private TextView tv_next_intro;

    private ImageView iv_intro;
    private ImageView iv_step_intro;
    private final String TAG = "AllLovePDFMainIntroActivity";
    /**
     * Counts taps on the next button. Values 1 to 5 pick the page in the switch, and the fifth tap
     * sets it back to 0, so the next tap starts again at page 1.
     */
    private int clickCount = 0;
    /**
     * Request code sent with the POST_NOTIFICATIONS request, so the result delivered to this
     * activity can be matched to that request.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 101;
    private AlarmManager alarmManager;
    /**
     * Last native ad taken from the manager. Pages 2 and 4 do not fetch again; they reuse whatever
     * the tap before them stored here.
     */
    private NativeAd preloadedAd;
    private NativeAdManager nativeAdManager;
    private ApplicationAllLovePDF app;
    private CardView cv_ad_native_300;
    private RelativeLayout fl_nativew_view_300;
    private RelativeLayout frameNativeAd1;
    /**
     * Set by the load callback in loadInterstitialAd. It is cleared to null on dismiss, on show
     * failure and on load failure. The fifth tap checks it to choose between showing the ad and
     * navigating directly.
     */
    private InterstitialAd interlitePDFadAd;
    private TextView detail_tv_intro;

    @SuppressLint({"MissingInflatedId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_introduce_all_love_pdf);

        // Only prompts on Android 13+ and only when the permission is not yet granted. The request
        // is asynchronous, so the ad load and view lookups below still run while the dialog is up.
        requestPermissions();

        // Started before the views are wired so the interstitial has the whole walkthrough to
        // finish loading before the fifth tap needs it.
        loadInterstitialAd();

        tilte_tv_intro = findViewById(R.id.tilte_tv_intro);
        tv_next_intro = findViewById(R.id.tv_next_intro);
        iv_intro = findViewById(R.id.iv_intro);
        iv_step_intro = findViewById(R.id.iv_step_intro);
        fl_nativew_view_300 = findViewById(R.id.fl_nativew_view_300);
        frameNativeAd1 = findViewById(R.id.frameNativeAd1);
        cv_ad_native_300 = findViewById(R.id.cv_ad_native_300);


        // The ad manager comes from the Application instance, so the native ads seen here are
        // shared through the app object rather than created by this screen.
        app = (ApplicationAllLovePDF) getApplication();
        nativeAdManager = app.getNativeAdManager();
        // Tải quảng cáo tự động từ NativeAdManager
        preloadedAd = nativeAdManager.getNativeAd();
        // With an ad on hand the 300 slot is filled now. With none, this only asks the manager to
        // load, and the slot keeps its layout content until a later page fetches again.
        if (preloadedAd != null) {
            // Nếu có quảng cáo đã tải
            RelativeLayout targetLayout = findViewById(R.id.fl_nativew_view_300);
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout_intro_300, null);
            populateNativeAdView(preloadedAd, nativeAdView);
            // The ad view was inflated with a null parent, so addView supplies its layout params.
            // Clearing the slot first keeps exactly one ad view in it.
            targetLayout.removeAllViews();
            targetLayout.addView(nativeAdView);
        } else {
            // Nếu chưa có quảng cáo, tải mới
            nativeAdManager.loadNativeAd();
        }
        // Set OnClickListener to the tv_next_intro
        tv_next_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;  // Tăng số lần click

                // Odd pages (1, 3) show a blank title with the slash image and the 330 ad frame.
                // Even pages (2, 4) show a titled feature with the 300 ad card. For example, the
                // second tap sets "Convenient editing" and the step-three indicator.
                switch (clickCount) {
                    case 1:
                        // Cập nhật giao diện cho lần click đầu tiên
                        tilte_tv_intro.setText(" ");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_slash_intro));

                        // Hiding the card and showing the frame swaps which ad slot is visible;
                        // the even cases reverse both settings.
                        cv_ad_native_300.setVisibility(View.GONE);


                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_intro_two));

                        frameNativeAd1.setVisibility(View.VISIBLE);
                        app = (ApplicationAllLovePDF) getApplication();
                        nativeAdManager = app.getNativeAdManager();
                        // A fresh fetch replaces preloadedAd, and the following even page reuses
                        // this same ad for the card.
                        preloadedAd = nativeAdManager.getNativeAd();
                        if (preloadedAd != null) {
                            // Nếu có quảng cáo đã tải
                            RelativeLayout targetLayout = findViewById(R.id.frameNativeAd1);
                            // The 330 layout must contain the _300 view IDs that
                            // populateNativeAdView looks up, because one binder serves both
                            // layouts.
                            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout_intro_330, null);
                            populateNativeAdView(preloadedAd, nativeAdView);
                            targetLayout.removeAllViews();
                            targetLayout.addView(nativeAdView);
                        } else {
                            // Nếu chưa có quảng cáo, tải mới
                            nativeAdManager.loadNativeAd();
                        }
                        break;

                    case 2:
                        // Cập nhật giao diện cho lần click thứ hai
                        tilte_tv_intro.setText("Convenient editing");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_convenient_intro));

                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_intro_three));


                        cv_ad_native_300.setVisibility(View.VISIBLE);
                        frameNativeAd1.setVisibility(View.GONE);

                        // Reuses the ad fetched on the previous tap. If that fetch returned null,
                        // it asks the manager to load instead and leaves the card's contents
                        // unchanged.
                        if (preloadedAd != null) {
                            // Nếu có quảng cáo đã tải
                            RelativeLayout targetLayout = findViewById(R.id.fl_nativew_view_300);
                            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout_intro_300, null);
                            populateNativeAdView(preloadedAd, nativeAdView);
                            targetLayout.removeAllViews();
                            targetLayout.addView(nativeAdView);
                        } else {
                            // Nếu chưa có quảng cáo, tải mới
                            nativeAdManager.loadNativeAd();
                        }


                        break;

                    case 3:
                        tilte_tv_intro.setText(" ");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_slash_intro));
                        cv_ad_native_300.setVisibility(View.GONE);

                        // Same as the first tap except for the step-four indicator, with a new
                        // fetch for the frame.
                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_intro_four));

                        frameNativeAd1.setVisibility(View.VISIBLE);
                        app = (ApplicationAllLovePDF) getApplication();
                        nativeAdManager = app.getNativeAdManager();
                        preloadedAd = nativeAdManager.getNativeAd();
                        if (preloadedAd != null) {
                            // Nếu có quảng cáo đã tải
                            RelativeLayout targetLayout = findViewById(R.id.frameNativeAd1);
                            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout_intro_330, null);
                            populateNativeAdView(preloadedAd, nativeAdView);
                            targetLayout.removeAllViews();
                            targetLayout.addView(nativeAdView);
                        } else {
                            // Nếu chưa có quảng cáo, tải mới
                            nativeAdManager.loadNativeAd();
                        }


                        break;
                    case 4:
                        // Cập nhật giao diện cho lần click thứ tư

                        tilte_tv_intro.setText("Lock PDF");
                        iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_Intro));

                        iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_intro_five));
                        cv_ad_native_300.setVisibility(View.VISIBLE);
                        frameNativeAd1.setVisibility(View.GONE);

                        // Reuses the ad fetched on the third tap, following the same null rule as
                        // the second tap.
                        if (preloadedAd != null) {
                            // Nếu có quảng cáo đã tải
                            RelativeLayout targetLayout = findViewById(R.id.fl_nativew_view_300);
                            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout_intro_300, null);
                            populateNativeAdView(preloadedAd, nativeAdView);
                            targetLayout.removeAllViews();
                            targetLayout.addView(nativeAdView);
                        } else {
                            // Nếu chưa có quảng cáo, tải mới
                            nativeAdManager.loadNativeAd();
                        }


                        break;

                    case 5:

                        // With an ad loaded, navigation waits for onAdDismissedFullScreenContent.
                        // If showing fails, that callback clears the ad and navigates directly.
                        if (interlitePDFadAd != null) {
                            interlitePDFadAd.show(AllLovePDFMainIntroActivity.this);
                        }else {
                            // The launch data and extras go on to the language screen.
                            AllLovePDFLanguageActivity.Companion.start(AllLovePDFMainIntroActivity.this, getIntent(), false);
                            // Finishing removes the intro from the back stack, so Back on the
                            // language screen does not return here.
                            finish();
                        }
                        // Runs on both branches, so the manager is asked for a new native ad even
                        // while this screen is leaving.
                        nativeAdManager.loadNativeAd();
                        // Đặt lại biến đếm về 0
                        clickCount = 0;
                        break;
                }


            }
        });

    }


    /**
     * Shares its name with the framework's requestPermissions(String[], int) but takes no
     * arguments. It gates on API level because POST_NOTIFICATIONS is a runtime permission only
     * from Android 13.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            checkAndRequestPostNotificationsPermission();
        }

    }


    private void checkAndRequestPostNotificationsPermission() {
        // Requests only when the permission is not granted, so a user who already allowed it sees
        // no dialog.
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
        }
    }

    /**
     * Binds a NativeAd into an inflated NativeAdView. It registers the asset views by ID and fills
     * headline and media unconditionally. Body and call-to-action are hidden with INVISIBLE, which
     * keeps their space, while the icon is hidden with GONE, which collapses it.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Register the ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_300));
        adView.setBodyView(adView.findViewById(R.id.ad_body_intro_300));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_intro_300));
        adView.setIconView(adView.findViewById(R.id.ad_app_logo_intro_300));
        // The view with this ID must be a MediaView, or the cast throws.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media_300));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The layout must contain the media view, because the result of getMediaView is used
        // without a null check.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called after all asset views are registered and filled, so the SDK tracks clicks and
        // impressions on the finished view.
        adView.setNativeAd(nativeAd);


    }


    /**
     * Requests one interstitial. On success it stores the ad and installs callbacks that open the
     * language screen whether the ad is dismissed or fails to show. On load failure the field is
     * cleared and no retry is made, so the fifth tap navigates directly.
     */
    public void loadInterstitialAd() {
        String unitId = "ca-app-pub-0000000000000000/0000000001";
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interlitePDFadAd = interstitialAd;
                android.util.Log.d("TAG", "The interstitial ad wasn't ready yet.");
                // The callback is attached as soon as the ad loads, so it is in place before the
                // fifth tap can call show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        interlitePDFadAd = null;
                        Log.d(TAG, "The ad was dismissed.");
                        AllLovePDFLanguageActivity.Companion.start(AllLovePDFMainIntroActivity.this, getIntent(), false);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Clearing the field here means a later fifth tap, if this activity were
                        // still alive, would take the direct-navigation branch.
                        interlitePDFadAd = null;
                        Log.d(TAG, "The ad failed to show.");
                        AllLovePDFLanguageActivity.Companion.start(AllLovePDFMainIntroActivity.this, getIntent(), false);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "The ad was shown.");
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // Leaves the field null, so the fifth tap takes the direct-navigation branch.
                interlitePDFadAd = null;
                String error =
                        String.format(
                                Locale.ENGLISH,
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(),
                                loadAdError.getCode(),
                                loadAdError.getMessage());
            }
        });
    }


}
