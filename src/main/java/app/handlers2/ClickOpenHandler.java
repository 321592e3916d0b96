/*
 * Click listener whose kind picks the action: 0 hands the view to u9_2.a, and 1 handles a launch
 * tip dialog by offering a viewer for application files, then opening the default-open chooser
 * activity. Any other value finishes the native-ad open activity. Owner is cast per kind, so it
 * must be the matching type.
 */
package app.handlers2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selravex.allpdf.view.ui.other.AllLovePDFLaunchDefaultChooseActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFNativeAdOpenActivity;
import com.inmobi.media.u9_2;

import app.dialog.LaunchTipDialog;

import app.common2.AppLifecycleTracker;

import app.ads.state.AdController;

public final class ClickOpenHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                u9_2.a((u9_2) owner, view);
                return;
            case 1:
                {
                    LaunchTipDialog dialog = (LaunchTipDialog) owner;
                    dialog.shown = true;
                    Context context = dialog.getContext();
                    // With no context nothing is launched and the dialog is only dismissed.
                    if (context != null) {
                        FragmentActivity activity = dialog.getActivity();
                        // A missing activity skips the viewer intent, but the chooser activity
                        // below still starts because it uses the dialog's context.
                        if (activity != null) {
                            AppLifecycleTracker tracker = AppLifecycleTracker.INSTANCE;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setType("application/*");
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(intent);
                            }
                        }
                        int defaultValue = AllLovePDFLaunchDefaultChooseActivity.defaultValue;
                        context.startActivity(new Intent(context, AllLovePDFLaunchDefaultChooseActivity.class));
                    }
                    // Dismissal runs on every path, including when context is null.
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    // Any kind besides 0 and 1 lands here.
                    AllLovePDFNativeAdOpenActivity activity = (AllLovePDFNativeAdOpenActivity) owner;
                    AdController adController = AllLovePDFNativeAdOpenActivity.sAdListener;
                    activity.finish();
                    return;
                }
        }
    }

    public ClickOpenHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
