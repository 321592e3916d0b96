/*
 * Holds three constant strings: two keys and a strategy name.
 */
package app.ads2;

public final class AdConfig2 {
    public final String primaryKey = "YOUR_APP_ID";
    public final String secondaryKey = "YOUR_APP_KEY";
    public final String strategyName = "localStrategy";
}
