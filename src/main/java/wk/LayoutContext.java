package wk;

/**
 * How list numbers are laid out: mode 1 counts from the right bearing, other modes from the left.
 */
public class LayoutContext {
    public int mode;
}
