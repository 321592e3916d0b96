package app.ads2;

/**
 * Shared pool singletons, one per ad kind. A task picks its pool by passing one of these.
 */
public final class AdTypes {

    public static final AdPool typeA = new AdPool();

    public static final AdPool typeB = new AdPool();

    public static final AdPool typeC = new AdPool();

    public static final AdPool rewardedType = new AdPool();

    public static final AdPool bannerType = new AdPool();

    public static final AdPool typeF = new AdPool();
}
