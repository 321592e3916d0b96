/*
 * Runs the host adapter's suggestion query for the typed text on the filter's worker thread and,
 * on publish, swaps the resulting cursor into the adapter.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

public final class SuggestionFilter extends Filter {
    public final SuggestionHost host;

    public SuggestionFilter(SuggestionHost host) {
        this.host = host;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        // The host must be the suggestions CursorAdapter; the cast throws ClassCastException otherwise.
        CursorAdapter anonymous = (CursorAdapter) this.host;
        // A null constraint is queried as an empty string.
        String engineQuery = (constraint == null) ? "" : constraint.toString();
        Cursor cursor = null;

        // The adapter queries suggestions only while its search view is shown.
        try {
            cursor = anonymous.runQueryOnBackgroundThread(engineQuery);
            if (cursor != null) {
                // Calling getCount here runs the count while still on the worker thread.
                cursor.getCount();
            }
        } catch (RuntimeException e) {
            // A failed query closes any cursor it produced and publishes zero results.
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }

        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor oldCursor = ((CursorAdapter) this.host).getCursor();
        // A null result keeps the current cursor, and the adapter's own cursor is not passed to
        // changeCursor again.
        if (results.values != null && results.values != oldCursor) {
            ((CursorAdapter) this.host).changeCursor((Cursor) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Text for a chosen row comes from the adapter's convertToString on that row's cursor.
        return ((CursorAdapter) this.host).convertToString((Cursor) resultValue);
    }

    public interface SuggestionHost {
    }
}
