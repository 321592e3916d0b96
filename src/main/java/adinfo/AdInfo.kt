package adinfo

/**
 * The report of one ad session: its source (unit key, config code, network, format), the price
 * it reached, the network that finally filled it and the placement group it was shown under.
 */
class AdInfo(
    @JvmField var classId: String = "",
    @JvmField var adFormat: Long = 0L,
    @JvmField var pricePoint: String = "",
    @JvmField var revenue: Double = 0.0,
    @JvmField var adType: Int = 0,
    @JvmField var adSource: Int = 0,
    @JvmField var networkFirmId: Int = 0,
) {
    @JvmField
    var tag: String = ""
}
