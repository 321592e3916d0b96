package app.login

/** The subscription screen's name for the /pay/google_check answer that ApiResponseCallback parses. */
typealias RestoreInfo = LoginResponse
