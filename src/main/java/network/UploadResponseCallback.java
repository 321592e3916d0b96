package network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.n_2;

import com.google.gson.l_2;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import http.ResponseBody;

import java.io.IOException;

import app.analytics.Listener;

/**
 * Maps the HTTP outcome onto the Listener. onStart fires only when the JSON "code" is 0; every
 * other outcome, including a transport failure, reports onResult(false).
 */
public final class UploadResponseCallback implements HttpCallback {
    public final Listener callback;
    public final Context ctx;

    @Override
    public final void onFailure(@NonNull HttpCall call, @NonNull IOException e) {
        callback.onResult(false);
    }

    @Override
    public final void onResponse(@NonNull HttpCall call, @NonNull HttpResponse response) {
        final Listener cb = callback;
        ResponseBody body = response.body;
        try {
            String jd = body.string();
            // Any exception while reading or parsing the body, or while reading "code", ends in
            // the catch below as a failure.
            l_2 object = (l_2) n_2.d0().c(l_2.class, jd);
            if (object.m("code").b() == 0) {
                cb.onStart();
            } else {
                cb.onResult(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onResult(false);
        }

    }

    public UploadResponseCallback(Listener callback, Context ctx, int count) {
        this.callback = callback;
        this.ctx = ctx;
    }
}
