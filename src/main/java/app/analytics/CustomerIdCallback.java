package app.analytics;

import com.appsflyer.AppsFlyerLib;

import app.device.DeviceInfo;

public final class CustomerIdCallback implements DeviceInfo.Callback {
    @Override
    public final void onIdReady(String id) {
        // AppsFlyer was told in startTracking to wait for this id before starting.
        AppsFlyerLib.getInstance().setCustomerUserId(id);
    }
}
