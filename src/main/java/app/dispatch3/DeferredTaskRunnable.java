/*
 * Pairs a numeric selector with two untyped operands, so that many unrelated deferred callbacks
 * share one Runnable type that can be posted to a looper or executor. run switches on the
 * selector, casts payload and extra to the types that branch expects, and makes a single call. A
 * mismatched pairing shows up as ClassCastException only when the task runs. Branches cover media
 * listener reports, completion signalling, a blocking event send released through a latch,
 * purchases, scan results, delivery of a resolved device id and several advertising library
 * callbacks. Any selector outside 0 to 21 goes to the last platform branch.
 */
package app.dispatch3;

import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.MediaUtils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;

import com.android.billingclient.api.Purchase;
import com.appsflyer.internal.AFi1cSDK;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.a_2$e;
import com.inmobi.media.q9_2;
import com.inmobi.media.u8_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.platform.AndroidPlatform;

import app.device.DeviceInfo;
import app.event.HomeScanLauncher;
import app.request.EventRegistry;
import app.tasks2.TaskCompletion;

import callbacks.PlatformCallback;
import sdk.PendingAction;
import sdk.Request;
import sdk.RequestResult;
import sender.EventSender;
import source.SourceRegistry;
import video.VideoEventListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

public final class DeferredTaskRunnable implements Runnable {
  /**
   * Fixed at construction, so an instance performs the same branch each time it runs.
   */
  public final int taskId;
  public final Object payload;
  /**
   * Branches 1 and 7 never read this operand.
   */
  public final Object extra;

