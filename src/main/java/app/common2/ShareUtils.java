/*
 * Builds and launches Android share intents for files and content URIs. buildSendIntent is the
 * shared core: it chooses SEND or SEND_MULTIPLE, attaches the URIs both as EXTRA_STREAM and as
 * ClipData with read permission, and sets the subject. createShareIntent derives the MIME type
 * from the file extension. shareFiles handles one or many files and shareUri handles file and
 * document URIs; both wrap the intent in a chooser and turn launch failures into a printed stack
 * trace. shareByEmail builds its own message intent.
 */
package app.common2;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import app.base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.selravex.allpdf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class ShareUtils {
    /**
     * arrayList must hold at least one Uri, because get(0) throws on an empty list.
     */
    public static final Intent buildSendIntent(ArrayList arrayList, String str) {
        Intent intent = new Intent(arrayList.size() > 1 ? "android.intent.action.SEND_MULTIPLE" : "android.intent.action.SEND");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION; setting the ClipData below extends that grant
        // to every URI in it, not just the extra.
        intent.addFlags(1);
        ClipData clipData = ClipData.newRawUri("", (Uri) arrayList.get(0));
        if (arrayList.size() > 1) {
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            int i = 0;
            // The first URI is already in the ClipData from newRawUri, so only later ones are
            // added; with three URIs, items 1 and 2 are appended.
            for (Object obj : arrayList) {
                int next = i + 1;
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (i > 0) {
                    clipData.addItem(new ClipData.Item((Uri) obj));
                }
                i = next;
            }
        } else {
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) arrayList.get(0));
        }
        intent.setClipData(clipData);
        intent.putExtra("android.intent.extra.SUBJECT", str);
        return intent;
    }

    public static final Intent createShareIntent(File file) {
        Uri uri = com.blankj.utilcode.util.UriUtils.file2Uri(file);
        if (uri != null) {
            Intent intent = buildSendIntent(kotlin.collections.CollectionsKt.arrayListOf(new Uri[]{uri}), file.getName());
            Set<String> pdfExtensions = FileTypes.PDF_EXTENSIONS;
            intent.setType(FileTypes.matchesExtension(file, FileTypes.PDF_EXTENSIONS, true) ? "application/pdf" : FileTypes.matchesExtension(file, FileTypes.WORD_EXTENSIONS, true) ? "application/msword" : FileTypes.matchesExtension(file, FileTypes.EXCEL_EXTENSIONS, true) ? "application/vnd.ms-excel" : FileTypes.matchesExtension(file, FileTypes.PPT_EXTENSIONS, true) ? "application/vnd.ms-powerpoint" : "*/*");
            return intent;
        }
        return null;
    }

    @SuppressLint({"IntentReset"})
    public static final void shareByEmail(@NotNull BaseActivity baseActivity, @NotNull String filePath) {
        ArrayList uris = kotlin.collections.CollectionsKt.arrayListOf(new Uri[]{com.blankj.utilcode.util.UriUtils.file2Uri(new File(filePath))});
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        intent.setData(Uri.parse("smsto:"));
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{""});
        intent.putExtra("android.intent.extra.SUBJECT", com.blankj.utilcode.util.FileUtils.getFileName(new File(filePath).getPath()));
        intent.putExtra("android.intent.extra.TEXT", "");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        intent.setFlags(1);
        // Unlike the other share methods, this launches without a chooser and lets a startActivity
        // exception reach the caller.
        baseActivity.startActivity(intent);
    }

    public static final void shareFiles(@NotNull Context context, @NotNull List files) {
        // An empty list shares nothing and shows no message.
        if (files.isEmpty()) {
            return;
        }
        // A single file goes through createShareIntent, so it gets an extension-based MIME type; a
        // missing file shows a toast instead.
        if (files.size() == 1) {
            File file = (File) files.get(0);
            if (!file.exists()) {
                ToastUtils.showShort(context.getString(R.string.file_not_exists));
                return;
            }
            try {
                context.startActivity(Intent.createChooser(createShareIntent(file), context.getString(R.string.share)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Files whose URI cannot be made are skipped. The subject lists each shared file name
        // followed by a newline, e.g. "a.pdf\nb.pdf\n".
        ArrayList<Uri> uris = new ArrayList<>(files.size());
        StringBuilder names = new StringBuilder();
        int length = 0;
        for (File file : (List<File>) files) {
            Uri uri = com.blankj.utilcode.util.UriUtils.file2Uri(file);
            if (uri != null) {
                names.append(file.getName());
                names.append("\n");
                uris.add(uri);
                try {
                    // Sums the UTF-8 byte length of every URI string; an encoding failure leaves
                    // that URI out of the sum but still shares it.
                    length += uri.toString().getBytes(Charsets.UTF_8).length;
                } catch (Throwable unused) {
                }
            }
        }
        // Only share when the combined URI size stays under 80 KB
        if (!uris.isEmpty() && length < 81920) {
            Intent intent = buildSendIntent(uris, names.toString());
            // Multi-file shares are always typed application/pdf, whatever the extensions.
            intent.setType("application/pdf");
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final boolean shareUri(@NotNull Context context, Uri uri) {
        if (uri != null) {
            Intent shareIntent;
            // The scheme compare ignores case, so FILE URIs also take the File path.
            if (kotlin.text.StringsKt.equals("file", uri.getScheme(), true)) {
                shareIntent = createShareIntent(androidx.core.net.UriKt.toFile(uri));
            } else {
                androidx.documentfile.provider.DocumentFile document = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri);
                boolean exists = document.exists();
                String mimeType = null;
                if (!exists) {
                    // A document that does not exist yields no intent, so the method shows the
                    // toast and returns false.
                    document = null;
                }
                if (document != null) {
                    Uri documentUri = document.getUri();
                    ArrayList uris = kotlin.collections.CollectionsKt.arrayListOf(new Uri[]{documentUri});
                    String name = document.getName();
                    shareIntent = buildSendIntent(uris, name == null ? context.getString(android.R.string.unknownName) : name);
                    String type = document.getType();
                    if (!"vnd.android.document/directory".equals(type)) {
                        mimeType = type;
                    }
                    shareIntent.setType(mimeType == null ? "*/*" : mimeType);
                } else {
                    shareIntent = null;
                }
            }
            // Returns true only when the chooser starts; a null intent or a launch exception falls
            // through to the toast and false.
            if (shareIntent != null) {
                try {
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ToastUtils.showShort(context.getString(R.string.file_not_exists));
        return false;
    }
}
