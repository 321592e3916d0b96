/*
 * Receives ad events for one NativeBannerLoader and forwards each to a method on that loader,
 * while three counters separate first events from later refreshes. The first load outcome, fill or
 * failure, goes to onSuccess or onFailed, and later fills are sent as a banner_fill_refresh report
 * instead. The first ready event finishes bidding. Later ready events refresh the loader, send a
 * banner_show_refresh report with revenue and launch a show notification on the main thread.
 * Reports are built from the loader's shared report object and go out only through
 * AdsGlobals.adConfig.
 */
package app.ads2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;

import ad.ConfigFetchCallback;
import adinfo.AdInfo;

import org.jetbrains.annotations.NotNull;

public final class AdEventReporter implements AdEventListener {
   /**
    * fillCount and failCount count onAdClicked2 and onLoadFailed calls. While both are zero, the
    * next call to either is treated as the first load outcome.
    */
   public int fillCount;
   public int failCount;
   /**
    * Counts onAdReady calls; zero marks the first ready event, which produces no refresh report.
    */
   public int refreshCount;
   public final NativeBannerLoader session;

   public AdEventReporter(NativeBannerLoader session) {
      this.session = session;
   }

   @Override
   public void onLoadFailed(int errorCode, String error) {
      // Only a failure that comes before any fill or failure reaches the loader. Later failures
      // are only counted, so a failure after one fill is absorbed silently.
      if (this.fillCount == 0 && this.failCount == 0) {
         this.session.onFailed(errorCode, error);
      }

      ++this.failCount;
   }

   @Override
   public void onAdShown() {
      this.session.onClose();
   }

   @Override
   public void onAdClicked2() {
      // A fill after an earlier failure also counts as a refresh: with failCount 1 and fillCount 0
      // this takes the report branch, not onSuccess.
      if (this.fillCount == 0 && this.failCount == 0) {
         this.session.onSuccess();
      } else {
         AdInfo info = this.session.report;
         long time = System.currentTimeMillis();
         String key = AdsGlobals.appKey;
         long adFormat = info.adFormat;
         int networkFirmId = info.networkFirmId;
         JsonObject data = new JsonObject();
         data.addProperty("pc1u", "banner_fill_refresh");
         data.addProperty("timestamp", time);
         data.addProperty("nhjk", key);
         data.addProperty("kfg3", adFormat);
         data.addProperty("mrhi", info.adSource);
         data.addProperty("byjl", info.adType);
         data.addProperty("g3nf", info.adType);
         data.addProperty("d05f", networkFirmId);
         data.addProperty("q4nt", info.pricePoint);
         ConfigFetchCallback reporter = AdsGlobals.adConfig;
         // With no adConfig set, the report is built and then dropped.
         if (reporter != null) {
            reporter.onConfigFetched(data);
         }
      }

      ++this.fillCount;
   }

   @Override
   public void onToponCustomUnReady() {
      this.session.notifyUnready();
   }

   @Override
   public void onRewardEarned() {
      this.session.finishTask();
   }

   @Override
   public void onBidFailed() {
      this.session.markReady();
   }

   @Override
   public void onAdClosed() {
      this.session.onClick();
   }

   @Override
   public void onShowFailed(int errorCode, String error) {
      this.session.onError(errorCode, error);
   }

   @Override
   public void onAdReady() {
      if (this.refreshCount == 0) {
         this.session.finishBidding();
         AdInfo info = this.session.report;
         if (info.adSource == 11) {
            this.session.onPriceUpdated(info.revenue);
         }
      } else {
         this.session.handleRefresh();
         String revenues = this.session.revenues.toString();
         long time = System.currentTimeMillis();
         String key = AdsGlobals.appKey;
         AdInfo info = this.session.report;
         long adFormat = info.adFormat;
         String network = info.tag;
         int networkFirmId = info.networkFirmId;
         // Divides revenue by 1000, rounding half-up to nine decimal places, so 2.5 becomes
         // 0.0025. The BigDecimal made from the double keeps its exact binary value before the
         // division.
         double revenue = (new BigDecimal(info.revenue)).divide(new BigDecimal(1000), 9, RoundingMode.HALF_UP).doubleValue();
         JsonObject data = new JsonObject();
         data.addProperty("pc1u", "banner_show_refresh");
         data.addProperty("timestamp", time);
         data.addProperty("nhjk", key);
         data.addProperty("kfg3", adFormat);
         data.addProperty("mrhi", info.adSource);
         data.addProperty("byjl", info.adType);
         data.addProperty("g3nf", info.adType);
         data.addProperty("j5db", network);
         data.addProperty("d05f", networkFirmId);
         data.addProperty("f091", revenues);
         data.addProperty("pjn8", revenue);
         data.addProperty("q4nt", info.pricePoint);
         ConfigFetchCallback response = AdsGlobals.adConfig;
         if (response != null) {
            response.onConfigFetched(data);
         }

         // The notifier is dispatched to the main thread through GlobalScope, so it runs after
         // this method returns and after refreshCount has been incremented, and it is not tied to
         // any lifecycle.
         BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, cont) -> {
            new ShowListenerNotifier(this.session).invoke();
            return kotlin.Unit.INSTANCE;
         });
      }

      ++this.refreshCount;
   }

   @Override
   public void setPrice(double price) {
      this.session.onBidFilled(price);
   }

   @Override
   public void onPriceReady(double price) {
      this.session.onBidReceived(price);
   }

   @Override
   public void onBidPriceUpdated(double price) {
      this.session.updatePrice(price);
   }

    @Override
    public void onNetworkFirmId(int networkFirmId) {
        // The network id is stored on the report and is sent as d05f in later reports.
        this.session.report.networkFirmId = networkFirmId;
    }

    @Override
    public void onBidResult(@NotNull PriceInfo priceInfo) {
        this.session.applyResult(priceInfo);
    }
}
