// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): download-confirm details of a network
// (never sent by the stand-in).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
