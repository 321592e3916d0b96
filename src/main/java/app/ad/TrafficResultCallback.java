package app.ad;

import kotlin.coroutines.Continuation;
import com.anythink.core.api.NetTrafficeCallback;
import com.selravex.allpdf.view.mone.AdUmp;

import org.jetbrains.annotations.NotNull;

public final class TrafficResultCallback implements NetTrafficeCallback {
    public final Continuation<Boolean> resultConsumer;

    public TrafficResultCallback(Continuation<Boolean> continuation) {
        this.resultConsumer = continuation;
    }

    @Override
    public void onResultCallback(boolean granted) {
        // Consent is set and stored (1 granted, 2 denied) before the consumer resumes.
        AdUmp.gdprGranted = granted;
        AdUmp.saveGdprStatus(granted ? 1 : 2);
        Continuation<Boolean> consumer = this.resultConsumer;
        Boolean result = Boolean.valueOf(granted);
        consumer.resumeWith(result);
    }

    @Override
    public void onErrorCallback(@NotNull String message) {
        // An error resumes with false and leaves the stored status unchanged.
        Continuation<Boolean> consumer = this.resultConsumer;
        Boolean result = Boolean.FALSE;
        consumer.resumeWith(result);
    }
}
