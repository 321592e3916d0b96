package home

/** Posted when documents were added or removed, so the home data is loaded again. */
class FilesChangedEvent
