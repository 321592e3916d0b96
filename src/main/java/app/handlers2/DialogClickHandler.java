/*
 * Dialog button listener that forwards the dialog and the pressed button index to a static handler
 * chosen by kind. Kind 0 passes a JsResult owner to ub_2$j.b, and any other kind passes a
 * NativeAdPresenter owner to NativeAdPresenter.a.
 */
package app.handlers2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ub_2$j;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // Owner must be a JsResult for kind 0; any other type fails the cast.
                ub_2$j.b((JsResult) owner, dialog, which);
                return;
            default:
                NativeAdPresenter.a((NativeAdPresenter) owner, dialog, which);
                return;
        }
    }
}
