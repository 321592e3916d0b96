/*
 * Sends the add_widget_succes analytics event with no parameters, but only when the broadcast has
 * both a context and an intent and its WIDGET_NAME extra equals the string WIDGET_NAME.
 */
package com.selravex.allpdf.view.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.common2.Analytics

class AllLovePDFWidgetPinReceiver : BroadcastReceiver() {

    companion object{
        const val DEFAULT_FLAG = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val widgetName = intent?.getStringExtra("WIDGET_NAME")
        if (context != null && intent != null && widgetName == "WIDGET_NAME"){
            Analytics.sendEvent("add_widget_succes", null)
        }
    }

}
