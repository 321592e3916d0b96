package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import androidx.work.impl.background.systemalarm.c_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.k_2
import androidx.work.l_2
import androidx.work.o_2
import app.anim.PageView2
import app.common2.InstallReferrerListener
import app.common2.KeyValueStore
import app.common2.RemoteConfigBootstrap
import app.config.AdConfig
import app.reader.AnnotationFailureHandler
import app.startup.BackgroundInitTask
import app.tasks.IndexedTask
import app.util2.KeyValueStore as UtilKeyValueStore
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AFLogger
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.work.AllLovePDFScreenUnlockReceiver
import com.facebook.internal.g0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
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
import d4.d_2
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import jp.e1_2
import jp.l1_2
import jp.t0_2
import l6.v_2
import l6.y_2
import ll.q_2
import n6.e_2
import n6.g_2
import n6.j_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.cache.c0_2

/**
 * Each kind picks how payload is cast and handled, so a payload of the wrong type for its kind
 * throws ClassCastException when run. Any kind outside 0..20 falls to the last branch.
 */
class TaskRunner(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                c_2.b(payload as c_2)
            }
            1 -> {
                val worker = payload as ConstraintTrackingWorker
                if (worker.w.n is j4.a_2.b_2) {
                    return
                }
                val className: String? = worker.getInputData()
                    .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = l_2.d()
                // A missing or empty class name fails the work outright instead of retrying.
                if (className == null || className.isEmpty()) {
                    logger.b(l4.a_2.a, "No worker to delegate to.")
                    worker.w.h(k_2.a_2.a_3())
                    return
                }
                worker.x = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.n)
                if (worker.x == null) {
                    logger.a(l4.a_2.a, "No worker to delegate to.")
                    worker.w.h(k_2.a_2.a_3())
                    return
                }
                val workManager = c0_2.d(worker.getApplicationContext())
                val workSpec = workManager.c.w().i(worker.getId().toString())
                // Without a stored work spec, constraints cannot be tracked, so the work fails.
                if (workSpec == null) {
                    val future = worker.w
                    val tag = l4.a_2.a
                    future.h(k_2.a_2.a_3())
                    return
                }
                val tracker = d_2(workManager.j, worker)
                tracker.d(Collections.singletonList(workSpec))
                // Unmet constraints request a retry, not a failure.
                if (!tracker.c(worker.getId().toString())) {
                    logger.a(l4.a_2.a, "Constraints not met for delegate $className. Requesting retry.")
                    worker.w.h(k_2.a_2.b_2())
                    return
                }
                logger.a(l4.a_2.a, "Constraints met for delegate $className")
                try {
                    val innerFuture = worker.x!!.startWork()
                    // The delegate's result is applied later by this listener on the background
                    // executor, so run returns at once.
                    innerFuture.addListener(AdConfig(5, worker, innerFuture), worker.getBackgroundExecutor())
                    return
                } catch (th: Throwable) {
                    val tag = l4.a_2.a
                    val message = "Delegated worker $className threw exception in startWork."
                    // Logs with the throwable only when the logger level is at most 3, which is
                    // Log.DEBUG.
                    if ((logger as l_2.a_2).c <= 3) {
                        Log.d(tag, message, th)
                    }
                    // Reading worker.v under worker.u decides retry or failure. If the constraints
                    // became unmet while starting, the work is retried rather than failed.
                    synchronized(worker.u) {
                        if (worker.v) {
                            logger.a(tag, "Constraints were unmet, Retrying.")
                            worker.w.h(k_2.a_2.b_2())
                        } else {
                            worker.w.h(k_2.a_2.a_3())
                        }
                    }
                    return
                }
            }
            2 -> {
                AFLogger.c(payload as Function1<*, *>)
            }
            3 -> {
                // Turns the request's app event into Conversions API events and posts a batch of them
                val request = payload as y_2

                var pathParts: List<String>? = null

                val graphPath: String? = request.b

                if (graphPath != null) {
                    pathParts = graphPath.split("/")
                }

                // The graph path must split on "/" into exactly two segments. For example, "a/b"
                // passes, while "a" or "a/b/c" ends the run without sending.
                if (pathParts == null || pathParts.size != 2) {
                    v_2.j()
                    return
                }

                val endpoint: String
                try {
                    // Without credentials nothing is built or sent. The endpoint is credentials.b
                    // + "/capi/" + credentials.a + "/events".
                    val credentials = n6.f_2.c ?: throw UninitializedPropertyAccessException("credentials")
                    endpoint = credentials.b + "/capi/" + credentials.a + "/events"
                } catch (e: UninitializedPropertyAccessException) {
                    v_2.j()
                    return
                }

                val parameters = request.c
                var events: List<Map<String, Any>>? = null
                if (parameters != null) {
                    val transformed = LinkedHashMap<String, Any>(g0_2.g(parameters))
                    transformed["custom_events"] = request.e as Any
                    for (key in transformed.keys) {
                        Objects.toString(transformed[key])
                        System.getProperty("line.separator")
                    }
                    v_2.j()
                    val userData = LinkedHashMap<String, Any>()
                    val appData = LinkedHashMap<String, Any>()
                    val customEvents = ArrayList<Map<String, Any>>()
                    val restOfData = LinkedHashMap<String, Any>()
                    // This throws if "event" is missing or is not a string.
                    val eventName = transformed["event"] as String
                    val eventType = if (eventName == "MOBILE_APP_INSTALL") {
                        n6.a_2.MOBILE_APP_INSTALL
                    } else if (eventName == "CUSTOM_APP_EVENTS") {
                        n6.a_2.CUSTOM
                    } else {
                        n6.a_2.OTHER
                    }

                    // Only install and custom events are converted. Any other event name leaves
                    // events null, so nothing is queued or posted.
                    if (eventType != n6.a_2.OTHER) {
                        for ((key, value) in transformed) {
                            val field = n6.b_2.values().firstOrNull { it.n == key }
                            if (field != null) {
                                // Fields with no mapping are skipped. Section ordinal 0 fills user
                                // data, 1 fills app data, and any other section is ignored.
                                val mapping = e_2.a[field] ?: continue
                                val section = mapping.a.ordinal
                                if (section == 0) {
                                    if (field == n6.b_2.USER_DATA) {
                                        try {
                                            // USER_DATA arrives as a JSON string whose entries are
                                            // merged into user data. Malformed JSON drops it and
                                            // the rest of the event is kept.
                                            userData.putAll(g0_2.g(JSONObject(value as String)))
                                        } catch (e: JSONException) {
                                            v_2.j()
                                        }
                                    } else {
                                        val target = e_2.a[field]?.b
                                        if (target != null) {
                                            userData[target.n] = value
                                        }
                                    }
                                } else if (section == 1) {
                                    val target = e_2.a[field]?.b
                                    if (target != null) {
                                        appData[target.n] = value
                                    }
                                }
                            } else {
                                val isCustomEvents = key == "custom_events"
                                val isString = value is String
                                // The custom_events string is parsed only for CUSTOM events. Other
                                // unmapped keys are kept only if they name an e_2.a_2 value.
                                if (eventType != n6.a_2.CUSTOM || !isCustomEvents || !isString) {
                                    val otherField = e_2.a_2.values().firstOrNull { it.n == key }
                                    if (otherField != null) {
                                        restOfData[key] = value
                                    }
                                } else {
                                    val rawEvents = value as String
                                    val parsedEvents = ArrayList<Map<String, Any>>()
                                    var parsed = true
                                    try {
                                        for (item in g0_2.f(JSONArray(rawEvents))) {
                                            parsedEvents.add(g0_2.g(JSONObject(item)))
                                        }
                                    } catch (e: JSONException) {
                                        v_2.j()
                                        // One JSON error discards the whole custom list, including
                                        // items that parsed before it.
                                        parsed = false
                                    }
                                    var converted: ArrayList<Map<String, Any>>? = null
                                    if (parsed && parsedEvents.isNotEmpty()) {
                                        converted = ArrayList()
                                        for (eventMap in parsedEvents) {
                                            val customData = LinkedHashMap<String, Any>()
                                            val event = LinkedHashMap<String, Any>()
                                            for (eventKey in eventMap.keys) {
                                                val eventField = n6.l_2.values().firstOrNull { it.n == eventKey }
                                                val eventMapping = e_2.b[eventField]
                                                if (eventField != null && eventMapping != null) {
                                                    val target = eventMapping.b
                                                    val targetSection = eventMapping.a
                                                    // A field mapped to a section is kept only for
                                                    // CUSTOM_DATA. Unsectioned fields become top-level
                                                    // event keys, and only EVENT_NAME and EVENT_TIME are
                                                    // copied.
                                                    if (targetSection != null) {
                                                        if (targetSection == j_2.CUSTOM_DATA) {
                                                            customData[target.n] =
                                                                e_2.a(eventMap[eventKey] as Any, eventKey) as Any
                                                        }
                                                    } else {
                                                        try {
                                                            val targetKey = target.n
                                                            if (eventField == n6.l_2.EVENT_NAME &&
                                                                eventMap[eventKey] as String? != null
                                                            ) {
                                                                var prefixedEventName = eventMap[eventKey] as String
                                                                // A name found in e_2.c is replaced by its mapped
                                                                // name, or by "" when the mapped value is null.
                                                                if (e_2.c.containsKey(prefixedEventName)) {
                                                                    val mappedName = e_2.c[prefixedEventName]
                                                                    prefixedEventName = if (mappedName == null) {
                                                                        ""
                                                                    } else {
                                                                        mappedName.n
                                                                    }
                                                                }
                                                                event[targetKey] = prefixedEventName
                                                            } else if (eventField == n6.l_2.EVENT_TIME &&
                                                                eventMap[eventKey] as Int? != null
                                                            ) {
                                                                event[targetKey] =
                                                                    e_2.a(eventMap[eventKey] as Any, eventKey) as Any
                                                            }
                                                        } catch (e: ClassCastException) {
                                                            // A value of the wrong type drops only this field,
                                                            // and the other fields of the event are still
                                                            // converted.
                                                            em.d_2.b(e)
                                                            v_2.j()
                                                        }
                                                    }
                                                }
                                            }
                                            // custom_data is added only when at least one field
                                            // landed in it.
                                            if (customData.isNotEmpty()) {
                                                event["custom_data"] = customData
                                            }
                                            converted.add(event)
                                        }
                                    }
                                    if (converted != null) {
                                        customEvents.addAll(converted)
                                    }
                                }
                            }
                        }
                    }
                    if (eventType != n6.a_2.OTHER) {
                        val installTimestamp = transformed["install_timestamp"]
                        val commonData = LinkedHashMap<String, Any>()
                        commonData["action_source"] = "app"
                        commonData["user_data"] = userData
                        commonData["app_data"] = appData
                        commonData.putAll(restOfData)

                        val ordinal = eventType.ordinal
                        // Ordinal 0 takes the install path, which needs install_timestamp. Ordinal
                        // 1 needs at least one converted custom event. Otherwise events stays
                        // null.
                        if (ordinal != 0) {
                            if (ordinal == 1 && customEvents.isNotEmpty()) {
                                val merged = ArrayList<Map<String, Any>>()
                                for (customEvent in customEvents) {
                                    val event = LinkedHashMap<String, Any>()
                                    event.putAll(commonData)
                                    // The custom event is applied after the common data, so its
                                    // keys win on a collision.
                                    event.putAll(customEvent)
                                    merged.add(event)
                                }
                                events = merged
                            }
                        } else if (installTimestamp != null) {
                            val event = LinkedHashMap<String, Any>()
                            event.putAll(commonData)
                            event["event_name"] = "MobileAppInstall"
                            event["event_time"] = installTimestamp
                            events = Collections.singletonList(event)
                        }
                    }
                }

                if (events != null) {
                    // The queue holds at most 1000 events, with the oldest dropped first. For
                    // example, 995 cached plus 10 new makes 1005, so the first 5 are dropped.
                    n6.f_2.a().addAll(events)
                    // Keep at most 1000 cached events, dropping the oldest ones
                    val overflow = Math.max(0, n6.f_2.a().size - 1000)
                    if (overflow > 0) {
                        n6.f_2.d = n6.f_2.a().drop(overflow) as MutableList<Map<String, Any>>
                    }
                    // Sends at most 10 queued events per run. For example, 25 queued events send
                    // 10 now and leave 15 for a later run.
                    val batchSize = Math.min(n6.f_2.a().size, 10)
                    val batch = n6.f_2.a().slice(IntRange(0, batchSize - 1))
                    // The batch leaves the queue before the request is made, so a failed post does
                    // not put it back here. It is handed to the g_2 callback instead.
                    n6.f_2.a().subList(0, batchSize).clear()
                    val body = LinkedHashMap<String, Any>()
                    body["data"] = JSONArray(batch)
                    val credentials = n6.f_2.c ?: throw UninitializedPropertyAccessException("credentials")
                    body["accessKey"] = credentials.c
                    val requestJson = JSONObject(body as Map<*, *>)
                    requestJson.toString(2)
                    v_2.j()
                    val requestBody = requestJson.toString()
                    val headers = Collections.singletonMap("Content-Type", "application/json")
                    val callback = g_2(batch)
                    try {
                        val connection = URL(endpoint).openConnection() as HttpURLConnection
                        connection.requestMethod = "POST"
                        for (name in headers.keys) {
                            connection.setRequestProperty(name, headers[name])
                        }
                        // This is always true here, because the method was just set to POST.
                        connection.doOutput =
                            connection.requestMethod == "POST" || connection.requestMethod == "PUT"
                        // The connection is allowed 60 seconds to connect.
                        connection.connectTimeout = 60000
                        val stream = BufferedOutputStream(connection.outputStream)
                        val writer = BufferedWriter(OutputStreamWriter(stream, "UTF-8"))
                        writer.write(requestBody)
                        writer.flush()
                        writer.close()
                        stream.close()
                        val response = StringBuilder()
                        // The body is read only for response codes listed in n6.f_2.a. Any other
                        // code reaches the callback with an empty string.
                        if (n6.f_2.a.contains(connection.responseCode)) {
                            BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    response.append(line)
                                }
                            }
                        }
                        val responseText = response.toString()
                        connection.responseCode
                        v_2.j()
                        callback.invoke(responseText, connection.responseCode)
                    } catch (e: UnknownHostException) {
                        e.toString()
                        v_2.j()
                        callback.invoke(null, 503)
                    } catch (e: IOException) {
                        e.toString()
                        v_2.j()
                    }
                }
                return
            }
            4 -> {
                val observer = payload as x6.e_2
                if (!d7.a_2.b(x6.e_2::class.java)) {
                    try {
                        val rootView = t6.e_2.b(observer.n.get())
                        val currentActivity = observer.n.get()

                        if (rootView != null && currentActivity != null) {
                            for (view in x6.c_2.a(rootView)) {
                                if (p6.d_2.b(view)) {
                                    continue
                                }
                                val text = x6.c_2.d(view)
                                // Only views whose text is 1 to 300 characters long are handled.
                                if (text.isNotEmpty() && text.length <= 300) {
                                    x6.f_2.a_2.b(
                                        view,
                                        rootView,
                                        currentActivity.localClassName
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // ignored
                    } catch (th: Throwable) {
                        // Throwables that are not Exceptions are passed to d7.a_2.a, while
                        // Exceptions are dropped.
                        d7.a_2.a(x6.e_2::class.java, th)
                    }
                }
                return
            }
            5 -> {
                val messaging = payload as FirebaseMessaging
                val autoInit = messaging.g
                // The flag and its fallback are read under the autoInit lock. An explicit flag c
                // wins, and messaging.a.h() is consulted only when c is null.
                val enabled = synchronized(autoInit) {
                    autoInit.a()
                    val flag = autoInit.c
                    flag ?: messaging.a.h()
                }
                if (enabled) {
                    messaging.d()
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
                val workManager = c0_2.d(application)
                workManager.c("com.selravex.allpdf.view")
                val request = (o_2.a_2(15L, timeUnit).a("com.selravex.allpdf.view") as o_2.a_2).b()
                workManager.b(request)
                jp.e_2.b(
                    e1_2.n,
                    t0_2.b,
                    0,
                    BackgroundInitTask(null),
                    2
                )
                // getInstance is called while holding the FirebaseMessaging class lock.
                val messaging = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance(k9.e_2.c())
                }
                val instanceId = messaging.b
                val tokenTask: Task<String>
                // An existing messaging.b supplies the token task. Otherwise IndexedTask(4, …)
                // runs on messaging.h and completes the source's task.
                if (instanceId != null) {
                    tokenTask = instanceId.c()
                } else {
                    val source = TaskCompletionSource<String>()
                    messaging.h.execute(IndexedTask(4, messaging, source))
                    tokenTask = source.task
                }
                tokenTask.addOnCompleteListener(android.support.v4.media.b_2())
                RemoteConfigBootstrap.fetchRemoteConfig()
                val applicationContext = application.getApplicationContext()
                // v_2.m runs while holding the v_2 class lock.
                synchronized(v_2::class.java) {
                    v_2.m(applicationContext)
                }
                return
            }
            12 -> {
                val pageView = payload as PageView2
                // With no text job the page is deselected and its cache cleared. Otherwise the job
                // gets a failure handler bound to this page.
                if (pageView.getGetTextJob() == null) {
                    pageView.deselect()
                    pageView.clearCache()
                } else {
                    val getTextJob: l1_2? = pageView.getGetTextJob()
                    getTextJob?.n(AnnotationFailureHandler(pageView))
                }
            }
            13 -> {
                // Reads the install referrer unless it has already been stored
                val context = payload as Context
                var referrerStored = false
                if (!TextUtils.isEmpty("KEY_INSTALL_REFERRER")) {
                    try {
                        // Double-checked initialization under the UtilKeyValueStore lock. The
                        // store is initialized before the instance is assigned, so other threads
                        // see either null or a ready instance.
                        if (KeyValueStore.mmkv == null) {
                            synchronized(UtilKeyValueStore::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    UtilKeyValueStore.initialize()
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
                (payload as q_2).a.p()
            }
            20 -> {
                val target = payload as zl.d_2
                try {
                    // Runs only when target.a is false. Anything thrown is printed and not
                    // rethrown.
                    if (!target.a) {
                        target.b.f().q(false)
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
            else -> {
                // This branch handles every kind not matched above.
                val view = payload as zl.h_2
                view.L.postInvalidate()
            }
        }
    }
}
