// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): one reward-ad request: its track id
// and the listener told of its outcome.
package com.kwai.network.hostswitch;

import errors.AdError2;

public class RewardLoadTask {
    public final String trackId;
    public final Params params;

    public RewardLoadTask(String trackId, Params params) {
        this.trackId = trackId;
        this.params = params;
    }

    public static class Params {
        public final Listener listener;

        public Params(Listener listener) {
            this.listener = listener;
        }
    }

    public interface Listener {
        void onAdLoadFailed(String trackId, AdError2 error);
    }
}
