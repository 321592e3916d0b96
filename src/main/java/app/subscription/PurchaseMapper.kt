package app.subscription

import app.purchase.PurchaseRecord

/** Orders purchases newest first, so the first one is the current subscription. */
class PurchaseMapper : Comparator<PurchaseRecord> {
    override fun compare(a: PurchaseRecord, b: PurchaseRecord): Int = b.purchaseTime.compareTo(a.purchaseTime)
}
