package com.selravex.allpdf.view.ui

import androidx.lifecycle.withStarted

// Shows the rating dialog once the activity has reached the STARTED state.
suspend fun showDialogWhenStarted(homeActivity: AllLovePDFReaderHomeActivity) {
    // withStarted runs the action at once if the activity is already STARTED, and otherwise waits
    // until it is.
    homeActivity.lifecycle.withStarted(ShowDialogAction(homeActivity))
}
