/*
 * Starts the ML Kit document scanner from the home screen after an ad and hands a finished scan's
 * PDF to the import. A URI that arrives while the activity is paused is stored under
 * key_photo_to_pdf_gp_uri and imported later by restorePendingScan. Otherwise it is imported at
 * once through ScanResultOpener under a timestamped name. startScan also records where the scan
 * was started from and, three seconds later, sets the deep-link flag if the scanner flag is on.
 */
package app.event

import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ad.AdShowHelper
import ads2.AdPlacement
import app.base.CallbackAdapter
import android.app.Activity
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import app.common2.Analytics
import app.common2.KeyValueStore
import app.files.NotificationHelper
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.R
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeScanLauncher(val activity: AllLovePDFReaderHomeActivity) : View.OnClickListener {

    /**
     * When false, clicks are ignored and startScan only updates the deep-link flag.
     */
    var enabled = true
    /**
     * Volatile so a result written on one thread is seen on others; it is cleared each time a scan
     * is launched.
     */
    @Volatile var lastResult: Pair<Boolean, Long>? = null
    val scanResultLauncher: ActivityResultLauncher<IntentSenderRequest> = activity.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        // A finished scan hands its PDF on to the import; a cancelled one does nothing.
        val pdf = if (result.resultCode == Activity.RESULT_OK) GmsDocumentScanningResult.fromActivityResultIntent(result.data)?.pdf else null
        if (pdf != null) {
            activity.lifecycleScope.launch { ImportUriJob(pdf.uri) }
        }
    }

    /**
     * A missing or unreadable file gives (false, 0), so the length is never read for it; a
     * readable 2048-byte file gives (true, 2048).
     */
    fun readFileState(file: File): Pair<Boolean, Long> {
        val available = file.exists() && file.canRead()
        val length = if (available) file.length() else 0L
        val r = Pair(available, length)
        lastResult = r
        return r
    }

    fun onScanResult(uri: Uri) {
        // A paused activity cannot open the result now, so the URI is persisted and a notification
        // is shown if notifications are allowed.
        if (activity.paused) {
            if (NotificationHelper.isNotificationEnabled(activity)) {
                NotificationHelper.showNotification(activity, 4)
            }
            val uriStr = uri.toString()
            if (!TextUtils.isEmpty("key_photo_to_pdf_gp_uri")) {
                try {
                    // Double-checked lazy setup: the second null check inside the lock stops two
                    // threads from both initializing MMKV.
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    KeyValueStore.mmkv?.encode("key_photo_to_pdf_gp_uri", uriStr)
                } catch (e: Throwable) {}
            }
        } else {
            importImage(false, uri)
        }
    }

    fun restorePendingScan() {
        val saved = KeyValueStore.getString("key_photo_to_pdf_gp_uri")
        if (saved.length > 0) {
            // The key is removed before importing, so the same scan is not imported twice by a
            // later call.
            KeyValueStore.remove("key_photo_to_pdf_gp_uri")
            importImage(true, Uri.parse(saved))
        }
    }

    fun importImage(restored: Boolean, uri: Uri) {
        // The pattern gives 14 digits, so names look like PDF_image2pdf_ followed by year, month,
        // day, hour, minute and second.
        val name = ("PDF_image2pdf_" +
                SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())).trim()
        val trimmed = if (name.length > 0) name else null
        if (trimmed != null) {
            activity.lifecycleScope.launch { ScanResultOpener(uri, trimmed, restored) }
        }
    }

    fun startScan(fromDeepLink: String) {
        if (!enabled) {
            if (ScanSourceFlags.scannerFlag) {
                ScanSourceFlags.deepLinkFlag = true
            }
            return
        }
        // Runs whether or not the ad is shown, so the deep-link flag can change while the scanner
        // is still starting.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            if (ScanSourceFlags.scannerFlag) {
                ScanSourceFlags.deepLinkFlag = true
            }
        }

        AdShowHelper.showAdWithCallback(
            activity,
            "scan_start_1",
            "scan_start_2",
            "scan_start") {
            lastResult = null

            if (!TextUtils.isEmpty("KEY_LAST_SCAN_FROM")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    // Saved so ScanSourceFlags.checkLastScanSource can tell whether this scan came
                    // from a deep link; clicks store "home".
                    KeyValueStore.mmkv?.encode("KEY_LAST_SCAN_FROM", fromDeepLink)
                } catch (e: Throwable) {}
            }

            GmsDocumentScanning.getClient(
                GmsDocumentScannerOptions.Builder()
                    .setScannerMode(
                        1
                    )
                    .setResultFormats(
                        102
                    )
                    .setGalleryImportAllowed(true)
                    .build()
            ).getStartScanIntent(activity)
                .addOnSuccessListener(CallbackAdapter(1, ScanLaunchCallback(this)))
                .addOnFailureListener {
                    Analytics.sendEvent("scan_button_API_use", "fail")
                    ToastUtils.showShort(activity.getString(R.string.lib_document_operation_failed))
                }
        }
    }

    override fun onClick(view: View) {
        if (!enabled) return
        Analytics.sendEvent("scan_button_click", null)
        startScan("home")
    }
}
