// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): told when the consent dialog closes.
package com.anythink.core.api;

public interface ATGDPRConsentDismissListener {
    void onDismiss(ConsentDismissInfo info);

    class ConsentDismissInfo {
    }
}