  public DeferredTaskRunnable(int taskId, Object payload, Object extra) {
    this.taskId = taskId;
    this.payload = payload;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (taskId) {
      case 0:
        {
          AudioEventListener.EventDispatcher dispatcher =
              (AudioEventListener.EventDispatcher) payload;
          DecoderCounters counters =
              (DecoderCounters) extra;
          {
            // Throws NullPointerException before the listener call if no dispatcher was stored;
            // branch 2 does the same for video.
            dispatcher.getClass();
            int apiLevel = Util.SDK_INT;
            dispatcher.listener.onAudioEnabled(counters);
          }
          break;
        }
      case 1:
        {
          ((SourceRegistry.Entry) payload).getClass();
          int registrationCount = SourceRegistry.registrationCount;
          throw null;
        }
      case 2:
        {
          VideoEventListener.EventDispatcher dispatcher =
              (VideoEventListener.EventDispatcher) payload;
          DecoderCounters counters =
              (DecoderCounters) extra;
          {
            dispatcher.getClass();
            int apiLevel = Util.SDK_INT;
            dispatcher.listener.onVideoEnabled(counters);
          }
          break;
        }
      case 3:
        {
          Runnable task =
              (Runnable) payload;
          TaskCompletion completion =
              (TaskCompletion)
                  extra;
          // The completion is signalled even when the task throws, and the exception still leaves
          // run after complete() returns.
          try {
            task.run();
          } finally {
            completion.complete();
          }
        }
        break;
      case 4:
        // Both operands go to the library's static helper, and this class never runs the Runnable
        // itself.
        AFi1cSDK.b((AFi1cSDK) payload, (Runnable) extra);
        break;
      case 5:
        {
          PendingAction action =
              (PendingAction) payload;
          MediaUtils.castNull(extra);
          // The action is run with no argument; extra reaches only the castNull call above.
          action.execute();
        }
        break;
      case 6:
        {
          Request.Callback callback =
              (Request.Callback) payload;
          RequestResult result =
              (RequestResult) extra;
          {
            int instances = RequestResult.instances;
            // Only a Request.SimpleCallback works here, and any other callback fails with
            // ClassCastException. onDone receives nothing from the result.
            Request.SimpleCallback simpleCallback = (Request.SimpleCallback) callback;
            Request request = result.request;
            {
              simpleCallback.onDone();
            }
          }
          break;
        }
      case 7:
        {
          FetchedAppGateKeepersManager.Callback callback = (FetchedAppGateKeepersManager.Callback) payload;
          {
            FetchedAppGateKeepersManager shared = FetchedAppGateKeepersManager.INSTANCE;
            {
              // Only the callback is notified.
              callback.onCompleted();
            }
          }
        }
        break;
      case 8:
        {
          EventSender eventSender = (EventSender) payload;
          CountDownLatch countDownLatch = (CountDownLatch) extra;
          {
            // Throws NullPointerException before sending if no sender was stored, and in that case
            // the latch is never counted down.
            eventSender.getClass();
            try {
              // Sends with the highest priority; the runtime uploads only its own transports and
              // just logs any other.
              ForcedSender.sendBlocking(eventSender.transport, Priority.HIGHEST);
            } catch (SQLException e) {
              // Swallow SQLException
            }
            // Reached after a successful send or a swallowed SQLException, so a thread waiting on
            // the latch is released in both cases. Any other exception propagates before this
            // line.
            countDownLatch.countDown();
          }
        }
        break;
      case 9:
        {
          RolloutsStateSubscriber listener = (RolloutsStateSubscriber) payload;
          RolloutsState event = (RolloutsState) extra;
          {
            // Passes the rollout state unchanged to its subscriber.
            listener.onRolloutsStateChanged(event);
          }
        }
        break;
      case 10:
        {
          InMobiBanner inMobiBanner =
              (InMobiBanner) payload;
          Function0 action =
              (Function0) extra;
          {
            // The banner and the function both go to the banner's static helper; the function is
            // not called here.
            InMobiBanner.a(inMobiBanner, action);
          }
        }
        break;
      case 11:
        // Branches 11 to 16 each cast both operands and pass them to one static method of the
        // advertising library.
        a_2$e.a((u8_2) payload, (com.inmobi.ads.controllers.a_2) extra);
        break;
      case 12:
        com.inmobi.ads.controllers.c_2.y((com.inmobi.ads.controllers.c_2) payload, (AdMetaInfo) extra);
        break;
      case 13:
        com.inmobi.ads.controllers.e_2.j((com.inmobi.ads.controllers.e_2) payload, (InMobiAdRequestStatus) extra);
        break;
      case 14:
        com.inmobi.ads.controllers.e_2.q((com.inmobi.ads.controllers.e_2) payload, (Map) extra);
        break;
      case 15:
        q9_2.y((q9_2) payload, (AdMetaInfo) extra);
        break;
      case 16:
        InMobiSdk.c((SdkInitializationListener) payload, (String) extra);
        break;
      case 17:
        // The Kwai SDK's image step (the SDK is not rebuilt here): its callback takes the loaded bitmap.
        ((java.util.function.Consumer<Bitmap>) payload).accept((Bitmap) extra);
        break;
      case 18:
        {
          EventRegistry registry = (EventRegistry) payload;
          Purchase purchase = (Purchase) extra;
          {
            // Each purchase posted through this branch is handled as the subscription SKU type,
            // with the two boolean arguments fixed at true and false.
            registry.handlePurchase(purchase, com.android.billingclient.api.BillingClient.SkuType.SUBS, true, false);
          }
        }
        break;
      case 19:
        {
          HomeScanLauncher launcher =
              (HomeScanLauncher) payload;
          Uri uri =
              (Uri) extra;
          {
            // The scanned Uri is delivered unchanged, on whatever thread runs this task.
            launcher.onScanResult(uri);
          }
        }
        break;
      case 20:
        {
          DeviceInfo deviceInfo = (DeviceInfo) payload;
          String str = (String) extra;
          {
            DeviceInfo defaultInstance = DeviceInfo.instance;
            // Receives the id resolved in MultiTaskRunnable branch 13. That branch posts this task
            // to the main looper, or runs it inline if posting throws.
            deviceInfo.onIdResolved(str);
          }
        }
        break;
      case 21:
        BaseFullscreenAd$play$2.f((BaseFullscreenAd) payload, (VungleError) extra);
        break;
      default:
        {
          // Reached by selector 22 and by any other value not listed above, so a wrong selector
          // shows up as a ClassCastException from these casts.
          AndroidPlatform platform = (AndroidPlatform) payload;
          PlatformCallback callback = (PlatformCallback) extra;
          {
            AndroidPlatform.a(platform, callback);
          }
        }
        break;
    }
  }
}
