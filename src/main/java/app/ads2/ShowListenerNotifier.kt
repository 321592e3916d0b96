package app.ads2

import adcallback.AdCallback

class ShowListenerNotifier(private val owner: NativeBannerLoader) {
    fun invoke() {
        val listener = owner.adSettings
        // A null listener is ignored; a refreshed banner counts as shown again.
        if (listener is AdCallback) {
            listener.onAdOpened()
        }
    }
}
