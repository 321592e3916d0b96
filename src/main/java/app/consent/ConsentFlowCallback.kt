package app.consent

import com.anythink.core.api.ATGDPRConsentDismissListener
import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity

/** Once the consent dialog is dismissed, the title page's ad gate opens and the open ad may show. */
class ConsentFlowCallback(private val activity: AllLovePDFReaderTitlePageActivity) : ATGDPRConsentDismissListener {
    override fun onDismiss(info: ATGDPRConsentDismissListener.ConsentDismissInfo?) {
        activity.allowAdLaunch = true
        activity.showOpenAd(activity.loadedAd)
    }
}
