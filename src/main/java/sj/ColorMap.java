package sj;

/**
 * A slide master's colour map, which line and fill colours are read against.
 */
public class ColorMap {
}
