package sj;

/**
 * The theme a slide's colours and fonts are read against.
 */
public interface ThemeContext {
}
