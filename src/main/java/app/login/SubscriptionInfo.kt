package app.login

import com.google.gson.annotations.SerializedName

/**
 * The owner and use of an order, as /pay/order_info returns it: the account it was bought with
 * (user id, provider id, e-mail, login type 2 Facebook / 3 Google) and its device limit and use.
 */
class SubscriptionInfo {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("open_id")
    var planId: String? = null

    @SerializedName("account")
    var account: String? = null

    @SerializedName("auth_type")
    var platform: Int = 0

    @SerializedName("limit")
    var limit: Long = 0

    @SerializedName("used")
    var used: Long = 0
}
