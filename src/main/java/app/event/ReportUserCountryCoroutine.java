/*
 * Coroutine body that reports the user's country once, guarded by a stored flag. It sends the
 * given country and network codes joined by an underscore, then a country derived from the
 * device's mobile country code. invoke creates a new instance through create and runs
 * invokeSuspend at once; nothing suspends.
 */
package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity;

import app.common2.Analytics;
import app.common2.KeyValueStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ReportUserCountryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AllLovePDFReaderTitlePageActivity activity;
    public final String countryCode;
    public final String networkCode;


    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReportUserCountryCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // mcc defaults to 0 and stays 0 if reading the configuration throws. That 0 is still
        // passed to countryFromMcc.
        int mcc = 0;
        // Report the user's country only once
        if (!KeyValueStore.getBoolean("KEY_REPORT_USER_COUNTRY", false)) {
            try {
                mcc = this.activity.getResources().getConfiguration().mcc;
            } catch (Throwable ignored) {
            }
            // For example, country "us" and network "wifi" give "us_wifi"; a null part is
            // concatenated as "null".
            Analytics.sendEvent("user_country", this.countryCode + "_" + this.networkCode);
            Analytics.sendEvent("mcc_country", AllLovePDFReaderTitlePageActivity.countryFromMcc(mcc));
            // The flag is set after both events, so the report repeats on a later run if either
            // send throws.
            KeyValueStore.putBoolean("KEY_REPORT_USER_COUNTRY", true);
        }


        return Unit.INSTANCE;
    }

    public ReportUserCountryCoroutine(AllLovePDFReaderTitlePageActivity activity, String countryCode, String networkCode, Continuation<? super ReportUserCountryCoroutine> completion) {
        // Arity 2 matches the scope-and-continuation invoke.
        super(2, (Continuation) completion);
        this.activity = activity;
        this.countryCode = countryCode;
        this.networkCode = networkCode;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // The new instance copies the activity and both codes, so every run reports the same
        // values.
        return (Continuation<Unit>) (Continuation) new ReportUserCountryCoroutine(this.activity, this.countryCode, this.networkCode, (Continuation) completion);
    }
}
