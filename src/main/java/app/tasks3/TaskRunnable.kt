/*
 * Packs a deferred call into a Runnable. Each instance holds an integer action code and two
 * untyped arguments. run() picks a branch by that code, casts the arguments to the types that
 * branch expects, and forwards them to a listener, an SDK helper, a task completion source or a
 * view animation. The instance keeps no other state, so whichever thread runs it performs that one
 * call. Codes outside the listed ones all reach the final branch.
 */
package app.tasks3

import android.content.Context
import android.content.SharedPreferences
import android.os.Message
import android.view.View
import app.tasks1.RequestModels
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.TaskCompletionSource
import app.tasks2.CursorQueryTask
import com.appsflyer.internal.AFi1cSDK
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.e2_2
import com.inmobi.media.h8_2
import com.inmobi.media.n7_2
import com.inmobi.media.n9_2
import com.inmobi.media.o9_2
import com.inmobi.media.od_2
import com.inmobi.media.r6_2
import com.inmobi.media.t9_2
import com.inmobi.media.ub_2
import com.inmobi.media.w3_2
import com.inmobi.media.x9_2
import com.vungle.ads.InitializationListener
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import handlers.ReaderHolder
import org.json.JSONException
import org.json.JSONObject
import video.VideoEventListener

/**
 * The meaning and required types of arg1 and arg2 depend entirely on action; arguments of another
 * type make the casts in run() throw ClassCastException.
 */
