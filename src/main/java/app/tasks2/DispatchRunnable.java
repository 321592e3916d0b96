/*
 * Packs a kind and up to three captured objects into one Runnable. run() casts the objects to the
 * types that kind expects and makes one call. Kinds 1 to 4 forward to static methods of AppsFlyer
 * and InMobi classes. Any kind outside 0 to 4 delivers a Retrofit response to its callback. A kind
 * paired with objects of the wrong types fails with ClassCastException only when run() executes,
 * not at construction.
 */
package app.tasks2;

import android.os.Handler;

import com.appsflyer.internal.AFd1bSDK;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.k2_2;
import com.inmobi.media.m2_2;
import com.inmobi.media.n6_2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one of several deferred actions on up to three captured values, chosen by {@link #kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the branch in run(); it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;
    public final Object target;
    /**
     * This and second are the arguments passed after target; like target, their runtime types
     * depend on kind.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((CursorQueryTask) target).getClass();
                throw null;
            case 1:
                String message = (String) first;
                // The call takes the throwable before the message, the reverse of the first/second
                // order the fields store them in.
                AFd1bSDK.a((AFd1bSDK) target, (Throwable) second, message);
                return;
            case 2:
                com.inmobi.ads.controllers.a_2 adUnit = (com.inmobi.ads.controllers.a_2) target;
                com.inmobi.ads.controllers.e_2 controller = (com.inmobi.ads.controllers.e_2) first;
                InMobiAdRequestStatus inMobiAdRequestStatus = (InMobiAdRequestStatus) second;
                com.inmobi.ads.controllers.e_2.v(adUnit, controller, inMobiAdRequestStatus);
                return;
            case 3:
                // Unlike the other InMobi kinds, this one carries a Handler as its second value.
                m2_2.b_2.a((k2_2) target, (m2_2.b_2) first, (Handler) second);
                return;
            case 4:
                String firstText = (String) first;
                String secondText = (String) second;
                n6_2.c((n6_2) target, firstText, secondText);
                return;
            // Any kind other than 0 to 4 is treated as a response delivery: retrofit's call on the
            // callback executor (target), the app's callback (first) and the response (second).
            default: {
                Call call = (Call) target;
                Callback responseCallback = (Callback) first;
                Response response = (Response) second;
                // A call canceled before delivery is reported through onFailure with an
                // IOException reading Canceled, even though a response was produced.
                if (call.isCanceled()) {
                    responseCallback.onFailure(call, new IOException("Canceled"));
                } else {
                    responseCallback.onResponse(call, response);
                }
                return;
            }
        }
    }

    /**
     * Shortcut for kind 1 that takes the throwable before the message and stores them so that case
     * 1 finds the message in first and the throwable in second.
     */
    public DispatchRunnable(AFd1bSDK target, Throwable second, String first) {
        this.kind = 1;
        this.target = target;
        this.second = second;
        this.first = first;
    }
}
