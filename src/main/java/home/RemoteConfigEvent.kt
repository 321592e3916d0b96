package home

/** Posted when the remote config has been fetched. */
class RemoteConfigEvent
