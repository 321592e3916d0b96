package app.subscription

/**
 * Fetches subscriptions and passes them to setSubscriptions; an empty list or any thrown failure
 * clears loading and shows a message.
 */
suspend fun SubscriptionViewModel.loadSubscriptions() {
    val r = kotlin.runCatching {
        val subs = verifier.fetchSubscriptions()
        if (subs.isEmpty()) {
            loading.value = false
            showMessage(R.string.no_order)
            return
        }
        setSubscriptions(subs)
    }
    if (r.exceptionOrNull() != null) {
        loading.value = false
        showMessage(R.string.err_network)
    }
}
