package app.ads2;

import ad.ConfigFetchCallback;
import zc.AdInfo;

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
     * Must be set, ending in "/", before DbIdApi.ApiFactory.create runs.
     */
    public static String baseUrl = "";
    public static String adUnitId = "";
    public static String userId = "";
    public static boolean debugEnabled;
    public static AdPriorityMap cacheHolder;
    public static AdConfig2 sessionHolder;
    public static long lastRequestTime;
    public static boolean showing;

}
