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

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;

import java.io.File;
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

    @Test
    public void tapOnInternalLinkGivesItsPage() throws Exception {
        File f = TestPdfs.make("links", 3, null);
        try (PDDocument d = PDDocument.load(f)) {
            PDAnnotationLink link = new PDAnnotationLink();
            link.setRectangle(new PDRectangle(72, 600, 228, 50));
            PDPageFitDestination dest = new PDPageFitDestination();
            dest.setPage(d.getPage(2));
            PDActionGoTo goTo = new PDActionGoTo();
            goTo.setDestination(dest);
            link.setAction(goTo);
            d.getPage(0).getAnnotations().add(link);
            d.save(f);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Reader reader = new Reader(activity);
        reader.setAdapter(new PageAdapter(activity, new PdfDocumentCore(f.getPath()), 0xff0000ff));
        activity.setContentView(reader);
        reader.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        PageView2 first = reader.getDisplayPages().get(0);
        long deadline = System.currentTimeMillis() + 10000;
        while (first.getMLinks() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // page point (186, 167) from the top is inside the link; the view shows the page 1080/612 times larger
        float scale = first.getWidth() / 612f;
        assertEquals(2, first.handleLinkTap(first.getLeft() + 186 * scale, first.getTop() + 167 * scale));
        assertEquals(0, first.handleLinkTap(first.getLeft() + 400 * scale, first.getTop() + 167 * scale));
    }
}
