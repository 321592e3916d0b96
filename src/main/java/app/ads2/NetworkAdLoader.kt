/*
 * Drives one ad request for an AdSession. onFailure ends it as failed. onFinish checks
 * connectivity, builds the request parameters, hands them to the session and arms a load timeout.
 * The session's state and timer are shared with LoadTimeoutTask and the manager.
 */
package app.ads2

import android.content.Context
import android.net.ConnectivityManager
import core.AppContext
import java.util.Timer
import kotlin.math.ceil

internal class NetworkAdLoader(
	private val config: AdSession,
) : LoadCallback {
	override fun onFailure(errorMessage: String) {
		config.timeoutTimer?.cancel()
		config.timeoutTimer = null
		config.state = OmState.OM_FAILED
		config.manager?.finishTask(config, config.report, -10002, errorMessage)
	}

	override fun onFinish() {
		config.state = OmState.OM_PENDING

		val context = AppContext.getContext()
		var hasInternet = false
		if (context != null) {
			hasInternet =
				try {
					val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
					@Suppress("DEPRECATION")
					val info = cm.activeNetworkInfo
					info?.isAvailable ?: false
				} catch (t: Exception) {
					t.printStackTrace()
					false
				}
		}

		if (!hasInternet) {
			// no network — skip the SDK call and report failure immediately
			config.onFailed(-10001, "ERROR_NO_NETWORK")
		} else {
			config.startTime = System.currentTimeMillis()

			val params =
				hashMapOf<String, Any?>(
					"jNNiZNcT" to "",
					"B9pez_00T" to "",
					"LMU3Ivso" to "",
				)
			config.source?.let { source ->
				source.priceInfo?.let { info ->
					info.source?.let { params["jNNiZNcT"] = it }
				}
			}
			val price = config.bidPrice
			if (price > 0) {
				// The price is sent in hundredths rounded up, so 1.234 becomes "124". A price of
				// zero or less leaves both price entries empty.
				val priceCents = ceil(price * 100).toInt()
				params["B9pez_00T"] = priceCents.toString()
				params["LMU3Ivso"] = price.toString()
			}

			config.fillParams(params)

			// start the load timeout unless the request already finished
			if (config.state == OmState.OM_PENDING) {
				// Any earlier timer is cancelled first, so this session keeps only the newest
				// timeout.
				config.timeoutTimer?.cancel()
				config.timeoutTimer = null
				val timer = Timer()
				config.timeoutTimer = timer
				timer.schedule(LoadTimeoutTask(config), config.loadTimeout)
			}
		}
	}
}
