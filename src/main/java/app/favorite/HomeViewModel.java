package app.favorite;

import androidx.lifecycle.MutableLiveData;

import com.selravex.allpdf.view.db.data.DocEntity;

import docentry.DocItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the tool list and recent documents shown on the home screen.
 */
public final class HomeViewModel extends FavoriteController {
    public long lastAccessTime;
    /** Set for each intent the home screen gets, so its widget target is routed once. */
    public boolean pendingWidgetAction = true;
    @NotNull
    public final MutableLiveData<List<DocItem>> toolGroups = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<List<DocEntity>> recentDocuments = new MutableLiveData<>();
}
