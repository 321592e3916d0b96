/*
 * Like DeferredTaskRunnable, picks one of many deferred actions by a numeric selector and casts
 * its two untyped operands to that action's types. Branches report audio disable, acquire a
 * preacquired session while the manager is prepared, log app events under a crash guard, forward
 * advertising callbacks, queue a list loader on a billing connection, show a one-time merge guide,
 * resolve and store a device id, and push item lists into views. The device id branch hands its
 * result to DeferredTaskRunnable selector 20 on the main looper, so the two classes work together
 * for that flow. Selectors outside 0 to 17 fall to the sheet view branch.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.media.MediaUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.MacAddressUtil;
import app.analytics.ReportUtils;
import app.analytics.TaskExecutor;
import app.codec.SubscriptionBinding;
import app.common2.KeyValueStore;
import app.device.DeviceInfo;
import app.request.EventRegistry;
import app.sheet.Sheet;

import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q2_2;
import com.inmobi.media.v8_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.ui.VungleWebClient;

import drm.SessionManager;
import eventbridge.EventBridge;
import guide.GuideBuilder;
import guide.GuideController;
import guide.ShowTask;
import highlight.GuidePage;
import highlight.HighlightArea;
import highlight.HighlightDecorator;
import highlight.HighlightOptions;
import loader.NamedListLoader;
import mergeguide.MergeGuideDecorator;
import preview.PreviewUpdate;
import source.SourceRegistry;
import tracking.ViewTracker;
import viewer.SheetListUpdate;
import viewer.SheetView;
import widget.ItemListView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

public final class MultiTaskRunnable implements Runnable {
  /**
   * Fixed at construction; it selects the branch that run performs each time.
   */
  public final int taskId;
  public final Object payload;
  public final Object extra;

  public MultiTaskRunnable(int taskId, Object payload, Object extra) {
    this.taskId = taskId;
    this.payload = payload;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (taskId) {
      case 0:
        AudioEventListener.EventDispatcher audioDispatcher = (AudioEventListener.EventDispatcher) payload;
        DecoderCounters counters = (DecoderCounters) extra;
        {
          // Throws NullPointerException here when no dispatcher was stored, before the counters
          // are touched.
          audioDispatcher.getClass();
          // Acquiring and releasing the counters' monitor makes writes done earlier under that
          // monitor visible before the listener reads the counters.
          synchronized (counters) {
          }
          int apiLevel = Util.SDK_INT;
          audioDispatcher.listener.onAudioDisabled(counters);
        }
        break;
      case 1:
        SessionManager.PreacquiredSession preacquired = (SessionManager.PreacquiredSession) payload;
        Format format = (Format) extra;
        {
          SessionManager manager = preacquired.this$0;
          // A session is acquired only while the manager's prepare count is nonzero and this entry
          // has not been released. Otherwise the task does nothing and the entry is not recorded.
          if (manager.prepareCount != 0 && !preacquired.released) {
            Looper looper = manager.playbackLooper;
            // Throws NullPointerException when the manager has no playback looper, before any
            // session is acquired.
            looper.getClass();
            // The acquired session is stored on the entry first, and then the entry is added to
            // the manager's preacquiredSessions.
            preacquired.session = manager.acquireSession(looper, preacquired.dispatcher, format, false);
            manager.preacquiredSessions.add(preacquired);
          }
        }
        break;
      case 2:
        {
          MediaUtils.castNull(payload);
          int registrationCount = SourceRegistry.registrationCount;
          throw null;
        }
      case 3:
        {
          AccessTokenAppIdPair eventKey =
              (AccessTokenAppIdPair) payload;
          AppEvent eventData =
              (AppEvent) extra;
          {
            // While AppEventQueue is not marked crashing in CrashShieldHandler, any Throwable goes
            // to CrashShieldHandler.handleThrowable instead of leaving run().
            if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
              try {
                AppEventQueue.add(eventKey, eventData);
              } catch (Throwable th) {
                CrashShieldHandler.handleThrowable(th, AppEventQueue.class);
              }
            }
          }
        }
        break;
      case 4:
        {
          String name = (String) payload;
          Bundle params = (Bundle) extra;
          EventBridge bridge = EventBridge.INSTANCE;
          // This is the same guard as branch 3, keyed on EventBridge. While that class is marked
          // crashing the event is skipped, and a throw from logging goes to handleThrowable
          // instead of leaving run.
          if (!CrashShieldHandler.isObjectCrashing(EventBridge.class)) {
            try {
              Context context = FacebookSdk.getApplicationContext();
              // A new logger is created for each event from the SDK's application context, and
              // name and params are passed through unchanged.
              AppEventsLogger.newLogger(context).logEvent(name, params);
            } catch (Throwable th) {
              CrashShieldHandler.handleThrowable(th, EventBridge.class);
            }
          }
          break;
        }
      case 5:
        {
          String key = (String) payload;
          String value = (String) extra;
          HashSet trackedIds = ViewTracker.trackedIds;
          // Reports the key and value with an empty float array as the third argument.
          ViewTracker.Reporter.report(key, value, new float[0]);
          break;
        }
      case 6:
        // Branches 6 to 9 pass both operands to static helpers of the advertising library. Branch
        // 9 passes payload without a cast and casts only extra.
        com.inmobi.ads.controllers.b_2.b((com.inmobi.ads.controllers.b_2) payload, (AdMetaInfo) extra);
        break;
      case 7:
        com.inmobi.ads.controllers.e_2.r((com.inmobi.ads.controllers.e_2) payload, (Map) extra);
        break;
      case 8:
        q2_2.a((q2_2) payload, (ViewGroup) extra);
        break;
      case 9:
        {
          v8_2 wrapper = (v8_2) extra;
          v8_2.a(payload, wrapper);
        }
        break;
      case 10:
        // A deferred step of the Kwai SDK's host switch (the SDK is not rebuilt here), run as handed in.
        ((Runnable) extra).run();
        break;
      case 11:
        {
          EventRegistry registry = (EventRegistry) payload;
          NamedListLoader listLoader = (NamedListLoader) extra;
          {
            EventRegistry.Session listenerSet = registry.connection;
            // The billing connection is checked when the loader runs. A loader that arrives while
            // it is not up is queued once, however often it is posted, and the connection started.
            listenerSet.enqueue(listLoader);
          }
        }
        break;
      case 12:
        {
          AllLovePDFMergeActivity mergeActivity =
              (AllLovePDFMergeActivity) payload;
          RecyclerView recyclerView =
              (RecyclerView) extra;
          {
            // Nothing happens when the activity is finishing, when the list has no first child, or
            // once key_merge_guide is stored as true. The guide is therefore offered at most once
            // while that flag stays set.
            if (!mergeActivity.isFinishing()) {
              final View firstChild = recyclerView.getChildAt(0);
              if (firstChild != null && !KeyValueStore.getBoolean("key_merge_guide", false)) {
                GuideBuilder builder = new GuideBuilder(mergeActivity);
                // The highlight rectangle comes from SubscriptionBinding.relativeRect applied to
                // the activity's content view and the first child, then converted to float for the
                // highlight area.
                Rect rect = SubscriptionBinding.relativeRect(
                    mergeActivity.findViewById(android.R.id.content), firstChild);
                RectF rectF = new RectF(rect);
                GuidePage page = new GuidePage();
                HighlightOptions options = new HighlightOptions();
                // The decorator, the area and the options are linked to one another before the
                // area goes into the page and the page into the builder, giving a guide with one
                // page and one highlight.
                HighlightDecorator decorator = options.decorator = new MergeGuideDecorator(mergeActivity);
                final HighlightArea area = new HighlightArea(rectF);
                decorator.area = area;
                area.options = options;
                page.highlights.add(area);
                builder.pages.add(page);
                // Throws only when the builder has a fragment but no activity.
                if (builder.activity == null && builder.fragment != null) {
                  throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
                }
                GuideController controller = new GuideController(builder);
                // If the controller reports the guide as already shown, neither the show nor the
                // flag write happens. Otherwise the flag is written even when a show is already in
                // progress, and a new show is posted to the controller's handler, so display
                // happens after run returns.
                if (!controller.alreadyShown()) {
                  if (!controller.showing) {
                    controller.showing = true;
                    ShowTask showTask = new ShowTask(controller);
                    controller.handler.post(showTask);
                  }
                  KeyValueStore.putBoolean("key_merge_guide", true);
                }
              }
            }
          }
          break;
        }
      case 13:
        {
          DeviceInfo deviceInfo = (DeviceInfo) payload;
          Context context = (Context) extra;
          {
            final DeviceInfo defaultInstance = DeviceInfo.instance;
            // Throws NullPointerException here when no DeviceInfo was stored, before any id
            // lookup.
            deviceInfo.getClass();
            String str = null;
            try {
              // Any Throwable from the advertising id lookup is printed and leaves str null, which
              // then goes through the validity check below.
              str = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Throwable th) {
              th.printStackTrace();
            }
            // The advertising id is kept only if DeviceInfo.isValidId accepts it; otherwise a
            // hardware-based or random id is built.
            if (!DeviceInfo.isValidId(str)) {
              try {
                // Falls back from the MAC address to android_id
                String hardwareId = MacAddressUtil.getMacAddress(context, "00:00:00:00:00:00");
                // Only an empty MAC result moves on to android_id.
                if (TextUtils.isEmpty(hardwareId)) {
                  hardwareId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                  // A null android_id, or this one listed value, is blanked so that it takes the
                  // random UUID path.
                  if ("9774d56d682e549c".equals(hardwareId) || hardwareId == null) {
                    hardwareId = "";
                  }
                }
                // Random UUID when no hardware id is available
                if (TextUtils.isEmpty(hardwareId)) {
                  str = UUID.randomUUID().toString();
                } else {
                  // A usable hardware id is stored only after passing through
                  // ReportUtils.md5HexOf, never raw.
                  str = ReportUtils.md5HexOf(hardwareId);
                }
              } catch (Throwable th) {
                th.printStackTrace();
                // A failure anywhere in the fallback chain ends with a random UUID, so each
                // fallback path leaves a value in str.
                str = UUID.randomUUID().toString();
              }
            }
            // The id is written to the store under a fixed key before delivery is attempted.
            app.util2.KeyValueStore.putString("DlUMt2qJ", str);
            // Selector 20 makes DeferredTaskRunnable call deviceInfo.onIdResolved with this id.
            DeferredTaskRunnable resolvedTask = new DeferredTaskRunnable(20, deviceInfo, str);
            ThreadPoolExecutor pool = TaskExecutor.executor;
            try {
              // Posting moves onIdResolved to the main thread. If creating the handler or posting
              // throws, the task runs inline on this thread and its own failures are only printed.
              new Handler(Looper.getMainLooper()).post(resolvedTask);
            } catch (Throwable th) {
              try {
                resolvedTask.run();
              } catch (Throwable th2) {
                th2.printStackTrace();
              }
            }
          }
          break;
        }
      case 14:
        {
          BannerAdImpl$adPlayCallback$1.e((BannerAdImpl) payload, (VungleError) extra);
        }
        break;
      case 15:
        VungleWebClient.b((VungleWebClient) payload, (WebView) extra);
        break;
      case 16:
        {
          PreviewUpdate previewUpdate = (PreviewUpdate) payload;
          // A cancelled update is skipped, and a host without a list view drops the items.
          // Otherwise the list in extra is passed to setItems.
          if (!previewUpdate.cancelled) {
            ItemListView listView = previewUpdate.host.getListView();
            if (listView != null) {
              listView.setItems((List) extra);
            }
          }
          break;
        }
      case 17:
        {
          SheetListUpdate sheetListUpdate = (SheetListUpdate) payload;
          if (!sheetListUpdate.cancelled) {
            // Skipped when cancelled; otherwise the list in extra goes straight to the host's list
            // view.
            sheetListUpdate.host.listView().setItems((List) extra);
          }
          break;
        }
      default:
        {
          // Reached by selector 18 and by any other value not listed above.
          SheetView sheetView = (SheetView) payload;
          ItemListView view = (ItemListView) extra;
          {
            // Runs only when a listener is set and the list view has a context. It then emits
            // three events in a fixed order, the first carrying the text "source : sheet" built
            // from the source name and the current sheet's name, and finally requests a redraw.
            if (sheetView.listener != null && view.getContext() != null) {
              Sheet sheet = sheetView.book.getSheet(sheetView.sheetIndex);
              sheetView.listener.onEvent(1073741824, sheetView.source.getName() + " : " + sheet.name);
              sheetView.listener.onEvent(21, Boolean.FALSE);
              sheetView.listener.onEvent(536870922, null);
              sheetView.postInvalidate();
            }
          }
          break;
        }
    }
  }
}
