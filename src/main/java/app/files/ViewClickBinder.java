/*
 * Sets a click listener on the view that wraps the action in a DebouncedClickListener, after first
 * storing a Long interval under a tag key.
 */
package app.files;

import android.view.View;

import app.event.DebouncedClickListener;

import kotlin.jvm.functions.Function1;

public final class ViewClickBinder {
    public static void bindClick(View view, Function1 action) {
        // 500 ms click interval kept on the view
        view.setTag(2147418113, 500L);
        view.setOnClickListener(new DebouncedClickListener(view, action, 1));
    }
}
