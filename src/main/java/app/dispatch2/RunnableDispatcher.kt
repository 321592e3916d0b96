/*
 * Wraps one of twenty-eight deferred actions in a single Runnable, chosen by an integer kind and
 * fed two untyped slots, target and arg. run() switches on kind, casts both slots to the types
 * that branch expects and calls into them, so the objects passed at construction must match the
 * kind or run() throws ClassCastException. Several branches are wrapped in the ExceptionHandler
 * pair: isBlocked skips the work entirely, and any Throwable goes to handle instead of escaping
 * run(). Kind 26 reports its exceptions to the task host rather than rethrowing them. Any kind not
 * matched by 0 to 26 falls through to the PendingQuery branch.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.hardware.SensorEvent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.EditText
import androidx.media3.common.VideoSize
import app.cache.JsonUtils
import app.util2.NtpTimeSync
import async.ObservableFuture
import audio.AudioListener
import callback.ResultCallback
import com.appsflyer.internal.AFj1wSDK
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.ae_2
import com.inmobi.media.w3_2
import com.inmobi.media.x6_2
import com.vungle.ads.internal.load.AdLoaderCallback
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.network.TpatSender
import com.vungle.ads.internal.util.ActivityManager
import drm.DrmListener
import futures.BaseFuture
import indexing.TreeUploader
import listeners.StateListener
import mediautil.Checks
import mediautil.RuntimeInfo
import mediautil.StateObserver
import player.InterstitialCache
import player.PlayerCore
import player.SwitchConfig
import query.PendingQuery
import reader.ReaderHandler
import reader.ReaderTask
import safety.ExceptionHandler
import session.ChecksumLogger
import session.SessionToken
import tasks.TaskRunner
import trackers.StateTracker
import video.VideoListener
import views.InputWatcher
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.TimeUnit

/** Runs one of several deferred actions, chosen by [kind], on [target] and [arg]. */
class RunnableDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    /**
     * Fixes kind 13, storing the wrapper in target and the task in arg, which is the reverse of
     * the parameter order.
     */
    constructor(task: Runnable, wrapper: TaskRunner.Wrapper) : this(13, wrapper, task)

    override fun run() {
        when (kind) {
            0 -> {
                // The finally block runs entry.finish() even when act throws, and the exception
                // still propagates out of run().
                val entry = target as TaskTracker.Entry
                val act = arg as Runnable
                try {
                    act.run()
                } finally {
                    entry.finish()
                }
            }
            1 -> {
                val observer = target as StateObserver
                val listener = arg as StateObserver.Listener
                val state: Int
                // State is read under stateLock, but the listener is called after the lock is
                // released, so it receives a snapshot and runs without holding the lock.
                synchronized(observer.stateLock) {
                    state = observer.state
                }
                listener.onStateChanged(state)
            }
            2 -> {
                val core = target as PlayerCore
                val update = arg as SwitchConfig.Update
                // Subtracts this update's operations from the pending count; the update is applied
                // only when the count reaches zero. For example, 3 pending minus 2 leaves 1, so
                // the update is only recorded.
                core.pendingOperationCount -= update.operationCount
                val remaining: Int = core.pendingOperationCount
                // The discontinuity and change reasons are stored even when operations remain, so
                // the update that finally brings the count to zero can report them.
                if (update.hasDiscontinuity) {
                    core.pendingDiscontinuityReason = update.discontinuityReason
                    core.pendingDiscontinuity = true
                }
                if (update.hasChangeReason) {
                    core.pendingChangeReason = update.changeReason
                }
                if (remaining == 0) {
                    val timeline = update.state.timeline
                    // When p() is false for the current timeline but true for the new one, the
                    // masking index is reset to -1 and the masking position to 0.
                    if (!core.state.timeline.p() && timeline.p()) {
                        core.maskingIndex = -1
                        core.maskingPositionMs = 0
                    }
                    if (!timeline.p()) {
                        // checkState requires exactly one timeline per holder, and each holder
                        // then receives the timeline at its own index.
                        val timelines = Arrays.asList(*(timeline as InterstitialCache).timelines)
                        Checks.checkState(timelines.size == core.holders.size)
                        for (index in timelines.indices) {
                            val holder = core.holders[index] as PlayerCore.Holder
                            holder.timeline = timelines[index]
                        }
                    }
                    // Stays unset unless a position discontinuity has to be reported.
                    var discontinuityWindowStartUs: Long = -9223372036854775807L
                    var positionDiscontinuity = false
                    if (core.pendingDiscontinuity) {
                        // A position discontinuity is reported only if the period id changes or
                        // the discontinuity start differs from the current position. For example,
                        // the same period with both at 5_000_000 reports none.
                        positionDiscontinuity = !update.state.periodId.equals(core.state.periodId) ||
                            update.state.discontinuityStartUs != core.state.positionUs
                        if (positionDiscontinuity) {
                            // When p() is true or the period is an ad, the raw start is used.
                            // Otherwise g() fills core.period and its x is added, so a start of
                            // 2_000_000 with x of 500_000 gives 2_500_000.
                            discontinuityWindowStartUs = if (timeline.p() || update.state.periodId.isAd()) {
                                update.state.discontinuityStartUs
                            } else {
                                val periodId = update.state.periodId
                                val startUs = update.state.discontinuityStartUs
                                timeline.g(periodId.uid, core.period)
                                startUs + core.period.x
                            }
                        }
                    }
                    // The flag is cleared before applying, so one discontinuity is reported at
                    // most once; the pending reasons are left as they are.
                    core.pendingDiscontinuity = false
                    core.applyUpdate(update.state, 1, core.pendingChangeReason, false, positionDiscontinuity, core.pendingDiscontinuityReason, discontinuityWindowStartUs, -1)
                }
            }
            3 -> {
                val dispatcher = target as AudioListener.Dispatcher
                val decoderName = arg as String
                val apiLevel = RuntimeInfo.apiLevel
                dispatcher.listener.onAudioDecoderReleased(decoderName)
            }
            4 -> {
                val dispatcher = target as DrmListener.Dispatcher
                val listener = arg as DrmListener
                // Forwards the window index and period id held by the dispatcher, not anything
                // carried in arg.
                listener.onDrmKeysRestored(dispatcher.windowIndex, dispatcher.periodId)
            }
            5 -> {
                val dispatcher = target as VideoListener.Dispatcher
                val size = arg as VideoSize
                val apiLevel = RuntimeInfo.apiLevel
                dispatcher.listener.onVideoSizeChanged(size)
            }
            6 -> {
                val worker = target as JsonUtils
                val pending = arg as ObservableFuture
                // Only a Cancellation outcome cancels the pending future, passing true; any other
                // outcome leaves it untouched.
                val state = worker.resultFuture.value
                if (state is BaseFuture.Cancellation) {
                    pending.cancel(true)
                }
            }
            7 -> {
                val listeners = target as List<*>
                val tracker = arg as StateTracker
                // currentState is read again for each listener. An element that is not a
                // StateListener throws partway through, after the earlier listeners have already
                // been updated.
                for (listener in listeners) {
                    (listener as StateListener).update(tracker.currentState)
                }
            }
            8 -> {
                val sdk = target as AFj1wSDK
                val event = arg as SensorEvent
                AFj1wSDK.a(sdk, event)
            }
            9 -> {
                val appId = target as com.facebook.appevents.a_2
                val event = arg as com.facebook.appevents.c_2
                val tag = com.facebook.appevents.i_2.a
                // When isBlocked is true the whole branch is skipped silently; otherwise any
                // Throwable goes to handle instead of leaving run().
                if (!ExceptionHandler.isBlocked(com.facebook.appevents.i_2::class.java)) {
                    try {
                        val collection = com.facebook.appevents.i_2.c
                        // The lookup and the call to a both run under the collection's lock; a
                        // null lookup result skips the call.
                        synchronized(collection) {
                            val state = collection.c(appId)
                            if (state != null) {
                                state.a(event)
                            }
                        }
                        val executor = com.facebook.appevents.n_2.c
                        // Either c is called with EVENT_THRESHOLD, or, if e is still null, f is
                        // scheduled 15 seconds out and stored in e, so at most one scheduled task
                        // is held there at a time.
                        if (com.facebook.appevents.n_2.a_2.b() != com.facebook.appevents.l_2.EXPLICIT_ONLY &&
                            com.facebook.appevents.i_2.c.b() > com.facebook.appevents.i_2.b) {
                            com.facebook.appevents.i_2.c(com.facebook.appevents.q_2.EVENT_THRESHOLD)
                        } else if (com.facebook.appevents.i_2.e == null) {
                            com.facebook.appevents.i_2.e = com.facebook.appevents.i_2.d.schedule(
                                com.facebook.appevents.i_2.f, 15, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        ExceptionHandler.handle(com.facebook.appevents.i_2::class.java, e)
                    }
                }
            }
            10 -> {
                val view = target as View?
                val watcher = arg as InputWatcher
                val instances = InputWatcher.instances
                if (!ExceptionHandler.isBlocked(InputWatcher::class.java)) {
                    try {
                        // Only EditText views are attached; a null view or any other view type is
                        // ignored.
                        if (view is EditText) {
                            watcher.attach(view)
                        }
                    } catch (e: Throwable) {
                        ExceptionHandler.handle(InputWatcher::class.java, e)
                    }
                }
            }
            11 -> {
                val tree = target as String?
                val uploader = arg as TreeUploader
                val tag = TreeUploader.TAG
                if (!ExceptionHandler.isBlocked(TreeUploader::class.java)) {
                    try {
                        // A null tree fails this cast inside the try and is passed to handle.
                        // Otherwise the UTF-8 bytes are hashed with "MD5".
                        val bytes = (tree as String).toByteArray(kotlin.text.Charsets.UTF_8)
                        val hash = com.facebook.internal.g0_2.q("MD5", bytes)
                        val expiry = SessionToken.DEFAULT_EXPIRY
                        val token = SessionToken.Registry.current()
                        // The request is built and sent when the hash is null or differs from
                        // lastHash; an equal hash skips sending.
                        if (hash == null || hash != uploader.lastHash) {
                            val request = TreeUploader.Requests.build(tree, token, ChecksumLogger.currentId())
                            uploader.send(request, hash)
                        }
                    } catch (e: Throwable) {
                        ExceptionHandler.handle(TreeUploader::class.java, e)
                    }
                }
            }
            12 -> {
                val logger = target as com.facebook.login.v_2
                val params = arg as Bundle
                val executor = com.facebook.login.v_2.d
                if (!ExceptionHandler.isBlocked(com.facebook.login.v_2::class.java)) {
                    try {
                        // Passes the bundle together with the fixed event name
                        // "fb_mobile_login_heartbeat".
                        logger.b.a(params, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        ExceptionHandler.handle(com.facebook.login.v_2::class.java, e)
                    }
                }
            }
            13 -> {
                val task = arg as Runnable
                val wrapper = target as TaskRunner.Wrapper
                try {
                    // An Exception is reported to the runner and then rethrown; Errors and other
                    // Throwables pass through without being reported.
                    task.run()
                } catch (e: Exception) {
                    (wrapper as TaskRunner.ReportingWrapper).runner.onTaskFailed(e)
                    throw e
                }
            }
            14 -> {
                val intent = arg as Intent
                com.google.firebase.messaging.n_2.a(intent)
            }
            15 -> {
                // Kinds 15 through 25 only cast their slots and hand them to a single call, with
                // no logic of their own.
                val controller = target as com.inmobi.ads.controllers.a_2
                val reference = arg as WeakReference<*>
                com.inmobi.ads.controllers.a_2.k.b(controller, reference)
            }
            16 -> {
                val controller = target as com.inmobi.ads.controllers.d_2
                val info = arg as AdMetaInfo
                com.inmobi.ads.controllers.d_2.y(controller, info)
            }
            17 -> {
                val controller = target as com.inmobi.ads.controllers.e_2
                val banner = arg as com.inmobi.ads.banner.a_2
                com.inmobi.ads.controllers.e_2.l(controller, banner)
            }
            18 -> {
                val media = target as ae_2
                // arg is passed uncast, so any value, including null, reaches a.
                ae_2.a(media, arg)
            }
            19 -> {
                val values = target as Map<*, *>
                val context = arg as Context
                w3_2.a(values, context)
            }
            20 -> {
                val values = target as Map<*, *>
                val key = arg as String
                x6_2.a(values, key)
            }
            21 -> {
                val callback = target as ResultCallback<Any>
                val items = arg as List<Any>
                callback.onItemsLoaded(items)
            }
            22 -> {
                val sync = target as NtpTimeSync
                val context = arg as Context
                val instance = NtpTimeSync.instance
                sync.startSync(context)
            }
            23 -> {
                val loader = target as BaseAdLoader
                val callback = arg as AdLoaderCallback
                BaseAdLoader.a(loader, callback)
            }
            24 -> {
                val sender = target as TpatSender
                val url = arg as String
                TpatSender.b(sender, url)
            }
            25 -> {
                val context = target as Context
                val manager = arg as ActivityManager
                ActivityManager.a(context, manager)
            }
            26 -> {
                val handler = target as ReaderHandler
                val message = arg as Message
                val task = handler.task
                try {
                    // prepare must run before deliver; an Exception from either is reported with
                    // true and does not propagate.
                    task.prepare()
                    ReaderTask.deliver(task, message.obj)
                } catch (e: Exception) {
                    task.host.errors().report(true, e)
                }
            }
            else -> {
                // Handles every kind not listed above, including negative values. Results are
                // delivered only when the query is not cancelled and its owner has a non-null
                // listener, and arg must be a List.
                val query = target as PendingQuery
                if (!query.cancelled) {
                    val listener = query.owner.listener()
                    if (listener != null) {
                        listener.onResults(arg as List<*>)
                    }
                }
            }
        }
    }
}
