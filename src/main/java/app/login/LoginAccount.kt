package app.login

/**
 * A third-party account as its sign-in SDK returned it; saved as JSON under KEY_THIRD_AUTH.
 * type is 2 for Facebook and 3 for Google.
 */
class LoginAccount(
    val name: String?,
    val avatar: String?,
    val type: Int,
) {
    /** The account's e-mail, when the provider gives one. */
    var id: String? = null

    /** The provider's id token for this sign-in, when it gives one. */
    var token: String? = null

    /** The provider name sent with the login analytics events. */
    val platformName: String
        get() = if (type == 2) "Facebook" else "Google"
}
