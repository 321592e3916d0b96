package app.event

/** Posted when the stored third-party login is replaced (logout, account removal). */
class ThirdPartyLoginEvent
