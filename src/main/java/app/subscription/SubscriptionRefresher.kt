/*
 * Shows a loading flag while ItemRegistry.checkPurchases runs, then clears it and shows one of two
 * messages depending on the Boolean result.
 */
package app.subscription

import app.common2.ItemRegistry

class SubscriptionRefresher(
    private val viewModel: SubscriptionViewModel
) {

    fun refresh() {
        viewModel.loading.postValue(true)
        ItemRegistry.checkPurchases { result ->
            viewModel.loading.postValue(false)
            if (result) {
                viewModel.showMessage(2131821111)
            } else {
                viewModel.showMessage(2131821110)
            }
        }
    }
}
