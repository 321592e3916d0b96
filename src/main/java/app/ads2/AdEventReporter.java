package app.ads2;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ad.ConfigFetchCallback;
import model.AdInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Passes banner events to the session. The first load result goes through; later fills and
 * refreshes are counted and reported instead.
 */
public final class AdEventReporter implements AdEventListener {
   public int fillCount;
   public int failCount;
   public int refreshCount;
   public final NativeBannerLoader session;

   public AdEventReporter(NativeBannerLoader session) {
      this.session = session;
   }

   @Override
   public void onLoadFailed(int errorCode, String error) {
      // Only a failure before any fill or failure reaches the session. Later failures are only
      // counted.
      if (this.fillCount == 0 && this.failCount == 0) {
         this.session.handleLoadFailed(errorCode, error);
      }

      ++this.failCount;
   }

   @Override
   public void onAdShown() {
      this.session.handleAdShown();
   }

   @Override
   public void onAdClicked2() {
      // The first event goes to the session as a click. Any later one, even after a failure, is
      // reported as banner_fill_refresh.
      if (this.fillCount == 0 && this.failCount == 0) {
         this.session.handleAdClicked();
      } else {
         AdInfo info = this.session.adInfo;
         long time = System.currentTimeMillis();
         String key = AdsGlobals.appKey;
         long sessionTime = info.sessionTime;
         int reward = info.reward;
         com.google.gson.l_2 data = new com.google.gson.l_2();
         data.k("pc1u", "banner_fill_refresh");
         data.j(time, "timestamp");
         data.k("nhjk", key);
         data.j(sessionTime, "kfg3");
         data.j(info.adFormat, "mrhi");
         data.j(info.loadIndex, "byjl");
         data.j(info.loadIndex, "g3nf");
         data.j(reward, "d05f");
         data.k("q4nt", info.adUnitId);
         ConfigFetchCallback reporter = AdsGlobals.adConfig;
         // With no adConfig set, the event is dropped without reporting.
         if (reporter != null) {
            reporter.report(data);
         }
      }

      ++this.fillCount;
   }

   @Override
   public void onToponCustomUnReady() {
      this.session.handleUnReady();
   }

   @Override
   public void onAdEnd() {
      this.session.handleAdEnd();
   }

   @Override
   public void onAdStart() {
      this.session.handleAdStart();
   }

   @Override
   public void onAdClosed() {
      this.session.handleAdClosed();
   }

   @Override
   public void onShowFailed(int errorCode, String error) {
      this.session.handleShowFailed(errorCode, error);
   }

   @Override
   public void onAdReady() {
      // The first ready goes to the session, plus revenue when adFormat is 11. Every later ready
      // is reported as banner_show_refresh.
      if (this.refreshCount == 0) {
         this.session.handleAdReady();
         AdInfo info = this.session.adInfo;
         if (info.adFormat == 11) {
            this.session.handleRevenue(info.ecpm);
         }
      } else {
         this.session.handleRefresh();
         String revenues = this.session.revenues.toString();
         long time = System.currentTimeMillis();
         String key = AdsGlobals.appKey;
         AdInfo info = this.session.adInfo;
         long sessionTime = info.sessionTime;
         String network = info.network;
         int reward = info.reward;
         // Converts ecpm to revenue per impression with nine decimals, rounding HALF_UP. For
         // example, ecpm 2.5 gives 0.0025.
         double revenue = (new BigDecimal(info.ecpm)).divide(new BigDecimal(1000), 9, RoundingMode.HALF_UP).doubleValue();
         com.google.gson.l_2 data = new com.google.gson.l_2();
         data.k("pc1u", "banner_show_refresh");
         data.j(time, "timestamp");
         data.k("nhjk", key);
         data.j(sessionTime, "kfg3");
         data.j(info.adFormat, "mrhi");
         data.j(info.loadIndex, "byjl");
         data.j(info.loadIndex, "g3nf");
         data.k("j5db", network);
         data.j(reward, "d05f");
         data.k("f091", revenues);
         data.j(revenue, "pjn8");
         data.k("q4nt", info.adUnitId);
         ConfigFetchCallback response = AdsGlobals.adConfig;
         if (response != null) {
            response.report(data);
         }

         jp.e_2.b(jp.e1_2.n, op.t_2.a, 0, new ShowListenerNotifier(this.session, null), 2);
      }

      // Incremented after the branch, so only the very first call takes the first path.
      ++this.refreshCount;
   }

   @Override
   public void setPrice(double price) {
      this.session.handleSetPrice(price);
   }

   @Override
   public void onPriceReady(double price) {
      this.session.handlePriceReady(price);
   }

   @Override
   public void onBidPriceUpdated(double price) {
      this.session.handleBidPriceUpdated(price);
   }

    @Override
    public void onRewarded(int price) {
        // The reward is stored on adInfo and is sent as d05f in later reports.
        this.session.adInfo.reward = price;
    }

    @Override
    public void onBidResult(@NotNull PriceInfo priceInfo) {
        this.session.handleBidResult(priceInfo);
    }
}
