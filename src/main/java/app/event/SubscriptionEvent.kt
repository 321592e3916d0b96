package app.event

/** Posted once, on the first subscription check of a scan start, to ask for the subscription page. */
class SubscriptionEvent
