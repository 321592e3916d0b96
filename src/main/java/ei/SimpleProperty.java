package ei;

/**
 * A property holding one int.
 */
public class SimpleProperty extends Property {
    public int value;

    public SimpleProperty(int value, short propertyId) {
        super(propertyId);
        this.value = value;
    }
}
