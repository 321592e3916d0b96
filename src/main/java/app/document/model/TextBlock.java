/*
 * Mutable holder for one styled block of text: its name and value, spacing and margins, color and
 * font settings, untyped run and attribute collections, and a list of TextStyle entries.
 * Collections start empty; the other fields keep their defaults until assigned.
 */
package app.document.model;

import app.geom.Rect2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TextBlock {
    public final ArrayList runs = new ArrayList();
    public List<TextStyle> styles = new ArrayList<>();
    public String name;
    public String value;
    public float lineSpacing;
    public float marginTop;
    public float marginRight;
    public float marginBottom;
    public float marginLeft;
    public String color;
    public String fontFamily;
    public Rect2 font;
    public HashMap attributes = new HashMap();

    public TextBlock() {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }
}
