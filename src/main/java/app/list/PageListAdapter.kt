package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.anim.PdfDocumentCore
import app.pdf.PageSize
import com.selravex.allpdf.view.R

/**
 * Page thumbnails to pick for a split: one SelectionState per page, in list order (the touch helper
 * reorders items in place). A tap toggles a page; onStateChanged hears (any selected, all selected).
 */
class PageListAdapter(
    val context: Context,
    val document: PdfDocumentCore,
    val filename: String,
    val totalCount: Int,
    val pageSize: PageSize,
    val onStateChanged: (Boolean, Boolean) -> Unit,
) : RecyclerView.Adapter<PageListAdapter.PageHolder>() {

    val items = ArrayList<SelectionState>().apply { repeat(totalCount) { add(SelectionState(it)) } }
    var touchHelper: ItemTouchHelper? = null
    var selectedCount = 0
        private set

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_thumb, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        pageSize.loadThumbnail(holder.thumb, document, filename, item.index, null)
        holder.number.text = (item.index + 1).toString()
        holder.itemView.isSelected = item.selected
        holder.mark.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
    }

    inner class PageHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val thumb: ImageView = view.findViewById(R.id.iv_page_thumb)
        val number: TextView = view.findViewById(R.id.tv_page_number)
        val mark: View = view.findViewById(R.id.view_thumb_divider)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val item = items[position]
            item.selected = !item.selected
            selectedCount += if (item.selected) 1 else -1
            notifyItemChanged(position)
            onStateChanged(selectedCount > 0, selectedCount == totalCount)
        }
    }
}
