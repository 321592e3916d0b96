package home

/** Remote settings the home screen reads. */
object AppConfig {
    /** Whether the subscription offer is configured and may be shown. */
    @JvmField
    var subscriptionReady = false
}
