/*
 * Dialog listener that ignores button actions. On dismissal it logs a default-open cancel event,
 * but only for a LaunchTipDialog whose shown flag is false.
 */
package app.event;

import androidx.fragment.app.DialogFragment;

import org.jetbrains.annotations.NotNull;

import app.base2.ActionListener;
import app.dialog.LaunchTipDialog;
import app.common2.Analytics;

public final class FragmentScanResultCallback implements ActionListener {

    @Override
    public final void onAction(@NotNull DialogFragment fragment, int which) {
    }

    @Override
    public final void onDismissed(@NotNull DialogFragment kind) {
        // Any other dialog type fails the instanceof check and logs nothing.
        if (kind instanceof LaunchTipDialog && !((LaunchTipDialog) kind).shown) {
            Analytics.sendEvent("set_default_open", "cancel");
        }
    }
}
