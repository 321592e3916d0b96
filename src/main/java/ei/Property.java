package ei;

/**
 * One shape property; the low 14 bits of propertyId are its number, the high bits its flags.
 */
public class Property {
    public short propertyId;

    public Property(short propertyId) {
        this.propertyId = propertyId;
    }
}
