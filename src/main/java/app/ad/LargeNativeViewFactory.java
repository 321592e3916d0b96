package app.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import adview.NativeAdView2;

import com.google.android.material.button.MaterialButton;
import com.mitavio.sdk.api.nativead.AdIconView;
import com.mitavio.sdk.api.nativead.MediaView;

import org.jetbrains.annotations.NotNull;

/**
 * Inflates the large native layout and binds its children to a NativeAdView2. Throws if any
 * required id is missing.
 */
public final class LargeNativeViewFactory implements NativeAdLoader.NativeViewProvider {
    @NotNull
    public final Activity activity;

    public LargeNativeViewFactory(@NotNull Activity activity) {
        this.activity = activity;
    }

    @NotNull
    @Override
    public NativeAdView2 createView() {
        // No parent is given, so the root stays free to join the ad container.
        View inflatedView = this.activity.getLayoutInflater().inflate(2131558806, null, false);
        // viewId follows each lookup, so the thrown message names the first missing view.
        int viewId = 2131361863;
        // Required to exist, though never bound.
        if (ViewBindings.findChildViewById(inflatedView, viewId) != null) {
            viewId = 2131361864;
            AdIconView adIcon = (AdIconView) ViewBindings.findChildViewById(inflatedView, viewId);
            if (adIcon != null) {
                viewId = 2131361867;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(inflatedView, viewId);
                if (actionButton != null) {
                    viewId = 2131361868;
                    TextView bodyText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                    if (bodyText != null) {
                        viewId = 2131361871;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                        if (titleText != null) {
                            viewId = 2131361874;
                            MediaView mediaView = (MediaView) ViewBindings.findChildViewById(inflatedView, viewId);
                            if (mediaView != null) {
                                viewId = 2131362445;
                                // Both cards and the content layout are checked for presence only.
                                CardView cardContainer = (CardView) ViewBindings.findChildViewById(inflatedView, viewId);
                                if (cardContainer != null) {
                                    viewId = 2131362447;
                                    CardView flagCard = (CardView) ViewBindings.findChildViewById(inflatedView, viewId);
                                    if (flagCard != null) {
                                        viewId = 2131362719;
                                        AppCompatImageView flagIcon = (AppCompatImageView) ViewBindings.findChildViewById(inflatedView, viewId);
                                        if (flagIcon != null) {
                                            viewId = 2131363118;
                                            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflatedView, viewId);
                                            if (contentLayout != null) {
                                                // The root must be a RelativeLayout, or this cast
                                                // throws ClassCastException.
                                                RelativeLayout rootLayout = (RelativeLayout) inflatedView;

                                                NativeAdView2 adContainer = new NativeAdView2(this.activity);
                                                adContainer.addView((View) rootLayout);
                                                adContainer.setTitleView(titleText);
                                                adContainer.setDescView(bodyText);
                                                adContainer.setAdIconView(adIcon);
                                                adContainer.setCallToActionView(actionButton);
                                                adContainer.setMediaView(mediaView);
                                                adContainer.setAdFlagView(flagIcon);
                                                return adContainer;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = inflatedView.getResources().getResourceName(viewId);
        // A missing view fails fast with a NullPointerException naming the resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
