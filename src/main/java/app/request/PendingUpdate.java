/*
 * Visitable entry that holds a key and a FilesCallback. visit passes this object to
 * session.handle, so the Session handles it according to its type.
 */
package app.request;

import androidx.annotation.NonNull;

import callback.FilesCallback;

public final class PendingUpdate implements Visitable {
    @NonNull
    public final String key;
    @NonNull
    public final FilesCallback task;

    public PendingUpdate(@NonNull String key2, @NonNull FilesCallback loadTask, String str) {
        this.key = key2;
        this.task = loadTask;
    }

    @Override
    public final void visit(EventRegistry.Session session) {
        session.handle(this);
    }
}
