package search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.CounterViewModel
import app.common2.MediaFileScanner
import com.selravex.allpdf.view.db.data.DocEntity
import docentry.DocItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The document search screen's state: the documents found for the typed query and the picked rows. */
class SearchViewModel : CounterViewModel() {
    val searchResults = MutableLiveData<List<DocItem>>()
    val selectedDocs = LinkedHashSet<DocEntity>()
    var openedDoc: DocEntity? = null

    /** Documents of the scanned index whose name holds the query, ignoring case. */
    suspend fun searchQuery(context: Context, query: String) {
        val found = MediaFileScanner.runSynchronized {
            MediaFileScanner.lock.filter { it.removed == 0 && it.name.contains(query, ignoreCase = true) }
        }.map { DocItem(it, it.name) }
        // Set on the main thread, where a newer query cancels this search before it lands.
        withContext(Dispatchers.Main) { searchResults.value = found }
    }

    fun selectDoc(doc: DocEntity) {
        openedDoc = doc
    }

    fun updateSelection(doc: DocEntity, selected: Boolean) {
        if (selected) selectedDocs.add(doc) else selectedDocs.remove(doc)
    }
}
