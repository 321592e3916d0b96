package x4;

/**
 * A source of one number read from an animation or layout description.
 */
public interface Measure {
    float read() throws MeasureException;
}
