// Stand-in for the office engine's view renderer (not served, not rebuilt): lays the pages that
// office.ReaderTask read out as plain views, one block per page, sheet or slide, in a scroll view.
package officeui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import office.DocumentText;
import office.ReaderTask;

public class ViewRenderer {
    public final Context context;
    private ScrollView scroll;
    private LinearLayout pages;

    public ViewRenderer(Context context) {
        this.context = context;
    }

    public View render(DocumentText document, ReaderTask task) {
        scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        for (DocumentText.Page page : document.pages) {
            LinearLayout block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            block.setPadding(24, 24, 24, 24);
            TextView title = new TextView(context);
            title.setText(page.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            block.addView(title);
            for (String[] row : page.rows) {
                if (row.length <= 1) {
                    TextView line = new TextView(context);
                    line.setText(row.length == 0 ? "" : row[0]);
                    block.addView(line);
                } else {
                    LinearLayout cells = new LinearLayout(context);
                    for (String cell : row) {
                        TextView text = new TextView(context);
                        text.setText(cell);
                        text.setPadding(8, 4, 8, 4);
                        cells.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
                    }
                    block.addView(cells);
                }
            }
            pages.addView(block);
        }
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            task.host.onScroll();
            task.host.updatePageIndicator();
        });
        return scroll;
    }

    /** The 1-based page whose block is at the top of the scroll view. */
    public int currentPage() {
        if (pages == null || pages.getChildCount() == 0) {
            return 0;
        }
        int y = scroll.getScrollY();
        int page = 1;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTop() <= y) {
                page = i + 1;
            }
        }
        return page;
    }
}
