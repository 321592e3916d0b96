/*
 * Contract for a source of session settings: a nullable enabled flag, restart timeout and sampling
 * rate, plus a suspend-style refresh.
 */
package session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

import org.jetbrains.annotations.NotNull;

public interface SessionConfigSource {
    Double getSamplingRate();

    Boolean getSessionsEnabled();

    Duration getSessionsRestartTimeout();

    Object refreshConfig(@NotNull Continuation<? super Unit> continuation);
}
