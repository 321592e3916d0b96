/*
 * Holds an immutable name paired with a Boolean value, compared by both.
 */
package app.gate

data class GateKeeper(val name: String, val value: Boolean)
