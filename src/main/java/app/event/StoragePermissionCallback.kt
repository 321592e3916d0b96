/*
 * Routes the storage permission result for the home screen. Granted results finish the main route.
 * A first denial outside a system request shows a confirmation dialog and stores a request count
 * in the key-value store. After a system request it also reports an analytics step and, when the
 * stored count is 1, reports whether access was allowed.
 */
package app.event

import android.text.TextUtils
import app.common2.Analytics
import app.common2.KeyValueStore
import app.dialog.ConfirmationDialog
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.tencent.mmkv.MMKV

class StoragePermissionCallback(
    private val activity: AllLovePDFReaderHomeActivity
) : (Boolean, Boolean, Boolean, Boolean) -> Unit {
    override operator fun invoke(allGranted: Boolean, showRationale: Boolean, afterRequest: Boolean, denied: Boolean) {

        // Step 5 is reported whenever afterRequest is set, before any branch below runs.
        if(afterRequest){
            Analytics.reportRouteStep(5)
        }

        if (allGranted) {
            activity.finishMainRoute(allGranted, false)
        } else {
            // The count defaults to 0, and the code here only ever writes 1, on the first denial.
            val requestPermCount = KeyValueStore.getInt("key_request_storage_perm", 0)
            if (!afterRequest && denied) {
                if (requestPermCount > 0) {
                    activity.finishMainRoute(allGranted, false)
                    return
                } else {
                    val count: Int = requestPermCount + 1
                    // In this call the value comes first and the key second.
                    KeyValueStore.putInt(count, "key_request_storage_perm")
                    Analytics.reportRouteStep(3)
                    val dialog = ConfirmationDialog()
                    dialog.showIfNotShowing(activity.supportFragmentManager)
                    activity.guideDialog = dialog
                }
            } else {
                // After a request, or when not denied, the route finishes only if the dialog was
                // shown before; with a count of 0 nothing happens.
                if (requestPermCount > 0) {
                    activity.finishMainRoute(allGranted, false)
                }
            }
        }

        if(afterRequest) {
            var savedCount = 0
            if (!TextUtils.isEmpty("key_request_storage_perm")) {
                try {
                    // Lazily create the shared MMKV instance
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    val mmkv = KeyValueStore.mmkv
                    if (mmkv != null) {
                        // Read directly from MMKV under the same key that KeyValueStore.getInt
                        // used above.
                        savedCount = mmkv.decodeInt("key_request_storage_perm", 0)
                    }
                } catch (e: Throwable) {
                }
            }
            // For example, the first denial shows the dialog and stores 1; when the user later
            // answers the system page, this sends True or False.
            if (savedCount == 1) {
                Analytics.sendEvent("files_permissions_system_page_allow", if(allGranted) "True" else "False")
            }
        }
    }
}
