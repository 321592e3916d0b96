package w4;

import x4.Measure;
import x4.MeasureException;

/**
 * Reads a value and scales it by percent.
 */
public interface SwitchConfig {
    Object scaleValue(Measure value, float percent) throws MeasureException;
}
