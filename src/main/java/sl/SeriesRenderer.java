package sl;

/**
 * How a chart's series are drawn, one renderer entry per series.
 */
public interface SeriesRenderer {
    int seriesCount();
}
