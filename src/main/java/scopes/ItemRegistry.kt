package scopes

import jobs.ResultUtils

/** Holds the outcome it is completed with; the first outcome stays. */
open class ItemRegistry {
    /** The outcome, or [ResultUtils.UNDECIDED] while there is none. */
    @Volatile
    var state: Any? = ResultUtils.UNDECIDED
        private set

    /** Completes with [result] unless already complete, and answers the outcome held afterwards. */
    @Synchronized
    fun tryComplete(result: Any?): Any? {
        if (state === ResultUtils.UNDECIDED) {
            state = result
        }
        return state
    }
}
