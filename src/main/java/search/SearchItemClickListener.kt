package search

import android.view.View
import com.selravex.allpdf.view.ui.search.AllLovePDFDocSearchActivity.SearchResultAdapter

/** A tapped history keyword is handed to the adapter's listener. */
class SearchItemClickListener(
    private val adapter: SearchResultAdapter,
    private val holder: SearchResultAdapter.SearchResultViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position != -1) adapter.listener.onKeywordSelected(adapter.items[position])
    }
}
