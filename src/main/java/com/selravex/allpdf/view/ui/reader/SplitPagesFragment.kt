/*
 * Fragment that lists a PDF's pages in a three-column grid so the user can pick pages to split
 * into a new file. A click on the done button collects the indices of the selected items, asks for
 * a name through an InputDialog and hands both to FileNameDialogListener. startPdfLoad runs
 * SplitPdfTask in lifecycleScope with the "pdf_uri" argument. The host activity implements
 * SplitCallbacks to receive close requests and supply the file name. The adapter is not assigned
 * here; until it is, done does nothing and select all only toggles the icon and the button.
 */
package com.selravex.allpdf.view.ui.reader

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import androidx.viewbinding.ViewBindings
import app.base.CounterViewModel
import app.common2.Analytics
import app.common2.hasDocument
import app.databinding.ButtonImagesListBinding
import app.widget.GridSpacingDecoration
import app.dialog.InputDialog
import app.files.NotificationHelper
import app.list.PageListAdapter
import app.list.SelectionState
import app.pdf.PageSize
import app.reader.FileNameDialogListener
import app.reader.SplitPdfTask
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so one onClick serves the done button, the close icon
 * and the select-all icon.
 */
class SplitPagesFragment : BaseFragment<CounterViewModel, ButtonImagesListBinding>(), View.OnClickListener {
    /**
     * Page list adapter; while it is null, the click paths that need it skip their list work.
     */
    var adapter: PageListAdapter? = null
    /**
     * Holds the cache whose bitmap cache is evicted in onDestroyView.
     */
    var model: PageSize? = null
    /**
     * Set in onAttach only when the context implements SplitCallbacks; while it is null, close
     * requests are dropped and the file name is empty.
     */
    var listener: SplitCallbacks? = null
    /**
     * Set in onResume and read by onPause to measure time spent on the page.
     */
    var resumeTime = 0L

    companion object {
        const val ZERO = 0
    }

