package app.favorite;

import androidx.lifecycle.e0_2;

import com.selravex.allpdf.view.db.data.DocEntity;

import docentry.DocItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the tool list and recent documents shown on the home screen.
 */
public final class HomeViewModel extends FavoriteController {
    public long lastAccessTime;
    @NotNull
    public final e0_2<List<DocItem>> toolGroups = new e0_2<>();
    @NotNull
    public final e0_2<List<DocEntity>> recentDocuments = new e0_2<>();
}
