// Shared helper of the ad SDK stand-ins (AnyThink, AdMob, Facebook AN, InMobi, Vungle, Mintegral, Kwai): no ad
// network is reached here, so each stand-in answers loads on the main thread with this plain placeholder creative,
// a view showing the word "Ad", shown inline or full-screen in a Dialog that can be closed.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    /** The stand-ins' own fixed eCPM in USD, reported wherever a caller reads a price or revenue. */
    public static final double ECPM_USD = 0.5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** Setting -Dstub.ads.nofill=true makes every load answer with the SDK's no-fill error. */
    public static boolean noFill() {
        return Boolean.getBoolean("stub.ads.nofill");
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static TextView creative(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /** Puts a fresh creative into the container, replacing what it held. */
    public static void fill(ViewGroup container) {
        container.removeAllViews();
        container.addView(creative(container.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the creative full-screen over the activity; onClick runs when the creative is tapped, onClosed once
     * when the dialog goes (its close button, back, or dismiss()). Returns the dialog, or null when the
     * activity can't show one.
     */
    public static Dialog showFullScreen(Activity activity, Runnable onClick, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        fill(root);
        if (onClick != null) root.getChildAt(0).setOnClickListener(v -> onClick.run());
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (onClosed != null) onClosed.run();
        });
        try {
            dialog.show();
        } catch (RuntimeException e) {
            return null;
        }
        return dialog;
    }
}
