// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the functions a data-monitor script may
// call, each reading the ad data through its ConditionEvaluator.
package com.kwai.network.hostswitch

/** log(x): writes x to the log; gives 1. */
class LogFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? {
        Logger.info("ConditionScript", first.toString())
        return 1
    }
}

/** visit(path): the value at path in the ad data (recorded in the report). */
class VisitFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? = evaluator.findValue(first as? String ?: "")
}

/** callOn(path, block): runs the block with the value at path as its value. */
class CallOnFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? {
        if (second !is Evalable) throw IllegalArgumentException("callOn() must have a block: $second")
        return second.evaluate(Context().apply {
            variables = context?.variables
            value = evaluator.findValue(first as? String ?: "")
        }, "callOn")
    }
}

/** isNullOrEmpty(x): whether x, or the value at x when it is a path, is missing or empty. */
class IsNullOrEmptyFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? = evaluator.isEmptyValue(first)
}

/** record(path, result): records the value at path in the report and gives result. */
class RecordFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? {
        evaluator.findValue(first as? String ?: "")
        return second
    }
}

/** checkByRule(path, rule): whether the named rule finds anything in the value at path. */
class CheckByRuleFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? = evaluator.evaluateRule(first, second)
}

/** isTimeNotValid(startPath, endPath): whether now lies outside the time range the two values give. */
class IsTimeNotValidFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? = evaluator.isOutsideTimeRange(first, second)
}

/** contains(path, x): whether the text, list or map at path contains x. */
class ContainsFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? =
        when (val value = evaluator.findValue(first as? String ?: "")) {
            is String -> second != null && value.contains(second.toString())
            is Collection<*> -> value.contains(second)
            is Map<*, *> -> value.containsKey(second)
            is org.json.JSONArray -> (0 until value.length()).any { value.opt(it) == second }
            else -> false
        }
}

/** isUrlNotValid(path): whether the value at path is not a usable URL or URI. */
class IsUrlNotValidFunction(name: String, argc: Int, private val evaluator: ConditionEvaluator) : BuiltinFunction(name, argc) {
    override fun evaluate(context: Context?, first: Any?, second: Any?): Any? = evaluator.isUrlInvalid(first)
}
