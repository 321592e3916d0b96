// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the timer of a shown ad page, paused and
// resumed with the page and cancelled when it closes.
package com.kwai.network.hostswitch;

public interface AdTimer {
    void cancel();

    void pause();

    void resume();
}
