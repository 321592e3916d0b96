// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): a loaded reward ad as the SDK
// hands it to the app: its price, its bid controller, whether it can be shown, and show().
package rewardad

import android.app.Activity
import bidding.BidController

interface RewardAdApi {
    val price: String
    val bidController: BidController
    val isReady: Boolean
    fun show(activity: Activity)
}
