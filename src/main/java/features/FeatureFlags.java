package features;

/**
 * The feature component built by ClickThrottle's component factory.
 */
public class FeatureFlags {
}
