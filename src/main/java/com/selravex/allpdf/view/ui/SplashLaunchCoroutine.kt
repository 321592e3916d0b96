/*
 * Runs the splash start-up sequence as a suspend extension on the splash activity. It prepares and
 * attaches app setup, stamps the last-usage time, queues a copy of any incoming content URI,
 * reports the system language once and installs the crash handler, then waits 750 ms. For widget
 * launches it tags the intent, forwards the intent to the title page, and finishes the splash
 * afterwards.
 */
package com.selravex.allpdf.view.ui

import android.os.Handler
import android.os.Looper
import com.artifex.mupdf.fitz.CrashlyticsManager
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget
import app.common2.Analytics
import app.common2.KeyValueStore
import common.AppSetup
import crash.CrashReportHandler
import java.util.Locale
import kotlinx.coroutines.delay
import app.event.UriCopyQueue

suspend fun AllLovePDFReaderSplashActivity.splashLaunchCoroutine() {
        AppSetup.prepare()
        AppSetup.attach(applicationContext)

        KeyValueStore.putLong(System.currentTimeMillis(), "app_last_usage_time")
        intent.data?.let { uri ->
            UriCopyQueue.copyContentUri(uri, intent.type)
        }
        // 发送本地信息: 系统语言
        if (!KeyValueStore.getBoolean("SEND_USER_LOCAL_INFO", false)) {
            val language = Locale.getDefault().toString()
            Analytics.sendEvent("user_system_language", language)
            // The flag is set only after sending, so the language event goes out once, until this
            // key is cleared.
            KeyValueStore.putBoolean("SEND_USER_LOCAL_INFO", true)
        }
        CrashlyticsManager.initialize(CrashReportHandler())
        delay(750)

        if (AllLovePDFQuickEntranceWidget.WidgetIntentHelper.isWidgetAction(intent)) {
            intent.run {
                // The widget's action and document tag are copied into extras, so the title page
                // receives them through sourceIntent.
                putExtra("WIDGET_TYPE", intent.action)
                putExtra("WIDGET_DOCUMENT", intent.getStringExtra("DOCUMENT_TAG"))
            }
        }
        AllLovePDFReaderTitlePageActivity.start(activity = this, sourceIntent = intent)

        val runnable = Runnable { finish() }
        val handler = Handler(Looper.getMainLooper())
        // Finishing is posted to the main looper, so it runs after this function returns and after
        // the title page start has been issued.
        handler.post(runnable)
    }
