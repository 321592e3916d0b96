package app.subscription

/**
 * Outcome of PurchaseVerifier.verifyPurchases: 3 order unknown, 5 not confirmed, 6 confirmed or
 * owned by the signed-in account, 7 no subscription on the store.
 */
data class VerifyResult(val code: Int)
