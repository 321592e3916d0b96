package app.favorite

import androidx.lifecycle.viewModelScope
import app.base.CounterViewModel
import app.common2.Analytics
import app.common2.DocType
import app.event.InterstitialCache
import app.eventbus.EventBus
import app.subscription.PurchaseVerifier
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the favorite state of documents in the database and notifies the event bus on success.
 */
open class FavoriteController : CounterViewModel() {

    val mutex = PurchaseVerifier()

    var enabled = true

    /**
     * Sets the favorite state of an entity
     *
     * @param data The entity to modify
     * @param state the favorite state to store
     */
    fun setFavorite(data: DocEntity, state: Boolean) {
        // A null docType is reported as OTHER, so the analytics event always carries a type name.
        val type = data.docType ?: DocType.OTHER
        Analytics.sendEvent("use_favorite_file", type.name)
        // The database write is launched on the IO dispatcher within viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            val isSuccess = FileDatabase.setFavorite(data, state)
            // Listeners hear only of stored changes; with no listener registered the event is
            // dropped.
            if (!isSuccess) return@launch

            EventBus.get().post(InterstitialCache(3), InterstitialCache::class.java.name)
        }
    }

    /**
     * Records an entity as just opened, which lists it under Recent
     *
     * @param data The entity to mark
     */
    fun addFavorite(data: DocEntity) {
        // Unlike setFavorite, this sends no analytics event and always stores true through
        // markFavorite.
        viewModelScope.launch(Dispatchers.IO) {
            val isSuccess = FileDatabase.markFavorite(data, true)
            if (!isSuccess) return@launch

            EventBus.get().post(InterstitialCache(2), InterstitialCache::class.java.name)
        }
    }
}
