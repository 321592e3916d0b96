package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The lookup tables behind a notification's "from" extra and an outside file's MIME type,
 * read the way NotificationHelper, the splash screen and FileOpenUtils read them.
 */
public class MediaUtilsRulesTest {

    /** The splash screen finds the type whose name equals "from", as NotificationHelper wrote it. */
    private static int typeOf(String from) {
        for (int type : MediaUtils._values()) {
            if (MediaUtils.notificationTypeName(type).equals(from)) {
                return type;
            }
        }
        return 0;
    }

    /** FileOpenUtils takes the first type whose MIME type matches, ignoring case. */
    private static String extensionOf(String mime) {
        for (int type : MediaUtils._values$1()) {
            if (mime.equalsIgnoreCase(MediaUtils.mimeType(type))) {
                return MediaUtils.extension(type);
            }
        }
        return null;
    }

    @Test
    public void everyNotificationTypeComesBackFromItsFromExtra() {
        Set<Integer> ids = new HashSet<>();
        Set<Integer> codes = new HashSet<>();
        for (int type : MediaUtils._values()) {
            assertEquals(type, typeOf(MediaUtils.notificationTypeName(type)));
            ids.add(MediaUtils.notificationId(type));
            codes.add(MediaUtils.requestCode(type));
        }
        assertEquals(12, ids.size());
        assertEquals(12, codes.size());
        assertEquals("push_photo_to_PDF", MediaUtils.eventName(typeOf("NOTIFICATION_PHOTO_TO_PDF")));
        assertEquals("doc_to_pdf_fail", MediaUtils.eventName(typeOf("NOTIFICATION_DOC_2PDF_FAIL")));
        assertEquals(0, typeOf("NOTIFICATION_UNKNOWN"));
    }

    @Test
    public void mimeTypesMapToTheExtensionOfTheirFirstType() {
        assertEquals(".pdf", extensionOf("application/PDF"));
        assertEquals(".xls", extensionOf("application/vnd.ms-excel"));
        assertEquals(".doc", extensionOf("application/msword"));
        assertEquals(".ppt", extensionOf("application/vnd.ms-powerpoint"));
        assertEquals(".docx", extensionOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
        assertEquals(".xlsx", extensionOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
        assertEquals(".pptx", extensionOf("application/vnd.openxmlformats-officedocument.presentationml.presentation"));
        assertNull(extensionOf("text/plain"));
        Set<String> extensions = new HashSet<>();
        for (int type : MediaUtils._values$1()) {
            extensions.add(MediaUtils.extension(type));
        }
        assertEquals(19, extensions.size());
    }
}
