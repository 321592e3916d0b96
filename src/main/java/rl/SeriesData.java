package rl;

/**
 * A chart's data: its series.
 */
public interface SeriesData {
    int seriesCount();
}
