package app.handlers;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.w_2;

import com.anythink.core.api.ATGDPRConsentDismissListener;
import com.facebook.internal.g0_2;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.n0_2;
import com.google.common.collect.t_2;
import com.inmobi.media.x0_2;

import java.io.IOException;
import java.util.ArrayList;

import l6.v_2;

/**
 * Only f switches on kind. Every other method ignores it.
 */
public final class ResultAdapter implements androidx.media3.common.d_2.a_2, k2.g_2.a_2, com.facebook.internal.m_2.a_2, v7.o_2.a_2,
        aa.a_2.a_3, SuccessContinuation, OnSuccessListener, ATGDPRConsentDismissListener {
    public final int kind;

    public ResultAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        l7.c_2 encoding = v7.o_2.y;
        throw new w7.a_2("Timed out while trying to open db.", th);
    }

    @Override
    public androidx.media3.common.d_2 f(Bundle bundle) {
        switch (kind) {
            case 0:
                long time = bundle.getLong(androidx.media3.common.a_2.a_3.b(0));
                // An absent count reads as -1. Other absent scalars take the Bundle defaults of 0
                // or false.
                int count = bundle.getInt(androidx.media3.common.a_2.a_3.b(1), -1);
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(androidx.media3.common.a_2.a_3.b(2));
                int[] intArray = bundle.getIntArray(androidx.media3.common.a_2.a_3.b(3));
                long[] longArray = bundle.getLongArray(androidx.media3.common.a_2.a_3.b(4));
                long offset = bundle.getLong(androidx.media3.common.a_2.a_3.b(5));
                boolean flag = bundle.getBoolean(androidx.media3.common.a_2.a_3.b(6));
                // Null arrays and a null list become empty arrays, so the constructor never
                // receives null.
                if (intArray == null) {
                    intArray = new int[0];
                }
                Uri[] uriArr = parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]);
                if (longArray == null) {
                    longArray = new long[0];
                }
                return new androidx.media3.common.a_2.a_3(time, count, intArray, uriArr, longArray, offset, flag);
            default:
                MultiHandler creator = w_2.a_2.v;
                w_2 empty = w_2.u;
                // Integer.toString(0, 36) is "0", so the overrides come from key "0".
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.r_2.b_2 listSentinel = com.google.common.collect.r_2.u;
                n0_2 overrides = (n0_2) i1.c_2.b(creator, parcelableArrayList2, n0_2.x);
                // Overrides are added in list order, each keyed by its n field.
                t_2.a_2 builder = new t_2.a_2(4);
                for (int i = 0; i < overrides.w; i++) {
                    w_2.a_2 override = (w_2.a_2) overrides.get(i);
                    builder.b(override.n, override);
                }
                return new w_2(builder.a());
        }
    }

    @Override
    public void g(boolean enabled) {
        // Disabling does nothing. Enabling hands a task to the executor from v_2.d().
        if (enabled) {
            m6.a_2 instance = m6.a_2.a;
            if (!d7.a_2.b(m6.a_2.class)) {
                try {
                    // The inner catch swallows any Exception from getting or using the executor.
                    // Only other Throwables reach d7.a_2.a.
                    try {
                        v_2.d().execute(new com.appsflyer.internal.m_2(2));
                    } catch (Exception unused) {
                        g0_2 utility = g0_2.a;
                        v_2 sdk = v_2.a;
                    }
                } catch (Throwable th) {
                    d7.a_2.a(m6.a_2.class, th);
                }
            }
        }
    }

    @Override
    public Task then(Object obj){
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) obj;

        return Tasks.forResult(null);
    }
    @Override
    public Object d(JsonReader jsonReader) throws IOException{
        return aa.a_2.g(jsonReader);
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3){
        ResultAdapter predicate = o2.d_2.u;
        // Accepts COMM and MLLT frames; version 2 ids have only three characters.
        switch (id0){
        case 67:
            if(id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)){

                return true;
            }
            return false;
        case 77:
            if(id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)){

                return true;
            }
            return false;
        }
        return false;
    }
    @Override
    public void onDismiss(ATGDPRConsentDismissListener.ConsentDismissInfo info){
        int status = df.b_2.w;
    }
    @Override
    public void onSuccess(Object obj){
        // The result must be an AppSetIdInfo. Any other type fails the cast before x0_2.a runs.
        x0_2.a((AppSetIdInfo) obj);
    }
}
