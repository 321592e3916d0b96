package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.support.v4.media.MediaProviderHelper
import android.util.Log
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.anim.PageView2
import app.common2.InstallReferrerListener
import app.common2.KeyValueStore
import app.common2.RemoteConfigBootstrap
import app.reader.AnnotationFailureHandler
import app.startup.BackgroundInitTask
import app.storage.MmkvInitializer
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AFLogger
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.work.AllLovePDFScreenUnlockReceiver
import com.selravex.allpdf.view.work.PeriodicScanWorker
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.ub_2
import com.inmobi.media.v4_2
import com.inmobi.media.v9_2
import com.tencent.mmkv.MMKV
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.InitializationListener
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.omsdk.OMInjector
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each kind picks how payload is cast and handled, so a payload of the wrong type for its kind
 * throws ClassCastException when run. Any kind outside 0..20 falls to the last branch.
 * Kinds 11 (the app's start-up work) and 12 (a page's text job) are the app's own; the others are the
 * SDKs' deferred steps, each run through the SDK's public API or the stand-in.
 */
class TaskRunner(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // WorkManager's system-alarm delay-met handler posted kind 0; the served work-runtime has no
                // such handler, so its start-work action is run as handed in.
                (payload as Runnable).run()
            }
            1 -> {
                // The constraint-tracking set-up of the delegate worker: the served work-runtime keeps it
                // internal and runs it from the worker's own start, which sets the worker's result.
                val worker = payload as ConstraintTrackingWorker
                worker.startWork()
            }
            2 -> {
                AFLogger.c(payload as Function1<*, *>)
            }
            3 -> {
                // Turns the request's app event into Conversions API events and posts a batch of them:
                // facebook-core's own transform-and-send entry point does this on the SDK's executor.
                AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(payload as GraphRequest)
                return
            }
            4 -> {
                // The suggested-events view observer scans the tracked activity's clickable views for text
                // and attaches its click listener; its layout callback (the SDK keeps the class internal) runs
                // that scan.
                (payload as android.view.ViewTreeObserver.OnGlobalLayoutListener).onGlobalLayout()
                return
            }
            5 -> {
                val messaging = payload as FirebaseMessaging
                // An explicit auto-init flag wins; without one the app's default is consulted.
                val enabled = messaging.isAutoInitEnabled
                // An enabled auto-init fetches the token when none is held.
                if (enabled) {
                    messaging.token
                }
                return
            }
            6 -> {
                com.inmobi.ads.controllers.d_2.B(payload as com.inmobi.ads.controllers.d_2)
            }
            7 -> {
                com.inmobi.media.c0_2.c(payload as Function0<*>)
            }
            8 -> {
                ub_2.a((payload as ub_2))
            }
            9 -> {
                v4_2.a((payload as v4_2))
            }
            10 -> {
                v9_2.b((payload as v9_2))
            }
            11 -> {
                val application = payload as ApplicationAllLovePDF
                val intentFilter = IntentFilter()
                intentFilter.addAction(Intent.ACTION_USER_PRESENT)
                intentFilter.addAction(Intent.ACTION_SCREEN_ON)
                application.registerReceiver(AllLovePDFScreenUnlockReceiver(), intentFilter)
                val timeUnit = TimeUnit.MINUTES
                val workManager = WorkManager.getInstance(application)
                workManager.cancelAllWorkByTag("com.selravex.allpdf.view")
                val request = PeriodicWorkRequest.Builder(PeriodicScanWorker::class.java, 15L, timeUnit)
                    .addTag("com.selravex.allpdf.view").build()
                workManager.enqueue(request)
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = BackgroundInitTask(null)
                )
                // getInstance is called while holding the FirebaseMessaging class lock.
                val messaging = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance()
                }
                // The push token is fetched; its outcome is ignored.
                val tokenTask: Task<String> = messaging.token
                tokenTask.addOnCompleteListener(MediaProviderHelper() as OnCompleteListener<String>)
                RemoteConfigBootstrap.fetchRemoteConfig()
                val applicationContext = application.getApplicationContext()
                // The Facebook SDK starts while holding the FacebookSdk class lock.
                synchronized(FacebookSdk::class.java) {
                    FacebookSdk.sdkInitialize(applicationContext)
                }
                return
            }
            12 -> {
                val pageView = payload as PageView2
                // With no text job the page is deselected and its cache cleared. Otherwise the job
                // gets a failure handler bound to this page.
                if (pageView.getTextJob == null) {
                    pageView.deselect()
                    pageView.clearCache()
                } else {
                    val getTextJob: Job? = pageView.getTextJob
                    getTextJob?.invokeOnCompletion(AnnotationFailureHandler(pageView) as (Throwable?) -> Unit)
                }
            }
            13 -> {
                // Reads the install referrer unless it has already been stored
                val context = payload as Context
                var referrerStored = false
                if (!TextUtils.isEmpty("KEY_INSTALL_REFERRER")) {
                    try {
                        // Double-checked initialization under the MmkvInitializer lock. The
                        // store is initialized before the instance is assigned, so other threads
                        // see either null or a ready instance.
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        val store = KeyValueStore.mmkv
                        if (store != null) {
                            referrerStored = store.containsKey("KEY_INSTALL_REFERRER")
                        }
                    } catch (th: Throwable) {
                        // a failing store counts as nothing stored
                    }
                }
                if (referrerStored) {
                    return
                }

                // The referrer client connects only when no referrer was found in the store. The
                // listener receives the client it belongs to.
                val client = InstallReferrerClient.newBuilder(context).build()
                client.startConnection(InstallReferrerListener(client))
            }
            14 -> {
                `BannerAd$adPlayCallback$1`.d(payload as BannerAd)
            }
            15 -> {
                `BaseFullscreenAd$play$2`.b(payload as BaseFullscreenAd)
            }
            16 -> {
                `BannerAdImpl$adPlayCallback$1`.f(payload as BannerAdImpl)
            }
            17 -> {
                VungleInitializer.a(payload as InitializationListener)
            }
            18 -> {
                OMInjector.a(payload as OMInjector)
            }
            19 -> {
                // A deferred step of the office engine (not rebuilt here), run as handed in.
                (payload as Runnable).run()
            }
            20 -> {
                // A deferred step of the office engine (not rebuilt here), run as handed in.
                val target = payload as Runnable
                try {
                    // Anything thrown is printed and not rethrown.
                    target.run()
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
            else -> {
                // This branch handles every kind not matched above.
                // The office engine's view asks for a redraw from any thread.
                val view = payload as android.view.View
                view.postInvalidate()
            }
        }
    }
}
