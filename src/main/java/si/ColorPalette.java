package si;

/**
 * A document's colour table; lookupColor turns an index into its colour (BGR, as stored).
 */
public class ColorPalette {
    public final int[] colors;

    public ColorPalette(int[] colors) {
        this.colors = colors;
    }

    public int lookupColor(int index) {
        return index >= 0 && index < colors.length ? colors[index] : index;
    }
}
