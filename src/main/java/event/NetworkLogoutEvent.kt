package event

/** Tells the cloud screen that the signed-in user changed, so its file list is reloaded. */
class NetworkLogoutEvent
