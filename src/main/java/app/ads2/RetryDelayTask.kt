/*
 * Waits a random 2 to 20 minutes, or 20 to 40 seconds when debugging is on, then asks the owner's
 * loader to request the ad again with the same refresh flag and callback.
 */
package app.ads2

import adcallback.OmCallback
import kotlinx.coroutines.delay
import kotlin.random.Random

internal class RetryDelayTask(
	private val owner: AdFactory<*>,
	private val refresh: Boolean,
	private val callback: OmCallback,
) {
	suspend fun invoke() {
		var delayMs = Random.nextLong(120000, 1200000)
		if (AdsGlobals.debugEnabled) {
			delayMs =
				Random.nextLong(
					20000,
					40000,
				)
		}
		delay(delayMs)
		owner.loader.requestAd(owner.placement, refresh, callback)
	}
}
