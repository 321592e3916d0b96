package app.ui.listeners;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import com.selravex.allpdf.R;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity;

import app.base2.ActionListener;
import app.files2.FileSubscriptionViewModel;
import app.files2.SubscriptionRefreshCoroutine;

import jp.t0_2;

import org.jetbrains.annotations.NotNull;

public final class CloudFilesDialogListener implements ActionListener {

    public final AllLovePDFCloudFilesActivity activity;

    public CloudFilesDialogListener(AllLovePDFCloudFilesActivity allLovePDFCloudFilesActivity) {
        this.activity = allLovePDFCloudFilesActivity;
    }

    @Override
    public final void onAction(@NotNull DialogFragment dialog, int i) {
        // Only the buy button starts a refresh; any other id just closes the dialog.
        if (i == R.id.buy) {
            FileSubscriptionViewModel fileSubscriptionViewModel = this.activity.getViewModel();
            // statusLive receives TRUE before the refresh coroutine is launched.
            fileSubscriptionViewModel.statusLive.k(Boolean.TRUE);
            jp.e_2.b(ViewModelKt.getViewModelScope(fileSubscriptionViewModel), t0_2.b, 0, new SubscriptionRefreshCoroutine(fileSubscriptionViewModel, null), 2);
        }
        // Runs for every action, buy or not, so the dialog never stays open.
        dialog.dismiss();
    }

    @Override
    public final void onDismissed(@NotNull DialogFragment dialog) {
    }
}
