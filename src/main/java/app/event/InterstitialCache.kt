package app.event

/**
 * Posted when a document's favourite state was stored: 2 when it was marked as favourite on
 * opening, 3 when the user changed it. Document lists reload on their next resume.
 */
class InterstitialCache(@JvmField val value: Int)
