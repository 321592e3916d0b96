package app.model

/** Names a document in DocumentCache: two keys for the same path are the same key. */
data class DocumentKey(val path: String)
