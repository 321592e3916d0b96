/*
 * Three run modes, NORMAL, SAFE and MAX, declared in that ordinal order.
 */
package mode;

public enum RunMode {
    NORMAL,
    SAFE,
    MAX
}
