package ti;

import ei.ContainerRecord;

/**
 * A binary presentation: its pictures and, in source.records.root, the document's drawing group
 * records (which hold the picture store).
 */
public class DocumentModel {
    public PictureEntry[] pictures = new PictureEntry[0];
    public final Source source = new Source();

    public PictureEntry[] getPictures() {
        return pictures;
    }

    public static class Source {
        public final Records records = new Records();
    }

    public static class Records {
        public ContainerRecord root;
    }
}
