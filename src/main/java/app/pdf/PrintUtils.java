package app.pdf;

import android.content.Context;
import android.print.PrintManager;

import documents.DocumentFile;

/** Hands a document to the system print service. */
public final class PrintUtils {

    private PrintUtils() {
    }

    /** Starts a print job for the document; false when it is missing or printing is unavailable. */
    public static boolean printFile(Context context, DocumentFile file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            return false;
        }
        printManager.print(file.getName(), new PrintAdapter(file, "Cannot print " + file.getName()), null);
        return true;
    }
}
