package app.ad;

import of.DeviceInfo;
import app.ads2.AdsGlobals;

public final class ConfigTokenListener implements DeviceInfo.IdListener {
    @Override
    public void onId(String id) {
        // Both globals receive the same id.
        AdsGlobals.userId = id;
        AdsGlobals.adUnitId = id;
    }
}
