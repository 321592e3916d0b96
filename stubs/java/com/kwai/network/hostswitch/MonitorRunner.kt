// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the data monitor's runner. A check
// point's rule map names each rule's script; a script that does not hold (a mismatch) is a finding, reported
// to onErrorDetected under the rule's name with the values the script read. Named rules in [rules] can be
// called from a script through checkByRule.
package com.kwai.network.hostswitch

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import org.json.JSONObject

class MonitorRunner(
    private val onErrorDetected: ((String, JSONObject?, JSONObject) -> Unit)?,
    private val rules: HashMap<String, *>?,
) {
    /** Runs every rule on the data, reports each finding, and tells whether all rules held. */
    fun check(data: Any?, ruleMap: CheckPointRuleMap): Boolean {
        val findings = execute(data, ruleMap)
        findings.keys().forEach { onErrorDetected?.invoke(it, null, findings.getJSONObject(it)) }
        return findings.length() == 0
    }

    /** The findings of the rules on the data, by rule name; empty when every rule held. */
    fun execute(data: Any?, ruleMap: CheckPointRuleMap): JSONObject {
        val findings = JSONObject()
        @Suppress("UNCHECKED_CAST")
        val named = rules?.filterValues { it is CheckPointRuleMap } as Map<String, CheckPointRuleMap>?
        for ((name, script) in ruleMap) {
            val result = ConditionEvaluator(data, named?.let { HashMap(it) }, onErrorDetected)
                .executeScript(script as? String)
            if (result is ScriptResult.MismatchResult) {
                findings.put(name, result.json)
            }
        }
        return findings
    }
}
