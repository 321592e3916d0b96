package qi;

import ei.ContainerRecord;
import ti.DocumentModel;

/**
 * A shape as a slide keeps it: its records and the slide it belongs to.
 */
public class SheetModel {
    public ContainerRecord records;
    public Owner owner;

    public Owner getOwner() {
        return owner;
    }

    /** The slide (or sheet) a shape is on, and the document it belongs to. */
    public static class Owner {
        public DocumentModel document;
    }
}
