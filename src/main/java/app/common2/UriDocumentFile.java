/*
 * DocumentFile backed by a content Uri. Existence is checked by querying the ContentResolver, and
 * reading goes through a read-only file descriptor. The name is the one passed to the constructor,
 * not one read from the provider.
 */
package app.common2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.jetbrains.annotations.Nullable;

import app.reader.BaseBannerFragment;
import documents.DocumentFile;
import storage.DocumentQuery;

public final class UriDocumentFile implements DocumentFile {

    public final Context context;
    public final Uri uri;
    public final String name;

    public UriDocumentFile(final BaseBannerFragment context, final Uri uri, String name) {
        this.context = context;
        this.uri = uri;
        this.name = name;
    }

    @Override
    public boolean exists() {
        final Uri file = this.uri;
        final Context context = this.context;
        final ContentResolver resolver = context.getContentResolver();
        Cursor c = null;
        try {
            // Exists when the query returns at least one row. Any exception, including one from a
            // null cursor, is logged and gives false, and the cursor goes to
            // DocumentQuery.closeCursor in every case.
            c = resolver.query(file, new String[] {
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID
            }, null, null, null);
            return c.getCount() > 0;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            DocumentQuery.closeCursor(c);
        }
        return false;
    }

    @Nullable
    @Override
    public FileInputStream openInputStream() throws FileNotFoundException {
        final ContentResolver resolver = this.context.getContentResolver();
        if (resolver == null) return null;
        // openFileDescriptor throws FileNotFoundException when the Uri cannot be opened. The
        // returned stream closes the descriptor when the stream itself is closed.
        final ParcelFileDescriptor pfd = resolver.openFileDescriptor(this.uri, "r");
        if (pfd != null) {
            return new ParcelFileDescriptor.AutoCloseInputStream(pfd);
        }
        return null;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor displayName() throws FileNotFoundException {
        final ContentResolver resolver = this.context.getContentResolver();
        if (resolver == null) return null;
        // Returns the raw read-only descriptor, which the caller owns and must close.
        return resolver.openFileDescriptor(this.uri, "r");
    }

    @Override
    public String getName() {
        return this.name;
    }
}
