package ei;

/**
 * An int property, built as (value, property id).
 */
public class IntProperty extends SimpleProperty {
    public IntProperty(int value, short propertyId) {
        super(value, propertyId);
    }
}
