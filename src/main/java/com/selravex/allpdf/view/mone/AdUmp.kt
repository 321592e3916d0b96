/*
 * Keeps the ad GDPR consent status in memory and in MMKV, and copies the IAB TCF consent string
 * into Firebase Analytics consent settings. saveGdprStatus updates both in-memory fields, then
 * writes the status under the same MMKV key that the initializer reads. setupConsentSync runs one
 * sync right away and runs it again on shared-preferences changes until the activity is destroyed.
 * showConsentDialog can first clear the stored TCF keys, then asks the ad SDK to show its consent
 * dialog.
 */
package com.selravex.allpdf.view.mone

import app.ad.ConsentChangeListener
import android.annotation.SuppressLint
import android.app.Activity
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATGDPRConsentDismissListener
import com.anythink.core.api.ATSDK
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.tencent.mmkv.MMKV
import app.common2.KeyValueStore
import app.storage.MmkvInitializer

/**
 * Consent status is read from MMKV once, on first access to this object. gdprGranted is true only
 * when the current status is 1.
 */
object AdUmp {

    /**
     * Raw status value. It is 0 when nothing is stored or when reading fails.
     */
    @JvmField
    var gdprStatus = 0

    @JvmField
    var gdprGranted = false

    init {
        // MMKV is created under a lock with a second null check, so two racing threads initialize
        // it only once. Any exception gives status 0. Example: a stored 1 makes gdprGranted true,
        // while a stored 2 or no value makes it false.
        gdprStatus = if (!TextUtils.isEmpty("GPQ6bSv4")) {
            try {
                // Lazily creates the shared MMKV instance
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.decodeInt("GPQ6bSv4", 0) ?: 0
            } catch (e: Throwable) {
                0
            }
        } else {
            0
        }
        gdprGranted = gdprStatus == 1
    }

    @JvmStatic
    fun saveGdprStatus(status: Int) {
        // Memory is updated before the write, so if MMKV throws, the new status still applies for
        // this process but is not persisted.
        gdprStatus = status
        gdprGranted = status == 1
        if (!TextUtils.isEmpty("GPQ6bSv4")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.encode("GPQ6bSv4", status)
            } catch (e: Throwable) {
            }
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun setupConsentSync(activity: FragmentActivity) {
        // Below Android 8.0 no sync is set up at all.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)

        // launchWhenCreated holds each sync back until the activity is at least CREATED.
        val syncChange: () -> Unit = {
            activity.lifecycleScope.launchWhenCreated { syncConsentString(activity, sharedPrefs, "IABTCF_TCString") }
        }

        syncChange()

        // The observer below also captures listener. SharedPreferences keeps listeners only
        // weakly, so this keeps the listener alive until onDestroy unregisters it.
        val listener = ConsentChangeListener(syncChange)
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
            }
        })
    }

    @JvmStatic
    fun showConsentDialog(
        activity: Activity,
        forceShowConsentDialog: Boolean,
        listener: ATGDPRConsentDismissListener
    ) {
        // After these removals, any sync finds no consent string and leaves the Firebase consent
        // settings unchanged.
        if (forceShowConsentDialog) {
            val editor = PreferenceManager.getDefaultSharedPreferences(ApplicationAllLovePDF.getAppContext()).edit()
            editor.remove("IABTCF_TCString")
            editor.remove("IABTCF_AddtlConsent")
            editor.remove("IABTCF_VendorConsents")
            editor.remove("IABTCF_PurposeConsents")
            editor.apply()
        }
        // The dismiss info goes to the caller's listener unchanged.
        ATSDK.showGDPRConsentDialog(activity) { info ->
            listener.onDismiss(info)
        }
    }
}
