package model;

/**
 * A slide page's size in unscaled units.
 */
public class PageSize {
    public int width;
    public int height;
}
