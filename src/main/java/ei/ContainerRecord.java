package ei;

import java.util.ArrayList;
import java.util.List;

/**
 * A record that holds child records.
 */
public class ContainerRecord extends PropertyNode {
    public final List<RecordNode> children = new ArrayList<>();

    public ContainerRecord(int type) {
        super(type);
    }

    public List<RecordNode> getChildren() {
        return children;
    }
}
