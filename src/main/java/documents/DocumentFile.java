package documents;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

/** A document the app prints or copies: whether it exists, its name and its bytes. */
public interface DocumentFile {
    boolean exists();

    FileInputStream openInputStream() throws FileNotFoundException;

    /** The document opened read-only. */
    ParcelFileDescriptor displayName() throws FileNotFoundException;

    String getName();

    /** True when the name ends in ".pdf", in any case. */
    default boolean isPdf() {
        String name = getName();
        return name != null && name.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }
}
