/*
 * Runs one rule check: a MonitorRunner built with the receiver's onErrorDetected and the given
 * params checks the receiver's monitorData against ruleMap, and the result is logged.
 */
package com.kwai.network.hostswitch

import android.util.Log
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import org.json.JSONObject

internal class AdDataMonitorTask(
    private val receiver: AdDataMonitor,
    private val params: HashMap<String, Any?>,
    private val ruleMap: CheckPointRuleMap
) : Runnable {

    override fun run() {
        try {
            Logger.log(
                "AdDataMonitor",
                "result:${
                    MonitorRunner(receiver::onErrorDetected, params).check(
                        receiver.monitorData,
                        ruleMap
                    )
                }"
            )
        } catch (e: Throwable) {
            // Any Throwable, errors included, becomes a catch_exception report with the exception
            // text and stack trace instead of escaping run.
            receiver.onErrorDetected(
                "catch_exception",
                null,
                JSONObject().apply {
                    put("exception", e.toString())
                    put("stack_trace", Log.getStackTraceString(e))
                }
            )
        }
    }

}
