package app.ads2

/**
 * Reacts to a new bid in a running auction: queued sources priced below the highest bid can no
 * longer win and are dropped.
 */
object AdAuction {
    @JvmStatic
    fun notifyBidUpdate(manager: AuctionManager<*>) {
        if (manager.isLoading && !manager.hasFill) {
            manager.prune(manager.highestPrice)
        }
    }
}
