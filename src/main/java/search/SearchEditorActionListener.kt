package search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.common2.KeyValueStore
import app.databinding.ConstraintRecyclerBinding
import com.selravex.allpdf.view.ui.search.AllLovePDFDocSearchActivity

/**
 * The keyboard's search action: a non-empty keyword joins the search history kept in MMKV
 * ("key_search_history") and the keyboard closes. The results follow the typed text already.
 */
class SearchEditorActionListener(
    private val binding: ConstraintRecyclerBinding,
    private val activity: AllLovePDFDocSearchActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val keyword = binding.searchInput.text?.toString()?.trim().orEmpty()
        if (keyword.isEmpty()) return true
        val mmkv = KeyValueStore.getInstance()
        if (mmkv != null) {
            val history = LinkedHashSet(mmkv.decodeStringSet("key_search_history", LinkedHashSet<String>(), LinkedHashSet::class.java) ?: emptySet())
            // A repeated keyword moves to the end, the latest place.
            history.remove(keyword)
            history.add(keyword)
            mmkv.encode("key_search_history", history)
        }
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
        return true
    }
}
