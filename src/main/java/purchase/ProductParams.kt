package purchase

/** The store product to buy: its type ("subs" or "inapp") and id. */
class ProductParams(val type: String) {
    var productId: String? = null
}
