package ei;

/**
 * A record inside a shape container.
 */
public class PropertyNode extends RecordNode {
    public PropertyNode(int type) {
        super(type);
    }
}
