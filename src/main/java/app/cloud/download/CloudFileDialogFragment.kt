/*
 * Shows a bottom sheet for one cloud usage record passed in its arguments under CLOUD_ENTITY_TAG.
 * It displays the record's name, an icon chosen from the name's extension, and the formatted end
 * time. The open, download and share buttons each get their own listener object, and each listener
 * holds this sheet and the record so it can dismiss the sheet and act on that record. The sheet's
 * own onClick does nothing.
 */
package app.cloud.download

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.activity.ReaderUtilsKt
import app.base2.BindingBottomSheet
import app.common2.FileTypes
import app.databinding.CloudFileDialogBinding
import app.files.FileOpenUtils
import app.quota.UsageRecord
import com.blankj.utilcode.util.FileUtils
import java.util.Locale

class CloudFileDialogFragment : BindingBottomSheet<CloudFileDialogBinding>(null), View.OnClickListener {

    override fun initViews(rootView: View) {
        val arguments = arguments
        if (arguments != null) {
            // API 33 added the typed getSerializable overload. Older versions use the untyped call
            // with a safe cast, so a value of the wrong type yields null and the sheet stays
            // unfilled.
            val entity = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("CLOUD_ENTITY_TAG", UsageRecord::class.java)
            } else {
                arguments.getSerializable("CLOUD_ENTITY_TAG") as? UsageRecord
            }
            if (entity != null) {
                // Views are filled and buttons wired only while the binding exists.
                binding?.let { it ->
                    rootView.findViewById<TextView>(R.id.name).apply { text = entity.name }
                    // The extension is lowercased with Locale.ROOT, so "Report.PDF" and
                    // "report.pdf" map to the same type on any device locale.
                    val type = FileTypes.typeOfExtension(FileUtils.getFileExtension(entity.name).lowercase(Locale.ROOT))
                    rootView.findViewById<ImageView>(R.id.icon).apply { setImageResource(FileOpenUtils.getIconRes(type)) }

                    rootView.findViewById<TextView>(R.id.time).text = ReaderUtilsKt.formatDate(entity.endTime, rootView.context);

                    val openClickListener = OpenClickListener(this, entity)
                    it.openButton.setOnClickListener(openClickListener);

                    val downloadClickListener = LocalDownloadClickListener(this, entity)
                    it.downloadButton.setOnClickListener(downloadClickListener)

                    val shareClickListener = ShareClickListener(rootView, this, entity)
                    it.shareButton.setOnClickListener(shareClickListener)
                }
            }
        }
    }

    companion object {
    }

    override fun inflateBinding(parent: LayoutInflater, container: ViewGroup?, attach: Boolean): CloudFileDialogBinding {
        return CloudFileDialogBinding.inflate(parent, container, attach)
    }

    override fun onClick(view: View?) {
    }

}
