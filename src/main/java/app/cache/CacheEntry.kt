package app.cache

import app.model.DocumentKey

/** The slot DocumentCache keeps for one document key. */
class CacheEntry(val key: DocumentKey)
