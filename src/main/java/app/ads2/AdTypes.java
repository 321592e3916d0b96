/*
 * Six process-wide AdPool instances, one per ad format, which task classes pass to their
 * AuctionManager superclass to choose where units live.
 */
package app.ads2;

public final class AdTypes {

    public static final AdPool bannerPool = new AdPool();

    public static final AdPool nativePool = new AdPool();

    public static final AdPool interstitialPool = new AdPool();

    public static final AdPool rewardedPool = new AdPool();

    public static final AdPool appOpenPool = new AdPool();

    public static final AdPool typeF = new AdPool();
}
