package app.common

/**
 * The subscription prompt switch: whether the prompt may show and whether the user was already
 * checked, and the ad positions after which an ad re-arms it.
 */
object SwitchConfig {
    @JvmField
    val promptKeys: MutableSet<String> = HashSet()

    @JvmField
    @Volatile
    var subscriptionChecked = false

    @JvmField
    @Volatile
    var enabled = false
}
