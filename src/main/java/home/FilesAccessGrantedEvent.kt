package home

/** Posted when all-files access has been granted. */
class FilesAccessGrantedEvent
