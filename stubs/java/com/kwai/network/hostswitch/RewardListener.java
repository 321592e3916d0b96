// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): what plays a reward ad page's video,
// paused, resumed and released with the page.
package com.kwai.network.hostswitch;

public interface RewardListener {
    void pause();

    void resume();

    void destroy();
}
