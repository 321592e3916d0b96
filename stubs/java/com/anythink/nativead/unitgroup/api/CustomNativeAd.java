// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the native ad a custom adapter bids
// with.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.BaseAd;

public class CustomNativeAd extends BaseAd {
}
