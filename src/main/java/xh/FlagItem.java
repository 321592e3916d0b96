package xh;

/**
 * An item of a flag group with its own flags word.
 */
public class FlagItem {
    public int flags;
}
