package config

import app.reader.ReaderListener

/**
 * A screen that follows the account's VIP state. It is a [ReaderListener], so registering it with
 * ReaderConfig gets it the state ApiClient announces.
 */
interface AccountChangeListener : ReaderListener {
    fun onAccountChanged(isVip: Boolean)

    override fun reload(isVip: Boolean) = onAccountChanged(isVip)
}
