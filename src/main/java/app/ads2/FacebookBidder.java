/*
 * Fills the price and loss macros in Audience Network bid texts and supplies the bidder token.
 * Each fill replaces the auction price and minimum-bid macros with the price as a decimal string,
 * and replaces the loss macro with a reason code. getAdKey and getPlacement always use 0, while
 * createAd picks a code from the BidRequest value. init starts the Audience Network SDK and
 * signals the adapter when it finishes.
 */
package app.ads2;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import core.AppContext;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class FacebookBidder extends AdCallback {
    public final String auctionLossMacro;
    public final String auctionPriceMacro;
    /**
     * Loss codes written into the loss macro: 2 by default, 9 for an internal loss and 102 when
     * outbid.
     */
    public final int defaultLossReason;
    public final int higherBidderLossReason;
    public final int internalLossReason;
    public final String minBidMacro;

    public FacebookBidder() {
        this.auctionLossMacro = "${AUCTION_LOSS}";
        this.auctionPriceMacro = "${AUCTION_PRICE}";
        this.minBidMacro = "${MIN_BID_TO_WIN}";
        this.defaultLossReason = 2;
        this.internalLossReason = 9;
        this.higherBidderLossReason = 102;
    }

    @Override
    public final String getSourceId() {
        Context context = AppContext.getContext();
        return BidderTokenProvider.getBidderToken(context);
    }

    @Override
    @NotNull
    public final String getAdKey(String str, double d) {
        String d2 = String.valueOf(d);
        String lreplace = StringsKt.replace(StringsKt.replace(str, this.auctionPriceMacro, d2, false), this.minBidMacro, d2, false);
        String loss = String.valueOf(0);
        return StringsKt.replace(lreplace, this.auctionLossMacro, loss, false);
    }

    @Override
    @NotNull
    public final String getPlacement(String str, double d) {
        String lreplace = StringsKt.replace(StringsKt.replace(str, this.auctionPriceMacro, String.valueOf(d), false), this.minBidMacro, String.valueOf(d), false);
        String loss = String.valueOf(0);
        return StringsKt.replace(lreplace, this.auctionLossMacro, loss, false);
    }

    @Override
    public final void init(CallbackAdapter callbackAdapter) {
        Context context = AppContext.getContext();
        // With no application context the SDK is not started, and callbackAdapter.onFinish is
        // never called.
        if (context != null) {
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceNetworkAds.InitListener() {
                @Override
                public final void onInitialized(@NotNull AudienceNetworkAds.InitResult initResult) {
                    // onFinish fires for every init result, whether the initialization succeeded
                    // or failed.
                    callbackAdapter.onFinish();
                }
            }).initialize();
        }
    }

    @Override
    @NotNull
    public final String createAd(String str, double d, BidRequest bidLossReason) {
        if (str == null) {
            return "";
        }
        int loss = this.defaultLossReason;
        if (bidLossReason == BidRequest.LOST_TO_HIGHER_BIDDER) {
            loss = this.higherBidderLossReason;
        } else if (bidLossReason == BidRequest.INTERNAL) {
            loss = this.internalLossReason;
        }
        String d2 = String.valueOf(d);
        // Example: "p=${AUCTION_PRICE}&l=${AUCTION_LOSS}" with price 1.5 and LOST_TO_HIGHER_BIDDER
        // becomes "p=1.5&l=102"; every occurrence is replaced, case-sensitively.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(str, this.auctionPriceMacro, d2, false), this.minBidMacro, d2, false), this.auctionLossMacro, String.valueOf(loss), false);
    }
}
