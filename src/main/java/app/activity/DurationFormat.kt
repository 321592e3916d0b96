package app.activity

/** Minutes and seconds of a duration in milliseconds, e.g. 125000 gives (2, 5). */
fun splitDuration(millis: Long): Pair<Long, Long> {
    val totalSeconds = millis / 1000
    return Pair(totalSeconds / 60, totalSeconds % 60)
}

/** A duration in milliseconds as "mm:ss", e.g. 125000 gives "02:05". */
fun formatDuration(millis: Long): String {
    val (minutes, seconds) = splitDuration(millis)
    return String.format("%02d:%02d", minutes, seconds)
}
