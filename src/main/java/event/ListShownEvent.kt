package event

/** Posted when a scan of the upload list has finished and the list is shown. */
class ListShownEvent
