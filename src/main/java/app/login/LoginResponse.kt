package app.login

import com.google.gson.annotations.SerializedName

/** The membership /pay/google_check returns for a confirmed purchase. */
class LoginResponse {
    @SerializedName("vip_start_time")
    var vipStartTime: Long = 0

    @SerializedName("vip_end_time")
    var vipEndTime: Long = 0

    @SerializedName("max_capacity")
    var freeCount: Long = 0

    @SerializedName("max_flow")
    var usedCount: Long = 0

    @SerializedName("use_capacity")
    var vipCount: Long = 0

    @SerializedName("use_flow")
    var vipUsedCount: Long = 0

    @SerializedName("vip_level")
    var vipLevel: Int = 0
}
