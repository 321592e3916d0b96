/*
 * A read-only bottom sheet describing one file: a header with a type icon, the file name and a
 * formatted last-modified date, followed by the path and a readable size. All values come from the
 * fragment arguments, read in initViews, and no click handlers are set.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base2.BindingBottomSheet
import app.common2.FileTypes
import app.databinding.LinearTextsBinding
import app.databinding.TextImageTextBinding
import app.files.FileOpenUtils

class FileInfoFragment : BindingBottomSheet<LinearTextsBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearTextsBinding {
        val view = inflater.inflate(2131558758, parent, false)
        // id tracks the current lookup, so the exception names the missing child.
        var id = 2131363080
        val headerView: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363080)
        if (headerView != null) {
            // The header is an included layout and gets its own binding.
            val header = TextImageTextBinding.bind(headerView)
            id = 2131363408
            val titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363408) as AppCompatTextView?
            if (titleText != null) {
                id = 2131363410
                val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363410) as AppCompatTextView?
                if (subtitleText != null) {
                    return LinearTextsBinding(view as LinearLayout, header, titleText, subtitleText)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initViews(view: View) {
        // Without arguments the views keep their layout defaults; missing keys give null strings
        // and 0 for lastDate and size.
        arguments?.let { x ->
            val docType = x.getString("docType")
            val path = x.getString("path")
            val fileName = x.getString("fileName")
            val lastDate = x.getLong("lastDate")
            val size = x.getLong("size")

            with(binding ?: return) {
                with(header) {
                    icon.setImageResource(FileOpenUtils.getIconResForType(docType))
                    subtitle.text = fileName
                    title.text = FileOpenUtils.createDateFormat(view.context).format(lastDate)
                }
                // subtitleText shows the path and titleText the formatted size.
                subtitleText.text = path
                titleText.text = FileTypes.formatFileSize(size, view.context)
            }
        }
    }
}
