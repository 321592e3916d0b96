/*
 * Routes one View click to an action picked by the kind code given at construction, casting owner
 * to the type that action needs. Kind 0 forwards to g8_2.a, and kind 1 triggers back navigation on
 * an OnBackPressedDispatcher. Kind 2 dismisses a widget tip dialog and asks the launcher to pin
 * the quick-entrance widget. Any other value logs a confirm event and finishes the default-open
 * chooser activity. The owner must match the kind, or the cast in onClick throws
 * ClassCastException.
 */
package app.handlers2;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.selravex.allpdf.view.ui.other.AllLovePDFLaunchDefaultChooseActivity;
import com.selravex.allpdf.view.ui.receiver.AllLovePDFWidgetPinReceiver;
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget;
import com.inmobi.media.g8_2;

import app.common2.Analytics;

import app.dialog.WidgetTipDialog;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 have their own cases and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * Target of the action; its runtime type must match whatever the chosen kind casts it to.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                g8_2.a((g8_2) owner, view);
                return;
            case 1:
                ((OnBackPressedDispatcher) owner).onBackPressed();
                return;
            case 2:
                {
                    WidgetTipDialog dialog = (WidgetTipDialog) owner;
                    dialog.shown = true;
                    dialog.dismiss();
                    // Widget pin requests through AppWidgetManager need API level 26, so older
                    // devices skip straight to logging a failed click.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ApplicationAllLovePDF application = ApplicationAllLovePDF.instance;
                        Context context = ApplicationAllLovePDF.InstanceProvider.getInstance();
                        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
                        ComponentName name = new ComponentName(context, AllLovePDFQuickEntranceWidget.class);
                        // On API 26 and above, if there is no manager or the launcher cannot pin,
                        // neither an event nor a pin request is sent.
                        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                            Analytics.INSTANCE.getClass();
                            Analytics.sendEvent("add_widget_click", "success");
                            int defaultFlag = AllLovePDFWidgetPinReceiver.DEFAULT_FLAG;
                            // The broadcast PendingIntent is the callback the system fires at the
                            // pin receiver once the user accepts the pin prompt; it carries a
                            // WIDGET_NAME extra.
                            Intent intent = new Intent(context, AllLovePDFWidgetPinReceiver.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("WIDGET_NAME", "WIDGET_NAME");
                            intent.putExtras(bundle);
                            // 167772160 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                            appWidgetManager.requestPinAppWidget(name, null, PendingIntent.getBroadcast(context, 123456, intent, 167772160));
                        }
                    } else {
                        Analytics.INSTANCE.getClass();
                        Analytics.sendEvent("add_widget_click", "fail");
                    }
                    return;
                }
            default:
                {
                    // Every kind other than 0, 1 or 2 lands here, so owner must then be the
                    // default-open chooser activity.
                    Activity activity = (AllLovePDFLaunchDefaultChooseActivity) owner;
                    int defaultValue = AllLovePDFLaunchDefaultChooseActivity.defaultValue;
                    Analytics.INSTANCE.getClass();
                    Analytics.sendEvent("set_default_open", "confirm");
                    activity.finish();
                    return;
                }
        }
    }

    public ClickActionHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
