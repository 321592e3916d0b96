/*
 * Pairs a script's match or mismatch outcome with the values recorded during evaluation.
 */
package com.kwai.network.hostswitch

import org.json.JSONObject

sealed class ScriptResult(val json: JSONObject) {
    class MatchResult(json: JSONObject) : ScriptResult(json)
    class MismatchResult(json: JSONObject) : ScriptResult(json)
}
