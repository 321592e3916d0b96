package session;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * fetchFailureLogger expects a String message, and other types fail its cast.
 */
public interface ConfigFetcher {
    Object fetch(@NotNull Map map, @NotNull FetchRequest fetchRequest, @NotNull FetchFailureLogger fetchFailureLogger, @NotNull FetchContinuation fetchContinuation);
}
