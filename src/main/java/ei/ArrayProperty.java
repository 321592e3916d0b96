package ei;

/**
 * A property holding an array of fixed-size elements (points, segments, colours).
 */
public class ArrayProperty extends Property {
    public final byte[][] elements;

    public ArrayProperty(short propertyId, byte[][] elements) {
        super(propertyId);
        this.elements = elements;
    }

    public int count() {
        return elements.length;
    }

    public byte[] element(int index) {
        return elements[index];
    }
}
