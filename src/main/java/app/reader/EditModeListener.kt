/*
 * Reconfigures the reader's handle bar and view mode when an annotation tool is chosen or cleared.
 * A null tool only refreshes the annotation selection and sets the view model's first-page flag to
 * false. Any other tool first deselects the displayed page and resets the handles. Every tool
 * except Ink then checks a handle-bar icon, hides the handles, switches the reader to selection
 * mode and starts a guide toast job. Ink builds the colour list once, observes toolbar colour
 * changes, shows the handles and switches the reader to drawing mode.
 */
package app.reader

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.tool.AnnotationTool
import app.anim.PageView
import app.anim.PdfViewBase
import app.databinding.EditorBinding
import app.list.ColorAdapter
import app.ui.listeners.ToolsNavObserver
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import com.selravex.allpdf.view.ui.widget.JaldeTroHandleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Called as a function of a nullable tool; it keeps no state of its own and works only through the
 * activity, its binding and its view model.
 */
class EditModeListener(
    private val binding: EditorBinding,
    private val activity: AllLovePDFPDFReaderActivity,
) : Function1<AnnotationTool?, Unit> {

    override fun invoke(annotationTool: AnnotationTool?){
        if (annotationTool == null) {
            activity.refreshAnnotSelection()
            activity.viewModel.isFirstPageLive.value = false
            return
        }
        val activeView = activity.readerView.getDisplayedView()
        // Only a PageView has a selection to drop; other displayed views are left as they are.
        if (activeView is PageView) {
            activeView.deselect()
        }
        binding.handleBar.resetHandles()
        activity.refreshAnnotSelection()
        // Both the selection and the drawing branch pass this same action to setTheme.
        val action = JaldeTroAction.Accept
        if (annotationTool != AnnotationTool.Ink) {
            val viewModel = activity.viewModel
            val theme = viewModel.currentLayout
            // The checked icon follows the view model's currentLayout, not the tool passed in; any
            // value other than Highlight, Underline or StrikeOut checks the first icon.
            when (theme) {
                AnnotationTool.Highlight -> {
                    activity.binding.handleBar.binding.fourthIcon.isChecked = true
                }

                AnnotationTool.Underline -> {
                    activity.binding.handleBar.binding.fifthIcon.isChecked = true
                }

                AnnotationTool.StrikeOut -> {
                    activity.binding.handleBar.binding.thirdIcon.isChecked = true
                }

                else -> {
                    activity.binding.handleBar.binding.firstIcon.isChecked = true
                }
            }
            activity.binding.handleBar.hideHandles()
            viewModel.setTheme(action)
            activity.readerView.setMode(PdfViewBase.ViewMode.Selecting)
            // Runs on the IO dispatcher in the activity's lifecycle scope, so it is cancelled when
            // the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO) { EditGuideToastJob(activity).invokeSuspend() }
            return
        }
        val viewModel = activity.viewModel
        val editHandleBar = activity.binding.handleBar
        // The colour adapter is stored in editState, so a later Ink selection reuses the existing
        // list and its layout manager and animator.
        if (editHandleBar.editState == null) {
            editHandleBar.editState =
                ColorAdapter(editHandleBar.context, JaldeTroHandleBar.COLOR_RES_IDS, viewModel)
            editHandleBar.binding.recyclerView.adapter = editHandleBar.editState
            val linearLayoutManager = LinearLayoutManager(editHandleBar.context)
            // 0 is LinearLayoutManager.HORIZONTAL, so the colour swatches scroll sideways.
            linearLayoutManager.orientation = 0
            editHandleBar.binding.recyclerView.layoutManager = linearLayoutManager
            val defaultItemAnimator = DefaultItemAnimator()
            defaultItemAnimator.changeDuration = 400L
            editHandleBar.binding.recyclerView.itemAnimator = defaultItemAnimator
        }
        // Colour changes in the view model reach ColorChangeListener through ToolsNavObserver, and
        // the observation is bound to the activity's lifecycle.
        activity.viewModel.toolbarColorLive.observe(activity, ToolsNavObserver(3, ColorChangeListener(activity)))
        activity.binding.handleBar.binding.secondIcon.setBackgroundColor(ContextCompat.getColor(activity.binding.handleBar.context, R.color.white))
        activity.binding.handleBar.showHandles()
        activity.viewModel.setTheme(action)
        activity.readerView.setMode(PdfViewBase.ViewMode.Drawing)
    }

}
