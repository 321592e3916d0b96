package ei;

/**
 * The shape options record (type -4085).
 */
public class PropertyRecord extends PropertyContainer {
    public PropertyRecord(int type) {
        super(type);
    }
}