    /**
     * Checks the inflated view's children in a fixed order and builds the binding only when all
     * eight are found; two of them are checked but not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ButtonImagesListBinding {
        val view = inflater.inflate(2131558770, null, false)
        // Each required child is looked up in turn; the first one missing is reported by its id.
        var missingId = 2131362296
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362296)
        if (button != null) {
            missingId = 2131362304
            val firstIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (firstIcon != null) {
                missingId = 2131362346
                val secondIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362346)
                if (secondIcon != null) {
                    missingId = 2131362539
                    val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362539)
                    if (frameContainer != null) {
                        missingId = 2131362818
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362818) != null) {
                            missingId = 2131363170
                            val rightContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131363170)
                            if (rightContainer != null) {
                                missingId = 2131363219
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363219)
                                if (recyclerView != null) {
                                    missingId = 2131363487
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363487) != null) {
                                        return ButtonImagesListBinding(
                                            view as ConstraintLayout, button, firstIcon, secondIcon,
                                            frameContainer, rightContainer, recyclerView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId now holds the id of the first child that was not found, so the exception names
        // that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Wires the three clickable views to this fragment and sets up the grid; when binding is null,
     * nothing is set up.
     */
    override fun initData(arg: Bundle?) {
        val space = resources.getDimensionPixelSize(R.dimen.dimen_5px)
        binding?.run {
            button.setOnClickListener(this@SplitPagesFragment)
            firstIcon.setOnClickListener(this@SplitPagesFragment)
            secondIcon.setOnClickListener(this@SplitPagesFragment)
            // Three pages per row.
            val layoutManager = GridLayoutManager(activity, 3)
            val rv = recyclerView
            rv.layoutManager = layoutManager
            // Inserted at position ZERO, so it comes before any other decoration.
            rv.addItemDecoration(GridSpacingDecoration(space), ZERO)
            rightContainer.setVisibility(View.VISIBLE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SplitCallbacks) {
            listener = context
        }
    }

    /**
     * Returns early when the view is gone; the close icon only forwards to the listener.
     */
    override fun onClick(v: View) {
        val b = binding ?: return
        if (v == b.firstIcon) {
            listener?.onCloseRequested()
        } else {
            val secondIcon = b.secondIcon
            val selectAll = v == secondIcon
            val btnDone = b.button
            if (selectAll) {
                // Select all toggles on the icon's own selected state, so a second click clears
                // every item.
                val newSelected = !secondIcon.isSelected
                val pageAdapter = adapter
                if (pageAdapter != null) {
                    // The count becomes totalCount or zero, for example 12 or 0 for a 12-page
                    // file, which matches the flag then set on every item.
                    pageAdapter.setSelectedCount(if (newSelected) pageAdapter.totalCount else ZERO)
                    for (item in pageAdapter.items) {
                        (item as SelectionState).selected = newSelected
                    }
                    pageAdapter.notifyDataSetChanged()
                }
                // Done is enabled only right after selecting everything; these two lines run even
                // when adapter is null.
                btnDone.isEnabled = newSelected
                secondIcon.setSelected(newSelected)
            } else if (v == btnDone) {
                val pageAdapter = adapter
                if (pageAdapter != null) {
                    // Indices are taken from each item's own index field, in list order.
                    val selectedIndices = java.util.ArrayList<Int>()
                    for (item in pageAdapter.items as java.util.ArrayList<SelectionState>) {
                        if (item.selected) {
                            selectedIndices.add(item.index)
                        }
                    }
                    // Locale.ENGLISH keeps the timestamp digits ASCII whatever the device locale.
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
                    val now = sdf.format(System.currentTimeMillis())
                    // Shown through the child fragment manager; FileNameDialogListener gets this
                    // fragment and the chosen indices.
                    InputDialog(
                        message = getString(R.string.save_as),
                        hint = getString(R.string.enter_new_name),
                        initialText = getString(R.string.default_pdf_new_name) + "_" + now,
                        listener3 = FileNameDialogListener(this, selectedIndices)
                    ).showSafely(childFragmentManager)
                }
            }
        }
    }

    /**
     * Shows a toast, then posts a notification only when notifications are enabled for the
     * application context.
     */
    fun requestStoragePermission() {
        ToastUtils.showShort(getString(R.string.all_permission_before_your_operation))
        val context = ApplicationAllLovePDF.InstanceProvider.getInstance()
        if (NotificationHelper.isNotificationEnabled(context)) {
            NotificationHelper.showNotification(context, 10)
        }
    }

    /**
     * Enables or disables the done button, the select-all icon and the page grid together; does
     * nothing when binding is null.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        binding?.run {
            button.isEnabled = enabled
            secondIcon.isEnabled = enabled
            recyclerView.isEnabled = enabled
        }
    }

    /**
     * Returns false without loading when hasDocument matches pdfPath as a display name. Otherwise
     * it returns true, even when there are no arguments or no pdf_uri and nothing is launched.
     */
    fun startPdfLoad(context: Context, pdfPath: String, startIndex: List<Int>?): Boolean {
        if (context.hasDocument(displayName = pdfPath)) {
            return false
        }
        val args = arguments
        if (args != null) {
            // API 33 and above use the typed getParcelable; older versions use the deprecated form
            // with a safe cast.
            val pdfUri = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("pdf_uri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable("pdf_uri") as? Uri
            }
            if (pdfUri != null) {
                // The file name is empty when no listener is attached.
                val fileName = listener?.getFileName() ?: ""
                val cr = context.contentResolver
                // The task runs in lifecycleScope, so it is cancelled when the fragment's
                // lifecycle is destroyed; a null startIndex becomes an empty list.
                lifecycleScope.launch {
                    SplitPdfTask(this@SplitPagesFragment, cr, pdfUri, pdfPath, fileName, startIndex.orEmpty(), context).run()
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Time since the last onResume is reported as a bucket from Analytics.TIME_LEVELS rather
        // than as raw milliseconds.
        Analytics.sendEvent(
            "enter_split_file_page",
            Analytics.bucketLabel(System.currentTimeMillis() - resumeTime, Analytics.TIME_LEVELS)
        )
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees cached page bitmaps; skipped when model or its bitmap cache is null.
        model?.let { it.cache.bitmapCache?.evictAll() }
    }

    /**
     * Implemented by the host activity: the close icon calls onCloseRequested, and getFileName
     * supplies the name passed to SplitPdfTask.
     */
    interface SplitCallbacks {
        fun onCloseRequested()
        fun getFileName(): String
    }
}
