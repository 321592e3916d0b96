package app.ads2;

import ad.ConfigFetchCallback;
import adinfo.AdInfo;
import app.request.ServerSetting;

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
     * The app's server setting (ServerSetting, property app.server) points it at another host.
     */
    public static String baseUrl = ServerSetting.rebase("");
    public static String adUnitId = "";
    public static String userId = "";
    public static boolean debugEnabled;
    public static AdPriorityMap cacheHolder;
    public static AdConfig2 sessionHolder;
    public static long lastRequestTime;
    public static boolean showing;

}
