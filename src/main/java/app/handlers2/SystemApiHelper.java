/*
 * Static wrappers around Android system calls: two read recorded process exit reasons from
 * ActivityManager, and one sets an editor's initial surrounding text.
 */
package app.handlers2;

import android.app.ActivityManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class SystemApiHelper {
    public static List getProcessExitReasons(ActivityManager manager) {
        // A null package means the caller's own package; pid 0 and a limit of 0 return records for
        // all processes with no cap.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getProcessExitReasonsByPackage(ActivityManager manager, String packageName) {
        return manager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    public static void setInitialSurroundingText(EditorInfo info, CharSequence text) {
        // Offset 0 marks the text as starting at the beginning of the editor's content.
        info.setInitialSurroundingSubText(text, 0);
    }
}
