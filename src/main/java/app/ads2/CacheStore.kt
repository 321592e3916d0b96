/*
 * Lazily opens one shared MMKV store, initializing the MMKV library on first use, and reads
 * strings from it.
 */
package app.ads2

import android.text.TextUtils
import core.AppContext
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean

internal object CacheStore {
	@Volatile
	private var store: MMKV? = null
	private val initialized = AtomicBoolean(false)

	/**
	 * Double-checked locking on the volatile field lets only the first caller open the store.
	 */
	fun getStore(): MMKV? {
		if (store == null) {
			synchronized(CacheStore::class.java) {
				if (store == null) {
					if (!initialized.get()) {
						initStore()
					}
					store = MMKV.mmkvWithID("om_ad_sdk_sp")
				}
			}
		}
		return store
	}

	fun getString(key: String): String? {
		if (!TextUtils.isEmpty(key)) {
			try {
				return getStore()!!.decodeString(key, "")
			} catch (_: Throwable) {
			}
		}
		return ""
	}

	fun initStore() {
		val context = AppContext.getContext()
		if (context != null) {
			if (initialized.compareAndSet(false, true)) {
				try {
					MMKV.initialize(context)
				} catch (_: Throwable) {
					// Clearing the flag lets a later call retry initialization.
					initialized.set(false)
				}
			}
		}
	}
}
