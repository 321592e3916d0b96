package listener

import androidx.lifecycle.Observer

/** Forwards each value, null included, to callback; kind tells the owner apart. */
class CallbackObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
