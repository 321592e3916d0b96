/*
 * Declares a session listener contract: a start notification carrying SessionDetails, a reset, an
 * enabled check and report target constants.
 */
package db

interface SessionListener {
    enum class ReportTarget {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }

    fun onSessionStarted(details: SessionDetails)

    fun reset()

    fun isEnabled(): Boolean

    data class SessionDetails(
        val sessionId: String,
    ) {
        override fun toString(): String {
            return "SessionDetails(sessionId=$sessionId)"
        }
    }
}
