// Stands in for the newbie-guide overlay library (not served here): one page of a guide and its highlights.
package highlight;

import java.util.ArrayList;
import java.util.List;

public final class GuidePage {
    public final List<HighlightArea> highlights = new ArrayList<>();
}
