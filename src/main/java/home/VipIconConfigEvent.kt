package home

/** Posted when the remote setting for the VIP icon changes. */
class VipIconConfigEvent
