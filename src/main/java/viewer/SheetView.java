package viewer;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import app.sheet.Workbook;
import callback.SheetCallback;
import subscription.SubscriptionController;

/**
 * The view showing one sheet of a workbook; events about it go to listener.
 */
public class SheetView extends View implements SheetCallback {
    public final Workbook book;
    public final File source;
    public int sheetIndex;
    @Nullable
    public Listener listener;
    @Nullable
    public SubscriptionController subscriptionController;

    public SheetView(Context context, Workbook book, File source) {
        super(context);
        this.book = book;
        this.source = source;
    }

    public interface Listener {
        void onEvent(int event, @Nullable Object value);
    }
}
