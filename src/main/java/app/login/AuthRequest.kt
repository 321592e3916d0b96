package app.login

import com.google.gson.annotations.SerializedName

/**
 * The body of /user/third_login: the provider's user id (open_id), the account's e-mail, the
 * provider's access token and id token, and the login type (2 Facebook, 3 Google).
 */
class AuthRequest(
    @SerializedName("open_id") val openId: String?,
    @SerializedName("account") val account: String?,
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("id_token") val idToken: String?,
    @SerializedName("auth_type") val authType: Int,
)
