package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.pdf.TestPdfs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Job 4, the page view part: the reader view lays out a document's pages from PageAdapter and moves between them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    static class Reader extends PdfViewBase {
        Reader(FragmentActivity a) {
            super(a);
        }

        @Override
        public void onScrollStarted() {
        }

        @Override
        public void onBoundaryReached() {
        }

        @Override
        public void onStartEdgeReached() {
        }
    }

    @Test
    public void showsPagesAndChangesPage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PdfDocumentCore core = new PdfDocumentCore(TestPdfs.make("view", 4, null).getPath());
        Reader reader = new Reader(activity);
        reader.setAdapter(new PageAdapter(activity, core, 0xff0000ff));
        FrameLayout root = new FrameLayout(activity);
        root.addView(reader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        assertEquals(4, reader.getPageCount());
        List<PageView2> pages = reader.getDisplayPages();
        assertTrue(pages.size() >= 1);
        assertEquals(0, pages.get(0).getPage());

        reader.setDisplayedViewIndex(1);
        reader.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        assertEquals(1, reader.getDisplayedViewIndex());
        PageView2 shown = (PageView2) reader.getDisplayedView();
        assertNotNull(shown);
        assertEquals(1, shown.getPage());
        // the page is fitted to the view: a 612x792 page in 1080x1920 is 1080 wide
        assertEquals(1080, shown.getMSize().x);
    }
}
