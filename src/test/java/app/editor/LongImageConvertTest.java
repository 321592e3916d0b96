package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import app.pdf.TestPdfs;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** From the tools list: a PDF made into one long image, and the password prompts on the way. */
@RunWith(RobolectricTestRunner.class)
public class LongImageConvertTest {
    /** Runs the main looper until the LiveData holds a value that the check accepts. */
    private static <T> T await(LiveData<T> live, java.util.function.Predicate<T> check) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            T value = live.getValue();
            if (value != null && check.test(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("no value came");
    }

    @Test
    public void pagesOfAPdfBecomeOneTallImage() throws Exception {
        File pdf = TestPdfs.make("long", 3, null);
        LongImageViewModel vm = new LongImageViewModel();

        vm.convertDocument(pdf.getPath(), 0, "");

        Bitmap image = await(vm.getConvertStatusLive(), s -> s.getBitmap() != null).getBitmap();
        assertEquals(3, vm.getDocument().pageCount);
        assertTrue(image.getHeight() > 3 * image.getWidth()); // three letter-size pages, stacked
    }

    @Test
    public void aLockedPdfAsksForItsPasswordAndRejectsAWrongOne() throws Exception {
        File pdf = TestPdfs.make("locked", 2, "secret");
        LongImageViewModel vm = new LongImageViewModel();

        vm.convertDocument(pdf.getPath(), 0, "");
        Pair<Boolean, String> ask = await(vm.getConvertResultLive(), p -> true);
        assertEquals(Boolean.TRUE, ask.getFirst());
        assertEquals(pdf.getPath(), ask.getSecond());

        vm.convertDocument(pdf.getPath(), 0, "wrong");
        assertEquals(Boolean.TRUE, await(vm.getConvertingLive(), b -> true));

        vm.convertDocument(pdf.getPath(), 0, "secret");
        assertNotNull(await(vm.getConvertStatusLive(), s -> s.getBitmap() != null).getBitmap());
        assertEquals(Boolean.FALSE, vm.getConvertResultLive().getValue().getFirst());
    }
}
