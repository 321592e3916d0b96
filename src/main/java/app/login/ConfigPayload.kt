package app.login

import com.google.gson.annotations.SerializedName

/** The guest session /user/logout hands back: the guest's id and its new token. */
class ConfigPayload {
    @SerializedName("guest_id")
    var guestId: Long? = null

    @SerializedName("token")
    var userToken: String? = null
}
