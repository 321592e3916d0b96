package of;

/**
 * The device id of the ad SDK, handed to a listener once it is known.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public interface IdListener {
        void onId(String id);
    }
}
