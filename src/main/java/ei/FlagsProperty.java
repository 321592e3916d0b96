package ei;

/**
 * A shape record (type -4086) whose flags word describes the shape.
 */
public class FlagsProperty extends PropertyNode {
    public int flags;

    public FlagsProperty(int type, int flags) {
        super(type);
        this.flags = flags;
    }
}
