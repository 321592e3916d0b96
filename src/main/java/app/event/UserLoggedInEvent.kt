package app.event

/** Posted after a login result is saved. */
class UserLoggedInEvent
