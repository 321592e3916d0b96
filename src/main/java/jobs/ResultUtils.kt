package jobs

object ResultUtils {
    /** What a registry answers while its completion is still pending. */
    @JvmField
    val UNDECIDED = Any()

    /** The value a completed state stands for; states are stored as they are, so it is the state itself. */
    @JvmStatic
    fun wrap(state: Any?): Any? = state
}
