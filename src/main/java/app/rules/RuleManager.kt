/*
 * Holds restrictive-parameter rules read from the fetched app settings and answers which rule type
 * applies to a given name and value. loadRules parses the settings JSON into fresh Rule objects
 * and swaps them into the shared list under its lock. getMatchedRuleType reads from a copy taken
 * under the same lock, so a lookup never sees a half-replaced list. Both methods return early when
 * ExceptionHandler marks this object as crashing, and pass unexpected Throwables to it.
 */
package app.rules

import android.util.Log
import com.facebook.internal.Utility as g0_2
import com.facebook.internal.FetchedAppSettings as p_2
import com.facebook.internal.FetchedAppSettingsManager as q_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as ExceptionHandler
import org.json.JSONObject
import com.facebook.FacebookSdk as ChecksumLogger
import java.util.concurrent.CopyOnWriteArraySet

object RuleManager {
    var enabled = false
    private val className: String? = RuleManager::class.java.canonicalName
    private val rules = ArrayList<Rule>()
    /**
     * Event names whose rule JSON has a process_event_name key; loadRules clears and refills it
     * each time a non-empty settings string arrives.
     */
    val processEventNames = CopyOnWriteArraySet<String>()

    /**
     * restrictiveParams maps a parameter key to the rule type that getMatchedRuleType returns.
     */
    class Rule(val eventName: String, var restrictiveParams: Map<String, String>)

    fun getMatchedRuleType(paramName: String?, value: String): String? {
        if (ExceptionHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            try {
                // Copying under the lock lets the loop run without holding it while loadRules
                // swaps the list.
                val rulesSnapshot: List<Rule> = synchronized(rules) { ArrayList(rules) }
                for (rule in rulesSnapshot) {
                    if (rule == null) {
                        continue
                    }
                    // Rules are searched in list order, and the first rule whose eventName equals
                    // paramName and that has value as a key decides. For example, a rule ("e",
                    // {"k": "t"}) makes getMatchedRuleType("e", "k") return "t", and ("e", "x")
                    // return null.
                    if (paramName == rule.eventName) {
                        for (str2 in rule.restrictiveParams.keys) {
                            if (value == str2) {
                                return rule.restrictiveParams[str2]
                            }
                        }
                        continue
                    } else {
                        continue
                    }
                }
                null
            } catch (e: Exception) {
                Log.w(className, "getMatchedRuleType failed", e)
                null
            }
        } catch (th: Throwable) {
            ExceptionHandler.handleThrowable(th, this)
            null
        }
    }

    /**
     * Rebuilds the rules and the event names to process from the
     * rules JSON of the fetched settings for the current application id.
     */
    fun loadRules() {
        if (ExceptionHandler.isObjectCrashing(this)) {
            return
        }
        try {
            val applicationId: String = ChecksumLogger.getApplicationId()
            val appSettingWithoutQuery: p_2? =
                q_2.queryAppSettings(applicationId, false)
            if (appSettingWithoutQuery != null) {
                val rulesFromServer = appSettingWithoutQuery.restrictiveDataSetting
                // A null or empty rules string leaves the current rules and processEventNames
                // untouched.
                if (!rulesFromServer.isNullOrEmpty()) {
                    val rules: JSONObject = JSONObject(rulesFromServer)
                    val newRules = ArrayList<Rule>()

                    try {
                        processEventNames.clear()
                        val it = rules.keys()

                        while (it.hasNext()) {
                            val eventNameName = it.next() as String
                            // getJSONObject throws when a value is not an object, which ends the
                            // loop; the rules parsed before that point are still installed below.
                            val jsonObject: JSONObject? = rules.getJSONObject(eventNameName)
                            if (jsonObject != null) {
                                val restrictiveParamJson =
                                    jsonObject.optJSONObject("restrictive_param")
                                val rule = Rule(eventNameName, HashMap())
                                // An event without restrictive_param adds no rule but can still be
                                // listed in processEventNames.
                                if (restrictiveParamJson != null) {
                                    rule.restrictiveParams =
                                        g0_2.convertJSONObjectToStringMap(restrictiveParamJson)
                                    newRules.add(rule)
                                }

                                if (jsonObject.has("process_event_name")) {
                                    processEventNames.add(eventNameName)
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
                    // The whole list is replaced in one locked step, so readers copy either the
                    // old or the new rules.
                    synchronized(RuleManager.rules) {
                        RuleManager.rules.clear()
                        RuleManager.rules.addAll(newRules)
                    }
                }
            }
        } catch (_: Exception) {
        } catch (th: Throwable) {
            // Exceptions are already swallowed by the catch above, so only other Throwables reach
            // the handler.
            ExceptionHandler.handleThrowable(th, this)
        }
    }
}
