package com.selravex.allpdf.view.ui.reader

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.state.AppState
import com.selravex.allpdf.view.AppRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

/** Long image: the preview screen shows the image the convert job handed over and a save control that saves it to photos. */
@RunWith(RobolectricTestRunner::class)
class LongImagePreviewTest {
    /** MediaStore for the test: every new row is the same photo. */
    open class Photos : ContentProvider() {
        companion object {
            val ROW: Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)
        }
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = ROW
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 1
    }

    /** MediaStore for the test that takes no new row, so the save fails. */
    class FullPhotos : Photos() {
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    }

    /** The long image the convert job hands over; the test holds it, as the job does, since the hand-over is weak. */
    private val image = Bitmap.createBitmap(300, 1200, Bitmap.Config.RGB_565)

    /** The preview screen as the convert job opens it, with the long image handed over. */
    private fun openPreview(): AllLovePDFImagePreviewActivity {
        AppState.longImage = WeakReference(image)
        val intent = Intent(RuntimeEnvironment.getApplication(), AllLovePDFImagePreviewActivity::class.java)
        return Robolectric.buildActivity(AllLovePDFImagePreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsHandedOverImageAndSavesIt() {
        val activity = openPreview()

        assertEquals(300, activity.binding.imageViewer.sWidth)
        // the image and the labelled save control are on the screen; the spinner waits for a save
        val shown = Rect()
        assertTrue(activity.binding.imageViewer.getGlobalVisibleRect(shown) && shown.height() > 0)
        val save = activity.binding.textMessage
        assertEquals("Save", save.text.toString())
        assertTrue(save.getGlobalVisibleRect(shown) && shown.height() == save.height && save.height > 0)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        // the photo's bytes, kept in memory: closing a ParcelFileDescriptor needs java.io opened to Robolectric
        val photo = ByteArrayOutputStream()
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        Shadows.shadowOf(activity.contentResolver).registerOutputStream(Photos.ROW, photo)
        activity.binding.textMessage.performClick()
        // the save runs on the IO dispatcher, then reports on Main
        val deadline = System.currentTimeMillis() + 10000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
        // a JPEG starts with FF D8
        assertEquals(0xFF, photo.toByteArray()[0].toInt() and 0xFF)
        assertEquals(0xD8, photo.toByteArray()[1].toInt() and 0xFF)
    }

    @Test
    fun failedSaveHidesTheSpinnerAndStays() {
        val activity = openPreview()
        Robolectric.setupContentProvider(FullPhotos::class.java, MediaStore.AUTHORITY)
        activity.binding.textMessage.performClick()
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        AppRoute.waitUntil("the failed save", 10000) { activity.binding.progressBar.visibility == View.GONE }
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertTrue(!activity.isFinishing)
    }
}
