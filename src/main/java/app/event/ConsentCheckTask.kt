/*
 * Decides whether the user counts as EU traffic and passes the answer to the title page's
 * handleConsentResult. Countries outside the activity's EU list save status 2 and need no lookup.
 * Listed countries reuse a stored status above zero, and ask the ad SDK only when none is stored,
 * suspending until TrafficResultCallback resumes the coroutine.
 */
package app.event

import com.anythink.core.api.ATSDK
import app.ad.TrafficResultCallback
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.mone.AdUmp
import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity
import kotlin.coroutines.suspendCoroutine

class ConsentCheckTask(val activity: AllLovePDFReaderTitlePageActivity) {

    suspend fun run() {
        val result = activity.resolveUserCountry()
        val countryCode = result.first
        result.second

        var isEuTraffic = false

        val inEuList = activity.euCountries.indexOf(countryCode) >= 0
        if (!inEuList) {
            isEuTraffic = false
            AdUmp.saveGdprStatus(2)
        } else {
            val cached = AdUmp.gdprStatus
            if (cached > 0) {
                // Only a stored 1 means EU, so the 2 saved for unlisted countries reads back as
                // false.
                isEuTraffic = cached == 1
            } else {
                isEuTraffic = suspendCoroutine { cont ->
                    ATSDK.checkIsEuTraffic(ApplicationAllLovePDF.InstanceProvider.getInstance(), TrafficResultCallback(cont))
                }
            }
        }

        AllLovePDFReaderTitlePageActivity.handleConsentResult(activity, isEuTraffic)
    }
}
