package ei;

/**
 * A record of an office drawing stream, known by its type (-4085 holds shape properties).
 */
public class RecordNode {
    public int type;

    public RecordNode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