class TaskRunnable(
	val action: Int,
	val arg1: Any?,
	val arg2: Any?
) : Runnable {
	
	override fun run() {
		when (action) {
			0 -> {
				val arg: DrmSessionEventListener.EventDispatcher = arg1 as DrmSessionEventListener.EventDispatcher
				val cb: DrmSessionEventListener = arg2 as DrmSessionEventListener
				
				cb.onDrmKeysRemoved(arg.windowIndex, arg.mediaPeriodId)
			}
			1 -> {
				val that: VideoEventListener.EventDispatcher = arg1 as VideoEventListener.EventDispatcher
				val arg: String = arg2 as String
				
				// A null listener makes the non-null assertion throw NullPointerException.
				that.listener!!.onVideoDecoderReleased(arg)
			}
			2 -> {
				val that: CursorQueryTask = arg1 as CursorQueryTask
				
				throw NullPointerException()
			}
			3 -> {
				val that: AFi1cSDK = arg1 as AFi1cSDK
				val cb: Runnable = arg2 as Runnable
				AFi1cSDK.e(that, cb)
			}
			4 -> {
				val context: Context = arg1 as Context
				val applicationId: String = arg2 as String
				
				val sdk = FacebookSdk
				
				// When the crash shield has marked the SDK object as crashing, the whole install
				// publish is skipped.
				if (CrashShieldHandler.isObjectCrashing(sdk))
					return
				try {
					try {
						val identifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
						val preferences: SharedPreferences = context.getSharedPreferences(
							"com.facebook.sdk.attributionTracking",
							Context.MODE_PRIVATE
						)
						// Each application id gets its own preference key, so pings for different
						// ids are tracked separately; a missing key reads as 0.
						val pingKey: String = "ping$applicationId"
						val lastPing: Long = preferences.getLong(pingKey, 0)
						val postParams: JSONObject
						try {
							postParams = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
								AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
								identifiers, AppEventsLogger.getAnonymousAppDeviceGUID(context), FacebookSdk.getLimitEventAndDataUsage(context), context
							)
						} catch (e: JSONException) {
							throw FacebookException("An error occurred while publishing install.", e)
						}
						val graphPath: String = String.format("%s/activities", applicationId)
						val publishRequest: GraphRequest =
							GraphRequest.newPostRequest(null, graphPath, postParams, null)
						// Because of the short-circuit, the request is only sent while no ping
						// time is stored. Once a send succeeds and its time is saved, later runs
						// for the same id send nothing. A failed send leaves the value at 0, so
						// the next run tries again.
						if (lastPing == 0L && publishRequest.executeAndWait().error == null) {
							// first successful ping for this application, remember when it happened
							val editor: SharedPreferences.Editor = preferences.edit()
							editor.putLong(pingKey, System.currentTimeMillis())
							editor.apply()
						}
					} catch (e: Exception) {
						// a failed publish is ignored
					}
				} catch (t: Throwable) {
					// The inner catch swallows every Exception, so only other Throwables, such as
					// Errors, reach the crash shield handler.
					CrashShieldHandler.handleThrowable(t, sdk)
				}
			}
			5 -> {
				val that: Runnable = arg1 as Runnable
				val callback: TaskCompletionSource<Any?> = arg2 as TaskCompletionSource<Any?>
				// The completion source receives null on success or the thrown Exception on
				// failure; an Error escapes run() and leaves the task uncompleted.
				try {
					that.run()
					callback.setResult(null)
				} catch (e: Exception) {
					callback.setException(e)
				}
			}
			6 -> {
				val that: com.inmobi.ads.controllers.b_2 = arg1 as com.inmobi.ads.controllers.b_2
				val adMetaInfo: AdMetaInfo = arg2 as AdMetaInfo
				
				com.inmobi.ads.controllers.b_2.a(that, adMetaInfo)
			}
			7 -> {
				val that: com.inmobi.ads.controllers.d_2 = arg1 as com.inmobi.ads.controllers.d_2
				val adMetaInfo: AdMetaInfo = arg2 as AdMetaInfo
				
				com.inmobi.ads.controllers.d_2.A(that, adMetaInfo)
			}
			8 -> {
				val that: com.inmobi.ads.controllers.e_2 = arg1 as com.inmobi.ads.controllers.e_2
				val adLoadError: od_2 = arg2 as od_2
				
				com.inmobi.ads.controllers.e_2.u(that, adLoadError)
			}
			9 -> {
				val that: e2_2 = arg1 as e2_2
				val customEvent: h8_2 = arg2 as h8_2
				
				h8_2.a(that, customEvent)
			}
			
			10 -> {
				val that: n7_2 = arg1 as n7_2
				val context: Context = arg2 as Context
				n7_2.a(that, context)
			}
			
			11 -> {
				val that: r6_2 = arg1 as r6_2
				val eventName: t9_2 = arg2 as t9_2
				r6_2.a(that, eventName)
			}
			
			12 -> {
				val that: ub_2 = arg1 as ub_2
				val eventName: String = arg2 as String
				ub_2.a(that, eventName)
			}
			
			13 -> {
				// The cast to Int? lets a null first argument through to w3_2.a.
				val message = arg1 as Int?
				val context = arg2 as Context
				
				w3_2.a(message, context)
			}
			
			14 -> {
				val that: n9_2 = arg1 as n9_2
				val cb: o9_2 = arg2 as o9_2
				
				x9_2.a(that, cb)
			}
			
			15 -> {
				// The end action is built with code 12 and gets the activity and this same view,
				// so it only works on the view once it has reached 90% scale after 500 ms.
				val that = arg1 as View
				val msg = arg2 as AllLovePDFDocsReaderActivity
				
				// Shrink the view; the end action takes over once the animation finishes
				that.animate()
					.scaleX(0.9f)
					.scaleY(0.9f)
					.setDuration(500)
					.withEndAction(RequestModels(12, msg, that))
					.start()
			}
			
			16 -> {
				val that: VungleInitializer = arg1 as VungleInitializer
				val logTag: InitializationListener = arg2 as InitializationListener
				VungleInitializer.c(that, logTag)
			}
			
			17 -> {
				val that: BaseAdLoader = arg1 as BaseAdLoader
				val request: DownloadRequest = arg2 as DownloadRequest
				
				`BaseAdLoader$assetDownloadListener$1`.b(that, request)
			}
			
			else -> {
				// Any action not matched above, negative codes included, lands here and must carry
				// a ReaderHolder and a Message.
				val that: ReaderHolder = arg1 as ReaderHolder
				val msg: Message = arg2 as Message
				with(that.reader) {
					// The reader is released before any error is dispatched, so the error listener
					// sees an already released reader. A message whose obj is not a Throwable only
					// releases it.
					release()
					if (msg.obj is Throwable) {
						events.dispatcher().onError(true, msg.obj as Throwable)
					}
				}
			}
		}
	}
}
