package app.event

/** Posted when the saved login is replaced or cleared, so screens showing the user refresh. */
class ExpiredEvent
