// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): SDK start-up;
// there is nothing to start, so initialize() reports success on the main thread.
package com.facebook.ads;

import android.content.Context;

import standin.AdPlaceholder;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            InitListener l = listener;
            AdPlaceholder.post(() -> {
                initialized = true;
                if (l != null) l.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return "Initialized";
                    }
                });
            });
        }
    }
}
