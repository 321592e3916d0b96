package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common2.DocType;
import app.dialog.ExportOptionsDialog;
import app.dialog.FileInfoFragment;
import app.dialog.InputDialog;
import app.files.FileOpenUtils;
import app.pdf.TestPdfs;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.R;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A PDF opened from Home shows its pages in the reader, a locked one asks for its password, a damaged one says
 * so; the reader's more menu shows the file's details and shares it. Also the reader view laying out pages from
 * PageAdapter and moving between them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    private ActivityController<AllLovePDFPDFReaderActivity> reader;

    // The reader's gift icon pulses while it shows; Robolectric's Choreographer runs each frame at once, so the looper
    // would never go idle. Paused, frames come as the test moves the clock.
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeReader() {
        if (reader != null) {
            reader.pause().stop().destroy();
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
    }

    /** Opens the file as a tap on its row in Home does (FileOpenUtils.openDocument) and shows the screen it starts. */
    private AllLovePDFPDFReaderActivity openFromHome(File file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity home = (FragmentActivity) AppRoute.start(new Intent(app, AllLovePDFReaderHomeActivity.class));
        FileOpenUtils.INSTANCE.openDocument(home, home.getSupportFragmentManager(), DocEntity.Companion.fromFile(file, DocType.PDF, 0));
        Intent next = AppRoute.awaitNextStart(8000);
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), next.getData());
        reader = Robolectric.buildActivity(AllLovePDFPDFReaderActivity.class, next).setup();
        return reader.get();
    }

    /** Moves the clock a frame at a time, letting the reader's background work run, until done holds. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** The page image the displayed page view shows, once drawn. */
    private static Bitmap shownPage(AllLovePDFPDFReaderActivity activity) {
        PageView2 page = activity.readerView == null ? null : (PageView2) activity.readerView.getDisplayedView();
        View image = page == null ? null : page.getChildAt(0);
        return image instanceof ImageView && ((ImageView) image).getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap() : null;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfFromHomeShowsDarkTextOnWhitePagesAndCountsThem() throws Exception {
        AllLovePDFPDFReaderActivity activity = openFromHome(TestPdfs.make("three", 3, null));
        await("the first page is drawn", () -> shownPage(activity) != null);
        Bitmap page = shownPage(activity);
        // white paper around the text, and the text ("three page 1", 24 pt, an inch from the top left) in dark pixels
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2) | 0xff000000);
        int dark = 0;
        int white = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                int p = page.getPixel(x, y);
                if ((p | 0xff000000) == Color.WHITE) white++;
                else if (Color.red(p) + Color.green(p) + Color.blue(p) < 3 * 0x60 && y < page.getHeight() / 5) dark++;
            }
        }
        assertTrue("dark text pixels: " + dark, dark > 50);
        assertTrue("white pixels: " + white, white > page.getWidth() * page.getHeight() * 9 / 10);
        await("the title counts the pages", () -> "Page 1 of 3".contentEquals(activity.binding.titleText.getText()));
        assertEquals(View.VISIBLE, activity.binding.titleText.getVisibility());
    }

    @Test
    public void lockedPdfAsksForItsPasswordRefusesAWrongOneAndOpensWithItsOwn() throws Exception {
        AllLovePDFPDFReaderActivity activity = openFromHome(TestPdfs.make("locked", 2, "secret"));
        await("the password prompt", () -> shown(activity, InputDialog.class) != null);
        InputDialog prompt = shown(activity, InputDialog.class);
        View form = prompt.getView();
        assertTrue(AppRoute.visibleTexts(form).contains(activity.getString(R.string.input_password)));

        ((EditText) form.findViewById(R.id.et_input)).setText("wrong");
        AppRoute.tap(form.findViewById(R.id.right_button));
        assertTrue(AppRoute.visibleTexts(form).contains(activity.getString(R.string.password_wrong_retry)));
        assertFalse(activity.isFinishing());

        ((EditText) form.findViewById(R.id.et_input)).setText("secret");
        AppRoute.tap(form.findViewById(R.id.right_button));
        await("the pages", () -> shown(activity, InputDialog.class) == null && activity.readerView != null
                && activity.readerView.getDisplayedView() != null);
        assertEquals(2, activity.readerView.getPageCount());
        await("the title counts the pages", () -> "Page 1 of 2".contentEquals(activity.binding.titleText.getText()));
    }

    @Test
    public void emptyFileShowsTheDamagedFileDialog() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.pdf");
        new FileOutputStream(empty).close();
        AllLovePDFPDFReaderActivity activity = openFromHome(empty);
        await("the damaged-file dialog", () -> shown(activity, DialogFragment.class) != null);
        assertTrue(AppRoute.visibleTexts(shown(activity, DialogFragment.class).getView())
                .contains(activity.getString(R.string.pdf_damaged_title)));
    }

    @Test
    public void moreMenuShowsTheFileInfoAndSharesTheFile() throws Exception {
        File pdf = TestPdfs.make("menu", 2, null);
        AllLovePDFPDFReaderActivity activity = openFromHome(pdf);
        await("the first page", () -> activity.readerView != null && activity.readerView.getDisplayedView() != null);

        AppRoute.tap(activity.findViewById(R.id.btn_more));
        await("the more menu", () -> shown(activity, ExportOptionsDialog.class) != null);
        AppRoute.tap(shown(activity, ExportOptionsDialog.class).getView().findViewById(R.id.list_more_info));
        await("the file info", () -> shown(activity, FileInfoFragment.class) != null);
        List<String> info = AppRoute.visibleTexts(shown(activity, FileInfoFragment.class).getView());
        assertTrue(info.toString(), info.contains("menu") && info.contains(pdf.getPath()));
        shown(activity, FileInfoFragment.class).dismiss();
        await("the file info closes", () -> shown(activity, FileInfoFragment.class) == null
                && shown(activity, ExportOptionsDialog.class) == null);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRoute.tap(activity.findViewById(R.id.btn_more));
        await("the more menu", () -> shown(activity, ExportOptionsDialog.class) != null);
        AppRoute.tap(shown(activity, ExportOptionsDialog.class).getView().findViewById(R.id.list_more_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri shared = send.getClipData().getItemAt(0).getUri();
        assertEquals("content", shared.getScheme());
        assertTrue(shared.toString(), shared.getPath().endsWith("/menu.pdf"));
    }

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
    public void scrollBarKeepsItsExtentAndItsEndShowsTheLastPage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Reader reader = new Reader(activity);
        reader.setAdapter(new PageAdapter(activity, new PdfDocumentCore(TestPdfs.make("bar", 4, null).getPath()), 0xff0000ff));
        activity.setContentView(reader);
        reader.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        // the bar measures the pages again, as when it is attached again; the extent stays
        reader.updateContentSize();
        float extent = reader.scrollExtent;
        assertTrue("extent " + extent, extent > 0);
        reader.updateContentSize();
        assertEquals(extent, reader.scrollExtent, 0f);
        // the bar dragged to its end shows the last page
        reader.seekToFraction(1f);
        assertEquals(3, reader.getDisplayedViewIndex());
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
