package uh;

/**
 * A fill: its type (0 solid, -1 none) and ARGB colour.
 */
public class Fill {
    public int type;
    public int color = 0xFF000000;
}
