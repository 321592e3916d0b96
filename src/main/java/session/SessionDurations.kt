package session

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Boxes a whole number of seconds as a Duration for the Java config sources. */
object SessionDurations {
    @JvmStatic
    @JvmName("ofSeconds")
    fun ofSeconds(seconds: Int): Duration? = seconds.toDuration(DurationUnit.SECONDS)
}
