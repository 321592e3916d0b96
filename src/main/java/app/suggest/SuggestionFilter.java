package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.e1_2;

public final class SuggestionFilter extends Filter {
    public final SuggestionHost host;

    public SuggestionFilter(SuggestionHost host) {
        this.host = host;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        // The host must be an e1_2 instance; the cast throws ClassCastException otherwise.
        e1_2 anonymous = (e1_2) this.host;
        // A null constraint is queried as an empty string.
        String engineQuery = (constraint == null) ? "" : constraint.toString();
        Cursor cursor = null;

        // Suggestions are only queried while the search view is shown
        if (anonymous.E.getVisibility() == 0 && anonymous.E.getWindowVisibility() == 0) {
            try {
                cursor = anonymous.h(anonymous.F, engineQuery);
                if (cursor != null) {
                    // Calling getCount here makes a lazily filled cursor do its work on the
                    // filtering thread rather than in publishResults.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                // A failing query yields zero results instead of propagating.
                cursor = null;
            }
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
        Cursor oldCursor = ((e1_2) this.host).v;
        // Null results keep the current cursor, and the same cursor is never set twice.
        if (results.values != null && results.values != oldCursor) {
            ((e1_2) this.host).b((Cursor) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((e1_2) this.host).d((Cursor) resultValue);
    }

    public interface SuggestionHost {
    }
}
