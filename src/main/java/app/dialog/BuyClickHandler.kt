/*
 * Handles the buy button tap: it closes the retain dialog, then posts the dialog's subscription
 * source (an empty string if absent) on the event bus.
 */
package app.dialog

import app.event.StringHolder
import app.eventbus.EventBus
import com.google.android.material.button.MaterialButton

class BuyClickHandler(private val fragment: RetainDialogFragment) : (MaterialButton) -> Unit {
    override fun invoke(button: MaterialButton) {
        fragment.dismiss()
        val source = fragment.arguments?.getString("SUBSCRIPTION_SOURCE") ?: ""
        val holder = StringHolder(source)
        EventBus.get().post(holder, StringHolder::class.java.name)
    }
}
