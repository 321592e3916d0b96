/*
 * Evaluates condition scripts and their helper checks against one data object, and gathers every
 * looked-up value into one shared JSONObject. executeScript tokenizes the script with a lazily
 * built function registry whose functions point back to this evaluator. It parses and evaluates
 * the script over originData and wraps that JSONObject in a match or mismatch result. The helpers
 * resolve keys through findValue, which records each key and its value as a side effect.
 */
package com.kwai.network.hostswitch

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import kotlin.Function3 as FunctionThreeArg
import org.json.JSONException
import org.json.JSONObject

class ConditionEvaluator(
    private val originData: Any?,
    private val commonRules: HashMap<String, CheckPointRuleMap>?,
    private val onErrorDetected: FunctionThreeArg<in String, in JSONObject, in JSONObject, Unit>?,
) {
    /**
     * Shared record written by findValue, executeScript and evaluateRule; nothing here clears it,
     * so it accumulates across calls on this instance.
     */
    private val json = JSONObject()

    /**
     * Built on the first script run; each function gets its name and argument count and is bound
     * to this evaluator, layered over FunctionRegistry.GLOBAL.
     */
    private val evalEngine = lazy {
        FunctionRegistry(FunctionRegistry.GLOBAL).apply {
            register(LogFunction("log", 1, this@ConditionEvaluator))
            register(VisitFunction("visit", 1, this@ConditionEvaluator))
            register(CallOnFunction("callOn", 2, this@ConditionEvaluator))
            register(IsNullOrEmptyFunction("isNullOrEmpty", 1, this@ConditionEvaluator))
            register(RecordFunction("record", 2, this@ConditionEvaluator))
            register(CheckByRuleFunction("checkByRule", 2, this@ConditionEvaluator))
            register(IsTimeNotValidFunction("isTimeNotValid", 2, this@ConditionEvaluator))
            register(ContainsFunction("contains", 2, this@ConditionEvaluator))
            register(IsUrlNotValidFunction("isUrlNotValid", 1, this@ConditionEvaluator))
        }
    }

    /**
     * Returns true only when the value at keyArg is non-empty, commonRules has a rule named
     * ruleArg and MonitorRunner yields a non-empty result, which is then passed to json.toJObject.
     */
    fun evaluateRule(keyArg: Any?, ruleArg: Any?): Boolean {
        val correct = ruleArg as? String ?: ""
        val paramKey = keyArg as? String ?: ""

        val checkTarget = findValue(paramKey)
        if (!isEmptyValue(checkTarget)) {
            commonRules?.let { rules ->
                rules[correct]?.run {
                    val result = MonitorRunner(null, commonRules).execute(checkTarget, this)
                    if (result.length() != 0) {
                        json.toJObject(result)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns false only when both keys resolve to Long values and now lies in the inclusive
     * range; e.g. start 1000, end 2000, now 1500 gives false, while a missing or non-Long value
     * gives true.
     */
    fun isOutsideTimeRange(startArg: Any?, endArg: Any?): Boolean {
        val startTimeKey = startArg as? String ?: ""
        val endTimeKey = endArg as? String ?: ""

        // the end key is only looked up when the start value is a Long
        val startTime = findValue(startTimeKey) as? Long
        if (startTime != null) {
            val endTime = findValue(endTimeKey) as? Long
            if (endTime != null) {
                val currentTime = System.currentTimeMillis()
                if (startTime <= currentTime && endTime >= currentTime) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * A missing, non-string or empty value counts as invalid.
     */
    fun isUrlInvalid(urlArg: Any?): Boolean {
        val beaconUrlKey = urlArg as? String ?: ""
        val value = findValue(beaconUrlKey) as? String
        if (value != null) {
            return !(value.isNotEmpty() && (isValidUrl(value) || isValidUri(value)))
        }
        return true
    }

    @Throws(JSONException::class)
    fun executeScript(jsScript: String?): ScriptResult {
        json.put("script", jsScript)
        if (jsScript.isNullOrEmpty()) {
            Logger.info("ConditionScript", "not set jsScript so as success")
            return ScriptResult.MatchResult(json)
        }
        val conditionResult: Any?
        val context = Context().apply {
            variables = originData
        }
        val tokenizer = Tokenizer(jsScript, 0, jsScript.length, evalEngine.value)
        try {
            conditionResult = RpnExpression.parse(tokenizer, "eval").evaluate(context, "eval")
            // when compares with equals, so only Int 1 or Boolean true match; a Long 1L falls
            // through to a mismatch.
            val evaluationResult = when (conditionResult) {
                1, true -> {
                    Logger.info("ConditionScript", "script:$jsScript result match")
                    ScriptResult.MatchResult(json)
                }
                else -> {
                    Logger.info("ConditionScript", "script:$jsScript misMatch")
                    ScriptResult.MismatchResult(json)
                }
            }
            return evaluationResult
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("ConditionScript", "executeNeoDsl $e")
        }

        // Reached only after an exception, so a script that fails to parse or evaluate is reported
        // as a match.
        return ScriptResult.MatchResult(json)
    }

    /**
     * Recording stores the value's toString, or an empty string for null, under the key itself.
     */
    fun findValue(key: String, isNeedRecord: Boolean = true): Any? {
        Logger.info("ConditionScript", "$key find value is start")
        var resultValue: Any? = originData?.let {
            getValueByPath(it, key)
        }
        if (isNeedRecord) {
            json.put(key, resultValue?.toString() ?: "")
        }
        Logger.info("ConditionScript", "$key find value is $resultValue")
        return resultValue
    }

    /**
     * Strings containing a dot are treated as paths and resolved, and recorded, first; e.g. "a.b"
     * is replaced by its looked-up value, while "ab" is only tested for emptiness. Null, empty
     * collections and zero Int or Long count as empty, any other type does not.
     */
    fun isEmptyValue(obj: Any?): Boolean =
        when (val target = (if (obj is String && obj.contains(".")) findValue(obj) else obj) ?: return true) {
            is String -> target.isEmpty()
            is List<*> -> target.isEmpty()
            is Map<*, *> -> target.isEmpty()
            is Set<*> -> target.isEmpty()
            is Long -> target == 0L
            is Int -> target == 0
            else -> false
        }
}
