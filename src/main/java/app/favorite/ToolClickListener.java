/*
 * Dispatches a view click on the clickType fixed at construction. Type 0 treats target as the
 * favorite HomeFragment and may request a refresh. Type 1 treats it as the home-screen
 * HomeFragment and routes tool buttons by view id. Any other value passes target and the view to
 * NativeAd.d. The target must match the type that its clickType expects, or the cast throws
 * ClassCastException.
 */
package app.favorite;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.ClickThrottle;
import app.common2.Analytics;
import com.artifex.mupdf.fitz.CrashlyticsManager;
import app.event.HomeScanLauncher;
import app.event.IntentDataHandler;
import app.files.StoragePermissions;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFToolsActivity;
import com.vungle.ads.NativeAd;

import kotlin.Unit;

public final class ToolClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ToolClickListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(android.view.View view) {
        int i = this.clickType;
        Object obj = this.target;
        switch (i) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) obj;
                int position = HomeFragment.DEFAULT_DOC_TYPE;
                // A refresh is requested only when ClickThrottle.canClick() returns false; when it
                // returns true, or no listener is set, the click ends with no action.
                if (!ClickThrottle.canClick()) {
                    HomeFragment.HomeCallback callback = homeFragment.getListener();
                    if (callback != null) {
                        callback.onRefreshRequested();
                    }
                    return;
                }
                return;
            case 1:
                app.ui.home.HomeFragment homeFragment2 = (app.ui.home.HomeFragment) obj;
                int position2 = app.ui.home.HomeFragment.DEFAULT_INDEX;

                // A null view leaves the id at 0, which matches no branch below, so the
                // view.getContext() calls further down are reached only with a non-null view.
                int i2 = 0;
                if (view != null) {
                    i2 = view.getId();
                }

                if(i2 == 2131231362){
                    FragmentActivity activity = homeFragment2.getActivity();
                    // The scan launcher is read only from the home activity; for any other host,
                    // or none, the scan is skipped but the scan_pdf click is still tracked.
                    HomeScanLauncher scanListener = null;
                    if(activity!=null){
                        if(activity instanceof AllLovePDFReaderHomeActivity){
                            scanListener = ((AllLovePDFReaderHomeActivity)activity).scanLauncher;
                        }
                    }
                    if(scanListener!=null) {
                        scanListener.startScan("tool");
                    }
                    Analytics.INSTANCE.trackToolClick("scan_pdf");
                }else if(2131231363 == i2){
                    // Each tool button opens the tools activity with its own mode number and logs
                    // a matching tool name for analytics.
                    AllLovePDFToolsActivity.Launcher.start(view.getContext(),
                            1
                    );
                    Analytics.INSTANCE.trackToolClick("split_pdf");
                }else if(i2 == 2131231364){
                    AllLovePDFToolsActivity.Launcher.start(view.getContext(),
                            2);
                    Analytics.INSTANCE.trackToolClick("merge_pdf");
                }else if(i2 == 2131231365){
                    AllLovePDFToolsActivity.Launcher.start(
                            view.getContext(),
                            3);
                    Analytics.INSTANCE.trackToolClick("lock_pdf");
                }else if(i2 == 2131231366){
                    AllLovePDFToolsActivity.Launcher.start(
                            view.getContext(),
                            4);
                    Analytics.INSTANCE.trackToolClick("unlock_pdf");
                }else if(i2 == 2131231367){
                    AllLovePDFToolsActivity.Launcher.start(
                            view.getContext(),
                            6);
                    Analytics.INSTANCE.trackToolClick("convert_image");
                }else if(i2 == 2131231368){
                    AllLovePDFToolsActivity.Launcher.start(
                            view.getContext(),
                            7);
                    Analytics.INSTANCE.trackToolClick("word_2_pdf");
                }else if(i2 == 2131231369){
                    AllLovePDFToolsActivity.Launcher.start(
                            view.getContext(),
                            5);
                    Analytics.INSTANCE.trackToolClick("share_pdf");
                }else if(i2 == 2131231361){
                    FragmentActivity activity = homeFragment2.getActivity();
                    if (activity != null) {
                        if (activity instanceof AllLovePDFReaderHomeActivity) {
                            AllLovePDFReaderHomeActivity activity2 = (AllLovePDFReaderHomeActivity) activity;
                            // Failures while launching the file picker are recorded with
                            // CrashlyticsManager and not rethrown; the file_manager click is
                            // tracked even when the host is not the home activity.
                            try {
                                Analytics.INSTANCE.sendEvent("click_system_file_manager", null);
                                StoragePermissions.PermissionResult permissionResult = activity2.getActivityResultLauncher();
                                // The handler is assigned before launch so the result reaches this
                                // activity's handler.
                                permissionResult.result = new IntentDataHandler(activity2);
                                permissionResult.launch();
                            } catch (Throwable th) {
                                CrashlyticsManager.getInstance().recordException(th);
                            }
                        }
                    }
                    Analytics.INSTANCE.trackToolClick("file_manager");
                }
                return;
            default:
                // Any clickType other than 0 or 1 lands here, so target must then be a NativeAd.
                NativeAd.d((NativeAd) obj, view);
                return;
        }
    }
}
