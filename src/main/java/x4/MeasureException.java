package x4;

/**
 * A number could not be read.
 */
public class MeasureException extends Exception {
    public MeasureException(String message) {
        super(message);
    }
}
