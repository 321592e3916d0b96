package ei;

import java.util.Iterator;

/**
 * A shape's record container: its records can be walked in order or looked up by type.
 */
public class SubscriptionViewModel extends ContainerRecord {
    public SubscriptionViewModel(int type) {
        super(type);
    }

    public PropertyIterator iterateProperties() {
        return new PropertyIterator(children.iterator());
    }

    /** The first child record of the given type, or null. */
    public PropertyNode getProperty(short type) {
        for (RecordNode child : children) {
            if (child.getType() == type) {
                return (PropertyNode) child;
            }
        }
        return null;
    }

    public static final class PropertyIterator implements Iterator<RecordNode> {
        private final Iterator<RecordNode> records;

        PropertyIterator(Iterator<RecordNode> records) {
            this.records = records;
        }

        @Override
        public boolean hasNext() {
            return records.hasNext();
        }

        @Override
        public RecordNode next() {
            return records.next();
        }
    }
}
