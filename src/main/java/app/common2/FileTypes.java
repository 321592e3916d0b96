/*
 * Sorts files into DocType groups by their lowercased extension and formats byte counts for
 * display. typeOf and isOfficeOrPdf check a file on disk through matchesExtension, which also
 * rejects empty files. typeOfExtension checks a bare extension through containsExtension.
 */
package app.common2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import org.jetbrains.annotations.NotNull;

public final class FileTypes {

    @NotNull
    public static final String formatFileSize(long sizeInBytes, @NotNull Context context) {
        if (sizeInBytes <= 0L) {
            return "0 B";
        }
        // unitIndex is the whole power of 1024 below the size. For 1536 bytes the power is about
        // 1.06, so 1, and 1536 / 1024 prints as "1.5 KB". 1023 bytes gives 0 and "1,023 B" with
        // English separators.
        int unitIndex = (int) (Math.log10(sizeInBytes) / Math.log10(1024.0D));
        Locale locale = LocaleUtils.getLocale(context);
        DecimalFormat sizeFormat = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(locale));
        return sizeFormat.format((double) sizeInBytes / Math.pow(1024.0D, unitIndex)) + " " + (new String[]{"B", "KB", "MB", "GB"})[unitIndex];
    }

    @NotNull
    public static final DocType typeOf(@NotNull File file) {
        // Checked in the order PDF, Word, Excel, PPT. Zero-length files match none of them and
        // come back as OTHER.
        if (matchesExtension(file, PDF_EXTENSIONS, false)) {
            return DocType.PDF;
        } else if (matchesExtension(file, WORD_EXTENSIONS, false)) {
            return DocType.WORD;
        } else if (matchesExtension(file, EXCEL_EXTENSIONS, false)) {
            return DocType.EXCEL;
        } else {
            return matchesExtension(file, PPT_EXTENSIONS, false) ? DocType.PPT : DocType.OTHER;
        }
    }

    @NotNull
    public static final DocType typeOfExtension(@NotNull String extension) {
        // There is no length check here, and matching ignores case, so "DOCX" gives WORD.
        if (containsExtension(extension, PDF_EXTENSIONS)) {
            return DocType.PDF;
        } else if (containsExtension(extension, WORD_EXTENSIONS)) {
            return DocType.WORD;
        } else if (containsExtension(extension, EXCEL_EXTENSIONS)) {
            return DocType.EXCEL;
        } else {
            return containsExtension(extension, PPT_EXTENSIONS) ? DocType.PPT : DocType.OTHER;
        }
    }

    public static final boolean isOfficeOrPdf(File file) {
        return matchesExtension(file, PDF_EXTENSIONS, false) || matchesExtension(file, WORD_EXTENSIONS, false) || matchesExtension(file, EXCEL_EXTENSIONS, false) || matchesExtension(file, PPT_EXTENSIONS, false);
    }

    // Empty files only match when allowEmpty is set.
    public static final boolean matchesExtension(File file, Set extensions, boolean allowEmpty) {
        // The extension is the text after the last dot, so "a.tar.PDF" yields "PDF" and matches as
        // pdf. A name with no dot yields an empty extension, which is in none of the sets.
        if (TextUtils.isEmpty(file.getName())) {
            return false;
        }
        final String name = file.getName();
        final int dotIndex = name.lastIndexOf('.');
        String extension = dotIndex == -1 ? "" : name.substring(dotIndex + 1);
        return containsExtension(extension, extensions) && (allowEmpty || file.length() > 0L);
    }

    public static final boolean containsExtension(String extension, Set set) {
        Locale locale = Locale.ENGLISH;
        String lower = extension.toLowerCase(locale);
        return set.contains(lower);
    }

    @NotNull
    public static final Set<String> PDF_EXTENSIONS = Collections.singleton("pdf");
    @NotNull
    public static final Set<String> WORD_EXTENSIONS = ArraysKt.toSet(
            new String[]{"doc", "docx", "dot", "dotx", "dotm"}
    );
    @NotNull
    public static final Set<String> EXCEL_EXTENSIONS = ArraysKt.toSet(
            new String[]{"xls", "xlsx", "xlt", "xltx", "xltm", "xlsm"}
    );
    @NotNull
    public static final Set<String> PPT_EXTENSIONS = ArraysKt.toSet(
            new String[]{"ppt", "pptx", "pot", "pptm", "potx", "potm"}
    );
}
