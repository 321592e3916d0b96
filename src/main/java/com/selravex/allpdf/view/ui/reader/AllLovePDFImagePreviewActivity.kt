/*
 * Shows one bitmap, taken from the shared AppState.longImage reference, in a zoomable viewer and
 * lets the user save it or close the screen. createBinding inflates the layout and fails on the
 * first missing view. initView sends the entry event and loads the bitmap. It also wires the error
 * icon to finish and the message text to a background saveLongImage call.
 */
package com.selravex.allpdf.view.ui.reader

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.common2.Analytics
import app.databinding.ConstraintImageViewerBinding
import app.event.ClickAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllLovePDFImagePreviewActivity : BaseActivity<CounterViewModel, ConstraintImageViewerBinding>()
{
    /**
     * id is reassigned before each of the six lookups, so a null result leaves id on the missing
     * view and its resource name goes into the exception. The ConstraintLayout and ScrollView
     * results are not kept, but those views are still required.
     */
    override fun createBinding(): ConstraintImageViewerBinding
    {
        val view = layoutInflater.inflate(2131558446, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131362304
        run {
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362739
            val imageView = ViewBindings.findChildViewById<SubsamplingScaleImageView>(view, id) ?: return@run
            id = 2131362818
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131363170
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = 2131363232
            ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@run
            id = 2131363464
            val statusText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            return ConstraintImageViewerBinding(view as ConstraintLayout, icon, imageView, progressBar, statusText)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(bundle: Bundle?) {
        Analytics.sendEventWithoutValue(Analytics.INSTANCE, "enter_review_long_image")
        val binder = binding
        binder.icImageErrorLoad.setOnClickListener(ClickAction(1, { _: AppCompatImageView -> finish() }, binder.icImageErrorLoad))

        // get() can return null, in which case the viewer is left without an image.
        val bitmap = (app.state.AppState.longImage?.get())
        bitmap?.let {
            with(binder.imageViewer) {
                // Minimum scale type 3 is the library's custom type, so zoom runs from minScale
                // 1.0, the bitmap's own pixel size, up to 1.5.
                minScale = 1.0f
                maxScale = 1.5f
                setMinimumScaleType(3)
                setImage(ImageSource.bitmap(it))
            }
        }

        binder.textMessage.setOnClickListener(ClickAction(1, { _: AppCompatTextView ->
            Analytics.sendEventWithoutValue(Analytics.INSTANCE, "long_image_save_click")
            // The reference is read again at click time rather than reusing the bitmap from
            // initView, so a bitmap released since then is not saved and the progress bar stays
            // hidden.
            val ref: Bitmap? = app.state.AppState.longImage?.get()
            ref?.let {
                // The progress bar is shown (0, VISIBLE) on the main thread before the save starts
                // on the IO dispatcher.
                binder.progressBar.visibility = 0
                lifecycleScope.launch(Dispatchers.IO) { saveLongImage(it, binder) }
            }
        }, binder.textMessage))
    }
}
