package app.ads2;

import ad.ConfigFetchCallback;
import adinfo.AdInfo;

/**
 * Process-wide mutable ad state shared without locking. The string fields start empty, not null.
 */
public final class AdsGlobals {
    public static AdInfo sdkConfig;
    public static boolean loadEnabled = true;
    public static ConfigFetchCallback adConfig;
    public static String appId = "";
    public static String appKey = "";
    /**
     * The ad server's base URL, ending in "/"; it must be set before the bid service is created.
     * The system property allpdf.ads.baseUrl points it at another server.
     */
    public static String baseUrl = System.getProperty("allpdf.ads.baseUrl", "");
    public static String adUnitId = "";
    public static String userId = "";
    public static boolean debugEnabled;
    public static AdPriorityMap cacheHolder;
    public static AdConfig2 sessionHolder;
    public static long lastRequestTime;
    public static boolean showing;

}
