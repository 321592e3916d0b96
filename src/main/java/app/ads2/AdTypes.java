package app.ads2;

/**
 * Shared pool singletons, one per ad kind. A task picks its pool by passing one of these.
 */
public final class AdTypes {

    public static final AdPool firstType = new AdPool();

    public static final AdPool secondType = new AdPool();

    public static final AdPool thirdType = new AdPool();

    public static final AdPool rewardedType = new AdPool();

    public static final AdPool bannerType = new AdPool();

    public static final AdPool sixthType = new AdPool();
}
