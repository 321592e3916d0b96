package image;

/**
 * A picture of a spreadsheet row: its image bytes and its anchor. RecordMap.clear drops both.
 */
public class Picture {
    public byte[] data;
    public Object anchor;

    public Picture(byte[] data, Object anchor) {
        this.data = data;
        this.anchor = anchor;
    }
}
