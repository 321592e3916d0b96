/*
 * Builds the home-screen widget so that each button starts the splash activity with an action
 * naming what to open. Document buttons also carry a DOCUMENT_TAG extra. onUpdate builds the same
 * RemoteViews for each widget id and hands it to AppWidgetManager. WidgetIntentHelper offers
 * static checks on such intents and copies two extras from one intent to the next.
 */
package com.selravex.allpdf.view.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.selravex.allpdf.view.R
import com.selravex.allpdf.view.ui.AllLovePDFReaderSplashActivity

/**
 * Home screen widget whose buttons open the splash screen with a target action.
 */
class AllLovePDFQuickEntranceWidget : AppWidgetProvider() {
    object WidgetIntentHelper {
        /**
         * Keys that copyWidgetExtras carries over when they are present.
         */
        private const val EXTRA_WIDGET_TYPE = "WIDGET_TYPE"
        private const val EXTRA_WIDGET_DOCUMENT = "WIDGET_DOCUMENT"

        @JvmStatic
        fun copyWidgetExtras(original: Intent, next: Intent) {
            if (original.hasExtra(EXTRA_WIDGET_TYPE)) {
                next.putExtra(EXTRA_WIDGET_TYPE, original.getStringExtra(EXTRA_WIDGET_TYPE))
            }
            if (original.hasExtra(EXTRA_WIDGET_DOCUMENT)) {
                next.putExtra(EXTRA_WIDGET_DOCUMENT, original.getStringExtra(EXTRA_WIDGET_DOCUMENT))
            }
        }

        @JvmStatic
        fun isWidgetAction(intent: Intent): Boolean {
            val action = intent.action
            return action == "TARGET_SCAN" || action == "TARGET_SEARCH" || action == "TARGET_DOCUMENT"
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // A null id array returns at once; a null context skips every id without updating it.
        for (id in appWidgetIds ?: return) {
            if (context != null) {
                val views = RemoteViews(context.packageName, R.layout.item_widget_quick_entrance)

                // Search
                val searchIntent = Intent(context, AllLovePDFReaderSplashActivity::class.java)
                searchIntent.action = "TARGET_SEARCH"
                // Search and scan both use request code 0. They stay separate PendingIntents
                // because their actions differ, and PendingIntent matching compares actions.
                views.setOnClickPendingIntent(R.id.searchBtn,
                    PendingIntent.getActivity(context, 0, searchIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

                // Scan
                val scanIntent = Intent(context, AllLovePDFReaderSplashActivity::class.java)
                scanIntent.action = "TARGET_SCAN"
                views.setOnClickPendingIntent(R.id.cameraBtn,
                    PendingIntent.getActivity(context, 0, scanIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

                // WORD documents
                val openWord = Intent(context, AllLovePDFReaderSplashActivity::class.java)
                openWord.action = "TARGET_DOCUMENT"
                openWord.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_WORD")
                // The four document buttons share one action and differ only in the DOCUMENT_TAG
                // extra, which PendingIntent matching ignores. Request codes 11 to 14 keep them
                // from collapsing into one PendingIntent, and FLAG_UPDATE_CURRENT refreshes each
                // one's extras.
                views.setOnClickPendingIntent(R.id.wordBtn,
                    PendingIntent.getActivity(context, 11, openWord, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

                // PDF documents
                val openPdf = Intent(context, AllLovePDFReaderSplashActivity::class.java)
                openPdf.action = "TARGET_DOCUMENT"
                openPdf.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_PDF")
                views.setOnClickPendingIntent(R.id.pdfBtn,
                    PendingIntent.getActivity(context, 12, openPdf, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

                // Excel documents
                val openExcel = Intent(context, AllLovePDFReaderSplashActivity::class.java)
                openExcel.action = "TARGET_DOCUMENT"
                openExcel.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_EXCEL")
                // The folderBtn button carries the Excel tag.
                views.setOnClickPendingIntent(R.id.folderBtn,
                    PendingIntent.getActivity(context, 13, openExcel, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

                // PPT documents
                val openPpt = Intent(context, AllLovePDFReaderSplashActivity::class.java)
                openPpt.action = "TARGET_DOCUMENT"
                openPpt.putExtra("DOCUMENT_TAG", "DOCUMENT_TYPE_PPT")
                views.setOnClickPendingIntent(R.id.pptBtn,
                    PendingIntent.getActivity(context, 14, openPpt, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

                // With a null manager the views are built but never applied.
                appWidgetManager?.updateAppWidget(id, views)
            }
        }
    }
}
