package app.event

/** Posted when the user leaves a finished document to review it, after the action sheet closes. */
class ReviewEvent
