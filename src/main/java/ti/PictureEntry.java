package ti;

/**
 * A picture of a document's picture stream, known by where it starts there.
 */
public class PictureEntry {
    public int offset;

    public PictureEntry(int offset) {
        this.offset = offset;
    }
}
