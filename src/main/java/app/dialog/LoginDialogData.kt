package app.dialog

/** The account a subscription belongs to, against the account signed in now. */
data class LoginDialogData(
    val maskedEmail: String,
    val accountType: String,
    val loginType: String,
    val loginMethod: String,
)
