/*
 * Holds the last ad load time, which stays -1.0 until a time is set.
 */
package app.ads.state;

public final class LoadTiming {
    public double lastLoadTime = -1.0;
}
