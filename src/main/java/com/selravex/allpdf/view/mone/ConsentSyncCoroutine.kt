/*
 * Reads the stored IAB TCF consent string off the main thread and decodes it. It then applies one
 * GRANTED or DENIED value to all four Firebase Analytics consent types.
 */
package com.selravex.allpdf.view.mone

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.iabtcf.decoder.TCString
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncConsentString(
    activity: FragmentActivity,
    sharedPrefs: SharedPreferences,
    consentKey: String,
) {
    // Only the preferences read runs on the IO dispatcher. Decoding and the Firebase call resume
    // on the caller's context.
    val consentString = withContext(Dispatchers.IO) {
        sharedPrefs.getString(consentKey, "")
    }
    if (consentString != "") {
        try {
            val cs45 = TCString.decode(consentString)
            val hasStoragePurpose = cs45.purposesConsent.contains(1)
            val hasUserDataPurpose = cs45.vendorConsent.contains(755)
            val hasPersonalizationPurpose = cs45.vendorLegitimateInterest.contains(755)
            // GRANTED needs purpose 1 in purposesConsent and 755 in vendorConsent. Example:
            // purposes {1,3} with vendors {755} grants all four types, while vendors {} denies all
            // four.
            val consentStatus = if (hasStoragePurpose && hasUserDataPurpose) {
                FirebaseAnalytics.ConsentStatus.GRANTED
            } else {
                FirebaseAnalytics.ConsentStatus.DENIED
            }
            FirebaseAnalytics.getInstance(activity).setConsent(
                mapOf(
                    Pair(FirebaseAnalytics.ConsentType.AD_STORAGE, consentStatus),
                    Pair(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentStatus),
                    Pair(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentStatus),
                    Pair(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentStatus)
                )
            )
        } catch (e: Exception) {
            // A string that fails to decode is only logged, and the consent settings applied
            // earlier stay in place.
            e.printStackTrace()
        }
    }
}
