package app.adtype;

/**
 * The order of the app-open placements by the ad type of their provider: 1 the app-open ad
 * (type 2), 2 the interstitial (type 3), 3 the native ad (type 4); 0 for any other type.
 */
public final class AdTypeMapping {
    private AdTypeMapping() {
    }

    public static int ordinal(int adType) {
        switch (adType) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }
}
