/*
 * Forwards a close-button click on an AnyThink native ad view to the wrapped NativeAdAdapter's
 * onAdClosed, ignoring the view and ad info passed in.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public final class AdDislikeAdapter extends ATNativeDislikeListener {
   public final NativeAdAdapter handler;

   public AdDislikeAdapter(NativeAdAdapter handler) {
      this.handler = handler;
   }

   @Override
   public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
      this.handler.onAdClosed();
   }
}
