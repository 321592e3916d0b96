package rk;

import app.pdf.Holder;

/**
 * The styles a shape falls back on: defaults.value is the default ShapeStyle.
 */
public class StyleContext {
    public final Holder defaults = new Holder();
}
