/*
 * Reacts to a dialog being confirmed or closed by running an optional callback, or by finishing
 * the host activity when no callback was given. The dismissed flag ties the two paths together so
 * a confirmed dialog does not act twice.
 */
package app.files;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.base2.ActionListener;
import app.util.ClickThrottle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class DialogDismissListener implements ActionListener {
    public final AppCompatActivity activity;
    public boolean dismissed;
    public final Function0<Unit> onConfirm;

    public DialogDismissListener(AppCompatActivity activity, Function0 function0) {
        this.activity = activity;
        this.onConfirm = function0;
    }

    @Override
    public final void onAction(@NotNull DialogFragment dialog, int which) {
        // Set before dismiss so that a later onDismissed call skips its own callback.
        this.dismissed = true;
        dialog.dismiss();
        // A too-quick repeat click still closes the dialog but runs neither the callback nor
        // finish.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        Function0<Unit> function0 = this.onConfirm;
        Unit unit = null;
        if (function0 != null) {
            function0.invoke();
            unit = Unit.INSTANCE;
        }
        // unit stays null only when onConfirm is null, which is when the activity is finished
        // instead.
        if (unit == null) {
            this.activity.finish();
        }
    }

    @Override
    public final void onDismissed(@NotNull DialogFragment dialog) {
        if (!this.dismissed) {
            Function0<Unit> function0 = this.onConfirm;
            Unit unit = null;
            if (function0 != null) {
                function0.invoke();
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                this.activity.finish();
            }
        }
    }
}
