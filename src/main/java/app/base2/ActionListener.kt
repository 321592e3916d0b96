package app.base2

import androidx.fragment.app.DialogFragment

/**
 * Hears the dialogs of the app: a button pressed (its view id) and the dialog going away.
 */
interface ActionListener {
    fun onAction(dialog: DialogFragment, action: Int)

    fun onDismissed(dialog: DialogFragment)
}
