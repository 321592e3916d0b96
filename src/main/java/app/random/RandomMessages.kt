package app.random

/** The message of the IllegalArgumentException Random2 throws for an empty range [from, until). */
fun boundErrorMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."
