/*
 * Holds a rectangle as four mutable float edges, set empty, directly, or from a list, and prints
 * them as [left,top,right,bottom].
 */
package app.geom;

import java.util.List;

public final class Rect2 {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rect2() {
    }

    @Override
    public final String toString() {
        return "[" + this.left + "," + this.top + "," + this.right + "," + this.bottom + "]";
    }

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes list entries 0 to 3 as left, top, right, bottom; any later entries are ignored.
     */
    public Rect2(List<Number> list) {
        this.left = list.get(0).floatValue();
        this.top = list.get(1).floatValue();
        this.right = list.get(2).floatValue();
        this.bottom = list.get(3).floatValue();
    }
}
