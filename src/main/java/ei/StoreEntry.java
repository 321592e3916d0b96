package ei;

/**
 * An entry of the picture store: where its picture starts in the picture stream.
 */
public class StoreEntry extends RecordNode {
    public int offset;

    public StoreEntry(int type, int offset) {
        super(type);
        this.offset = offset;
    }
}
