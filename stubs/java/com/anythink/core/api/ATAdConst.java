// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): constants of custom-network bidding.
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        USD, RMB, RMB_CENT
    }
}
