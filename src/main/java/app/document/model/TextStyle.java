/*
 * Describes a font by name, size and style code, plus untyped features.
 */
package app.document.model;

import java.util.ArrayList;

public final class TextStyle {
    public final ArrayList features = new ArrayList();
    public String fontName;
    public float fontSize;
    public int fontStyle;

}
