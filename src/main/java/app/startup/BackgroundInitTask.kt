package app.startup

import app.common2.MediaFileScanner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up block TaskRunner kind 11 launches on the IO dispatcher: it fills the in-memory
 * document lists from the stored documents, so the lists are ready before a screen asks for them.
 * The continuation argument is the launch's (none when made by hand).
 */
class BackgroundInitTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MediaFileScanner.refreshFromDatabase()
    }
}
