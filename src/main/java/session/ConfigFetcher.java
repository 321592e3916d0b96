/*
 * Declares one suspend-style fetch that takes a map, a request function and a failure logger, with
 * the continuation passed last.
 */
package session;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface ConfigFetcher {
    Object fetch(@NotNull Map map, @NotNull Function2 fetchRequest, @NotNull Function2 fetchFailureLogger, @NotNull Continuation fetchContinuation);
}
