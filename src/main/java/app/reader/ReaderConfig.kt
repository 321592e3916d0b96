package app.reader

/**
 * The user's VIP state (a paid subscription that hides ads) and the screens that follow it.
 * ApiClient sets [subscribed] from the server's answer and notifies [listeners].
 */
object ReaderConfig {
    @JvmField
    val listeners = ArrayList<Any>()

    @JvmField
    var subscribed = false

    /** The names other screens read the VIP state under. */
    val isPro get() = subscribed
    val isVip get() = subscribed
    val vipUnlocked get() = subscribed

    /** Adds the listener once; it stays until the caller removes it. */
    @JvmStatic
    fun register(listener: Any) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
