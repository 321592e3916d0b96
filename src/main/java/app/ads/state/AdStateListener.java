/*
 * Callback type of AdLoader2.listener, receiving AdState changes.
 */
package app.ads.state;

import org.jetbrains.annotations.NotNull;

public interface AdStateListener {
    void onStateChanged(@NotNull AdState state);
}
