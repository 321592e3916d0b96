package app.event

/** Posted after a file upload to the cloud succeeds. */
class UploadSuccessEvent
