// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): base of a custom native network
// adapter (the SDK's waterfall would drive it; the stand-in has none).
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
