// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's AdMob interstitial adapter,
// of which the app reads the unit group info; the stand-in fills with its own placeholder, never through this
// adapter.
package com.anythink.network.admob;

import com.anythink.core.common.g.bm_2;

public class AdmobATInterstitialAdapter {
    private bm_2 unitGroupInfo;

    public bm_2 getUnitGroupInfo() {
        return unitGroupInfo;
    }
}
