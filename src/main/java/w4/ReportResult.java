package w4;

import x4.Measure;
import x4.MeasureException;

/**
 * Reads a number from a Measure.
 */
public final class ReportResult {
    private ReportResult() {
    }

    public static float measure(Measure value) throws MeasureException {
        return value.read();
    }
}
