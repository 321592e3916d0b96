package slide;

import model.PageSize;

/**
 * A view showing a slide; its presentation model gives the page size that page-relative fills span.
 */
public interface SlideView {
    Presentation getPGModel();

    class Presentation {
        public PageSize pageSize;
    }
}
