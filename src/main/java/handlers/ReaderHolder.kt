package handlers

/**
 * Holds a reader whose failure arrives as a handler message: TaskRunnable's last branch releases the
 * reader, then reports the message's error to the reader's listeners.
 */
class ReaderHolder(@JvmField val reader: Reader) {
    interface Reader {
        val events: Events

        fun release()
    }

    interface Events {
        fun dispatcher(): ErrorListener
    }

    interface ErrorListener {
        fun onError(fatal: Boolean, error: Throwable)
    }
}
