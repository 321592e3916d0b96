package app.reader

/** A screen that redraws when the VIP state in [ReaderConfig] changes. */
interface ReaderListener {
    fun reload(isVip: Boolean)
}
