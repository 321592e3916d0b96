package xh;

/**
 * A group of flagged items with a flags word of its own; resetting clears all of them.
 */
public class FlagGroup {
    public int flags;
    public FlagItem[] items;
}
