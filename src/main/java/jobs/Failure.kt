package jobs

/** A block's thrown [exception], kept as its outcome; [handled] tells whether it was dealt with already. */
class Failure(@JvmField val handled: Boolean, @JvmField val exception: Throwable)
