/*
 * Runs a delayed UI step picked by mode: mode 0 pulses the close icon, and any other value may
 * show the first-time edit guide. The guide is an overlay added to the decor view around the add
 * button's bounds. It is wired to click handlers and to a back callback that removes it. After
 * that, a flag is written to MMKV, which is initialised lazily if needed.
 */
package app.reader

import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.common2.Analytics
import app.common2.KeyValueStore
import app.editor.PdfViewModel
import app.event.DebouncedClickListener
import app.event.EditTipDismissAction
import app.event.RemoveScanTipBackCallback
import app.handlers2.ClickActionHandler
import app.jaldetro.HighlightOverlayView
import app.storage.MmkvInitializer
import app.util.ViewBounds
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tencent.mmkv.MMKV

class ReaderDelayedTask(private val activity: AllLovePDFPDFReaderActivity, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0){
            activity.pulseView(activity.binding.closeIcon)
        } else {
            val addButton: FloatingActionButton = activity.binding.addButton
            if (PdfViewModel.shouldShowEditGuide()) {
                // The highlight is measured relative to the decor view, so it only matches the
                // add button once layout has placed it.
                val rect: Rect = ViewBounds.rectIn(activity.window.decorView as ViewGroup, addButton)
                val highlightRect = RectF(rect)
                Analytics.sendEvent("edit_button_tip_show", null)
                try {
                    val dispatcher = activity.onBackPressedDispatcher
                    val group = activity.window.decorView as ViewGroup
                    val overlay = HighlightOverlayView(activity)
                    // The click listener, highlight rect and child listeners are all set before
                    // the overlay is added, so it is fully wired on its first draw.
                    overlay.setOnClickListener(ClickActionHandler(dispatcher, 1))
                    overlay.setHighlightRect(highlightRect)
                    overlay.setHighlightViewClick(EditTipDismissAction(group, overlay, activity))
                    // The child is looked up by raw id; if it is absent, the null result throws
                    // here and is caught below.
                    overlay.findViewById<View>(2131362321).setOnClickListener(DebouncedClickListener(group, overlay, 0))
                    group.addView(overlay)
                    // The back callback is registered only after the overlay is in the view tree,
                    // so back removes an overlay that is attached.
                    dispatcher.addCallback(RemoveScanTipBackCallback(overlay, group, dispatcher))
                } catch (e: Throwable) {
                    // A failure here is only reported; the guide flag below is still written.
                    app.crash.CrashReporter.getInstance().recordException(e)
                }
                // Remember that the edit guide has been shown
                if (!TextUtils.isEmpty("SHOW_PDF_EDIT_GUIDE")) {
                    try {
                        // Double-checked initialisation under the MmkvInitializer class lock, so
                        // concurrent callers initialise MMKV and set the shared instance once.
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        // Any error while storing the flag is swallowed silently.
                        KeyValueStore.mmkv?.encode("SHOW_PDF_EDIT_GUIDE", true)
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
