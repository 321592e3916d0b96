/*
 * Handles a dialog's button actions for the cloud files screen. When the buy control is chosen, it
 * sets the view model's status to true and starts a subscription refresh coroutine on the IO
 * dispatcher in the view model's scope; every action then dismisses the dialog.
 */
package app.ui.listeners;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity;

import app.base2.ActionListener;
import app.files2.FileSubscriptionViewModel;
import app.files2.SubscriptionRefreshCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class CloudFilesDialogListener implements ActionListener {

    public final AllLovePDFCloudFilesActivity activity;

    public CloudFilesDialogListener(AllLovePDFCloudFilesActivity allLovePDFCloudFilesActivity) {
        this.activity = allLovePDFCloudFilesActivity;
    }

    @Override
    public final void onAction(@NotNull DialogFragment dialog, int i) {
        if (i == R.id.buy) {
            FileSubscriptionViewModel fileSubscriptionViewModel = this.activity.getViewModel();
            // LiveData setValue runs synchronously and must be called on the main thread, so
            // observers see true before the background refresh starts.
            fileSubscriptionViewModel.getStatusLive().setValue(Boolean.TRUE);
            BuildersKt.launch(ViewModelKt.getViewModelScope(fileSubscriptionViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SubscriptionRefreshCoroutine(fileSubscriptionViewModel, null));
        }
        dialog.dismiss();
    }

    @Override
    public final void onDismissed(@NotNull DialogFragment dialog) {
    }
}
