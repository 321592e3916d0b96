package util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Whether this app is the one the system opens PDF documents with. */
object DefaultAppChecker {
    @JvmStatic
    fun isDefaultOpen(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://document/sample.pdf"), "application/pdf")
        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return info?.activityInfo?.packageName == context.packageName
    }
}
