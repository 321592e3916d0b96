package app.login

import com.google.gson.annotations.SerializedName
import com.selravex.allpdf.R

/**
 * The signed-in user as the server returns it (third_login, subscription_check, guest_login) and
 * as LoginSessionManager keeps it under KEY_THIRD_LOGIN: identity, session token and expiry, VIP
 * dates and the cloud quota. authType is the login type: 0 guest, 2 Facebook, 3 Google.
 */
class AuthResult(
    @SerializedName("open_id") var id: String? = null,
    @SerializedName("user_id") var userId: Long? = null,
    @SerializedName("account") var account: String? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("vip_start_time") var membershipStart: Long = 0,
    @SerializedName("vip_end_time") var membershipEnd: Long = 0,
    @SerializedName("max_capacity") var maxCapacity: Long = 0,
    @SerializedName("max_flow") var maxFlow: Long = 0,
    @SerializedName("use_capacity") var useCapacity: Long = 0,
    @SerializedName("use_flow") var useFlow: Long = 0,
    @SerializedName("vip_level") var vipLevel: Int = 0,
) {
    @SerializedName("token")
    var token: String? = null

    @SerializedName("auth_type")
    var authType: Int = 0

    /** When the login lapses; 0 once logged out. */
    @SerializedName("expire_time")
    var expireTime: Long = 0

    /** The server's clock when this state was read. */
    @SerializedName("now_time")
    var lastCheck: Long = 0

    @SerializedName("guest_id")
    var guestId: Long? = null

    val userToken: String? get() = token
    val loginType: Int get() = authType
    val platform: Int get() = authType
    val vipExpireTime: Long get() = membershipEnd
    val freeCount: Long get() = maxCapacity
    val usedCount: Long get() = maxFlow
    val vipCount: Long get() = useCapacity
    val vipUsedCount: Long get() = useFlow

    fun maxCapacity(): Long = maxCapacity
    fun maxFlow(): Long = maxFlow
    fun useCapacity(): Long = useCapacity
    fun useFlow(): Long = useFlow
    fun expiryTime(): Long = membershipEnd
    fun lastCheckTime(): Long = lastCheck
    fun uid(): Long? = userId
    fun email(): String? = account
    fun photoUrl(): String? = avatar
    fun displayName(): String? = if (nickname.isNullOrEmpty()) account else nickname
    fun getDisplayName(): String? = displayName()
    fun planIcon(): Int = R.drawable.ic_avatar_login

    fun clearToken() {
        token = null
    }

    fun clearExpireTime() {
        expireTime = 0
    }

    fun clearVipInfo() {
        membershipStart = 0
        membershipEnd = 0
    }
}
