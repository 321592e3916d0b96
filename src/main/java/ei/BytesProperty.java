package ei;

/**
 * A property holding raw bytes, such as UTF-16LE text.
 */
public class BytesProperty extends Property {
    public byte[] data;

    public BytesProperty(short propertyId, byte[] data) {
        super(propertyId);
        this.data = data;
    }
}
