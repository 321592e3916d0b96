/*
 * A bottom sheet presenting one document: a type icon, the file name, the last-modified date and a
 * title, with a confirm button that opens the document and another button that closes the host
 * activity. newInstance stores every input in the fragment arguments. initViews reads them back to
 * fill the views, and onClick reads the uri, id and event name again. The cancel path and the open
 * callback both post a ReviewEvent on the EventBus and finish the activity, and the sheet
 * dismisses itself after any click.
 */
package app.dialog

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base2.BindingBottomSheet
import app.common2.Analytics
import app.databinding.LinearButtonsBinding
import app.databinding.TextImageTextBinding
import app.event.ReviewEvent
import app.eventbus.EventBus
import app.files.FileOpenUtils
import com.google.android.material.button.MaterialButton

class DocumentActionFragment : BindingBottomSheet<LinearButtonsBinding>(),
    View.OnClickListener {

    /**
     * The parent only supplies layout parameters here; attachToParent is ignored.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearButtonsBinding {
        val view = inflater.inflate(2131558759, parent, false)
        // id tracks the current lookup, so the exception names the first missing child.
        var id = 2131362306
        val cancelButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362306) as MaterialButton?
        if (cancelButton != null) {
            id = 2131362338
            val confirmButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362338) as MaterialButton?
            if (confirmButton != null) {
                id = 2131363080
                val headerView: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363080)
                if (headerView != null) {
                    // The header is an included layout, so it gets its own binding instead of a
                    // cast.
                    val header = TextImageTextBinding.bind(headerView)
                    id = 2131363409
                    val messageText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363409) as AppCompatTextView?
                    if (messageText != null) {
                        return LinearButtonsBinding(view as LinearLayout, cancelButton, confirmButton, header, messageText)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initViews(view: View) {
        arguments?.let { x ->
            val docType = x.getString("docType")
            val docFileName = x.getString("docFileName")
            val docLastDate = x.getLong("docLastDate")
            val docTitle = x.getString("docTitle")
            // If the binding is already gone, the block returns without touching any view.
            with(binding ?: return) {
                with(header) {
                    icon.setImageResource(FileOpenUtils.getIconResForType(docType))
                    subtitle.text = docFileName
                    title.text = FileOpenUtils.createDateFormat(view.context).format(docLastDate)
                }
                messageText.text = docTitle
                confirmButton.setOnClickListener(this@DocumentActionFragment)
                cancelButton.setOnClickListener(this@DocumentActionFragment)
            }
        }
    }

    override fun onClick(v: View?) {
        activity?.let { activity ->
            when {
                // The comparison is by identity, so only the confirm button opens the document;
                // every other view, cancel included, goes to the else branch.
                binding?.confirmButton === v -> arguments?.let { args ->
                    val docUri = if (Build.VERSION.SDK_INT >= 33) {
                        args.getParcelable("docUri", Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>("docUri") as? Uri
                    }
                    val dateId = args.getLong("docId")
                    val event = args.getString("event")
                    // events stays empty unless a known success event arrives. For example,
                    // merge_success_click is sent to Analytics and mapped to merge_success_open,
                    // while an unknown event is still sent but leaves events empty.
                    var events = ""
                    // Analytics runs only for a non-zero id; with id 0, the next block opens the
                    // file without sending anything.
                    if (docUri != null && dateId != 0L) {
                        if (!event.isNullOrEmpty()) {
                            Analytics.sendEvent(event, null)
                            events = when (event) {
                                "merge_success_click" -> "merge_success_open"
                                "split_success_click" -> "split_success_open"
                                else -> ""
                            }
                        }

                        // The callback, not this method, posts the ReviewEvent and finishes the
                        // activity, so when that happens depends on launchFileOpen.
                        FileOpenUtils.launchFileOpen(activity, docUri, dateId, events) {
                            val reviewEvent = ReviewEvent()
                            EventBus.get().post(reviewEvent, ReviewEvent::class.java.name)
                            activity.finish()
                        }
                    }
                    // The two conditions exclude each other, so at most one open call is made; a
                    // null uri opens nothing and leaves the activity running.
                    if (docUri != null && dateId == 0L) {
                        FileOpenUtils.launchFileOpen(activity, docUri, dateId, events) {
                            val reviewEvent = ReviewEvent()
                            EventBus.get().post(reviewEvent, ReviewEvent::class.java.name)
                            activity.finish()
                        }
                    }
                }

                else -> {
                    // These are the same closing steps as in the open callback, run at once.
                    val reviewEvent = ReviewEvent()
                    EventBus.get().post(reviewEvent, ReviewEvent::class.java.name)
                    activity.finish()
                }
            }
        }
        // This runs after every click, including when no activity is attached or the uri is
        // missing.
        dismiss()
    }

    companion object DocumentActionBuilder {
        fun newInstance(
            docUri: Uri,
            docFileName: String,
            docLastDate: Long,
            docId: Long,
            docTitle: String,
            event: String
        ): DocumentActionFragment {
            // docType is always PDF whatever the uri, and these keys must match the ones read in
            // initViews and onClick.
            return DocumentActionFragment().also { x ->
                x.arguments = Bundle().apply {
                    putString("docType", "PDF")
                    putString("docFileName", docFileName)
                    putLong("docLastDate", docLastDate)
                    putString("docTitle", docTitle)
                    putLong("docId", docId)
                    putParcelable("docUri", docUri)
                    putString("event", event)
                }
            }
        }
    }
}
