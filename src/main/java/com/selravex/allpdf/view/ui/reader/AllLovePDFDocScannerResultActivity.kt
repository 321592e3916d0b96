/*
 * Shows the result of a document scan. It opens the PDF whose path arrives in an intent extra,
 * loads its pages into PreviewViewModel in the background, and mirrors the view model's preview
 * bitmap and title into the card. initView wires the buttons that open the file, share it by
 * email, close the screen and rename it through an input dialog. Every action reads the path kept
 * in the view model, which observeToast sets only when the document opens successfully.
 */
package com.selravex.allpdf.view.ui.reader

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import com.selravex.allpdf.R
import com.google.android.material.imageview.ShapeableImageView

import app.base.CallbackAdapter

import app.activity.BaseActivity
import app.base.CounterViewModel

import app.common2.ShareUtils

import app.databinding.ItemCardBinding

import app.files.FileOpenUtils
import app.files.ViewClickBinder

import subscription.ActivityClickListener

import app.dialog.InputDialog

import app.reader.ScanResultRenameListener
import app.ui.listeners.ReaderObserver

import com.blankj.utilcode.util.FileUtils

import java.io.File

import kotlinx.coroutines.launch

import app.editor.LoadPagesJob
import app.editor.PreviewViewModel

import app.anim.PdfDocumentCore

class AllLovePDFDocScannerResultActivity : BaseActivity<PreviewViewModel, ItemCardBinding>() {

    /**
     * Besides the base behaviour, this opens the document and registers the preview and title
     * observers. Both observers are tied to this activity's lifecycle, so they stop receiving
     * updates once it is destroyed.
     */
    override fun observeToast() {
        super.observeToast()
        val vm = viewModel as PreviewViewModel
        // A missing extra becomes an empty string, which skips opening the document altogether.
        val stringExtra = intent.getStringExtra("kYgfSWsx") ?: ""
        var model: PdfDocumentCore? = null
        if (stringExtra.isNotEmpty()) {
            val core = PdfDocumentCore(stringExtra)
            // A core whose document is null is discarded, so path, title and page loading are all
            // left untouched.
            if (core.document != null) {
                model = core
            }
        }
        if (model != null) {
            vm.path = stringExtra
            // The title is the file name without its extension, so /scans/scan_01.pdf becomes
            // scan_01.
            vm.title.value = FileUtils.getFileNameNoExtension(stringExtra)
            // Loading runs in viewModelScope, so it survives activity recreation and stops only
            // when the view model is cleared.
            vm.viewModelScope.launch { LoadPagesJob(vm, model).run() }
        }

        (viewModel as PreviewViewModel).preview.observe(
            this,
            ReaderObserver(4) { bitmap: Bitmap? ->
                if (bitmap != null) {
                    // A null bitmap is ignored, so the last preview stays visible.
                    binding.cardSelectImage.setImageBitmap(bitmap)
                }
            }
        )
        (viewModel as PreviewViewModel).title.observe(
            this,
            CallbackAdapter(6) { title: String? ->
                if (title != null) {
                    // A null title is ignored, so the label keeps its previous text.
                    binding.itemText.text = title
                }
            }
        )
    }

    /**
     * Each required child is looked up in turn, and id is set before each lookup so that the
     * exception names the first view that is missing.
     */
    override fun createBinding(): ItemCardBinding {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.item_card, null, false)

        var id = R.id.icon
        val c = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (c != null) {
            id = R.id.shape_image
            val c2 = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
            if (c2 != null) {
                id = R.id.icon_view
                val c3 = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (c3 != null) {
                    id = R.id.info_layout
                    val c4 = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (c4 != null) {
                        id = R.id.title_text
                        val c5 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (c5 != null) {
                            id = R.id.date_text
                            val c6 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (c6 != null) {
                                id = R.id.description_text
                                val c7 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (c7 != null) {
                                    id = R.id.status_text
                                    val c8 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (c8 != null) {
                                        id = R.id.title_text_2
                                        val c9 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (c9 != null) {
                                            return ItemCardBinding(
                                                view as ConstraintLayout,
                                                c, c2, c3, c5, c6, c7, c8
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun initView(savedInstanceState: Bundle?) {
        val b = binding
        b.cardImage.setOnClickListener(
            ActivityClickListener(this, 1)
        )

        ViewClickBinder.bindClick(binding.itemSizeTitle) {
            val path = (viewModel as PreviewViewModel).path
            val uri = Uri.fromFile(File(path))
            val extra = intent?.getLongExtra("xnvsYLtP", 0L) ?: 0L
            FileOpenUtils.launchFileOpen(this@AllLovePDFDocScannerResultActivity, uri, extra)
        }

        ViewClickBinder.bindClick(binding.itemTitle) {
            val path = (viewModel as PreviewViewModel).path
            ShareUtils.shareByEmail(this@AllLovePDFDocScannerResultActivity, path)
        }

        ViewClickBinder.bindClick(binding.itemInfo) {
            finish()
        }

        ViewClickBinder.bindClick(binding.ivInfo) {
            val vm = viewModel as PreviewViewModel
            // The dialog is prefilled with the current file name without its extension. The rename
            // listener is bound to this activity.
            val dialog = InputDialog(
                message = getString(R.string.rename_file),
                hint = getString(R.string.enter_file_name),
                caption = FileUtils.getFileNameNoExtension(vm.path),
                listener3 = ScanResultRenameListener(this@AllLovePDFDocScannerResultActivity)
            )
            dialog.showSafely(supportFragmentManager)
        }
    }

}
