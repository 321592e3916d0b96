package app.pdf;

/**
 * A slot holding one value that is set later.
 */
public class Holder {
    public Object value;
}
