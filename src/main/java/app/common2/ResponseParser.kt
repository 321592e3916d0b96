package app.common2

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Reads the app server's JSON answers: `{"code": 0, "success": true, "msg": "...", "data": {...}}`,
 * list answers carrying their items under "list". A missing or mistyped field reads as null.
 */
object ResponseParser {
    @JvmStatic
    fun getLong(json: JsonObject, key: String): Long? =
        json.get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }

    @JvmStatic
    fun getString(json: JsonObject, key: String): String? =
        json.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /** The answer's result code. */
    @JvmStatic
    fun getInt(json: JsonObject): Int? = getLong(json, "code")?.toInt()

    @JvmStatic
    fun parseCode(json: JsonObject): Int? = getInt(json)

    @JvmStatic
    fun getCode(json: JsonObject): Int = getInt(json) ?: 0

    @JvmStatic
    fun parseSuccess(json: JsonObject): Boolean? =
        json.get("success")?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asBoolean }.getOrNull() }

    @JvmStatic
    fun getSuccess(json: JsonObject): Boolean = parseSuccess(json) ?: false

    /** The items of a list answer. */
    @JvmStatic
    fun getArray(json: JsonObject): JsonArray? = json.get("list")?.takeIf { it.isJsonArray }?.asJsonArray

    @JvmStatic
    fun getList(json: JsonObject): JsonArray? = getArray(json)
}
