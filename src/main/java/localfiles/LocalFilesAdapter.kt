package localfiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cloud.download.UploadProgressDialogFragment
import app.common2.DocType
import app.common2.MediaFileScanner
import app.session.OpenDoc
import java.io.File

/**
 * One tab of the upload screen: the local files of the type whose code the "POSITION" argument
 * holds. Tapping a file starts its upload.
 */
class LocalFilesAdapter : Fragment() {
    val items = ArrayList<OpenDoc>()
    var recyclerAdapter: RecyclerView.Adapter<*>? = null

    fun documentType(): DocType {
        val code = arguments?.getInt("POSITION", DocType.PDF.code) ?: DocType.PDF.code
        return DocType.values().firstOrNull { it.code == code } ?: DocType.PDF
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        items.clear()
        items.addAll(MediaFileScanner.entitiesForType(documentType()).map(::OpenDoc))
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val path = items[position].doc.path
                (holder.itemView as TextView).text = File(path).name
                holder.itemView.setOnClickListener {
                    UploadProgressDialogFragment.ProgressDialogFactory.create(true, null, path)
                        .showIfNotShowing(parentFragmentManager)
                }
            }
        }
        recyclerAdapter = adapter
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    companion object {
        /** The page a new tab starts on. */
        @JvmField
        var defaultPosition = 0
    }
}
