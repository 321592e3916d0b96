package app.subscription

/**
 * Shows loading while purchases are verified, and clears it even if verification throws.
 */
suspend fun SubscriptionViewModel.setLoading() {
    val r = kotlin.runCatching {
        loading.value = true
        verifier.verifyPurchases()
        loading.value = false
    }
    if (r.exceptionOrNull() != null) {
        loading.value = false
    }
}
