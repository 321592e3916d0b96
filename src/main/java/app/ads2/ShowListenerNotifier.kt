package app.ads2

import ad.b_2

class ShowListenerNotifier(private val owner: NativeBannerLoader) {
    fun invoke() {
        val listener = owner.showListener
        // A null or non-b_2 listener is ignored.
        if (listener is b_2) {
            listener.b()
        }
    }
}
