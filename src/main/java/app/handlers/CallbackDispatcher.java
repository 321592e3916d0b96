/*
 * Implements many single-method callback interfaces in one class. The kind value given at
 * construction picks the branch in b, f and g, while the other methods act the same for every
 * kind. f rebuilds media objects from a Bundle whose keys come from index-to-string helpers, b
 * hands back Firebase components, and g reacts to a feature being switched on. The class holds no
 * state but kind, so its methods can be called in any order.
 */
package app.handlers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.Player;
import androidx.media3.common.u_2;
import androidx.media3.common.y_2;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.vungle.ads.internal.util.FileUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;

import l6.p0_2;

import app.callbacks.o0_2;

import r9.v_2;

import z9.f0_2;

public final class CallbackDispatcher implements androidx.media3.common.d_2.a_2, i1.l_2.a_2, i1.l_2.b_2, q1.i_2.b_2, k2.g_2.a_2,
        com.facebook.internal.m_2.a_2, wa.f_2.a_2, aa.a_2.a_3, l7.g_2, FileUtility.ObjectInputStreamProvider, r9.f_2 {
    /**
     * Fixed branch selector. Values outside the listed cases take the default branch, so in f
     * kinds 2 and 8 both read the last layout, and in g every kind but 8 takes the second path.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj){
        // The cast fails with ClassCastException for any other type. The string from aa.a_2.a.a is
        // encoded as UTF-8, so a non-ASCII character takes more than one byte.
        f0_2 report = (f0_2) obj;
        return aa.a_2.a.a(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Object b(v_2 container){
        // Kind 0 ignores the container and returns what ExecutorsRegistrar.c yields; kind 1 and
        // all higher kinds pass the container on.
        switch(this.kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 1:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return FirebaseMessagingRegistrar.a(container);
        }
    }

    @Override
    public void c(Object obj, androidx.media3.common.h_2 flags){
        // Only casts and forwards; flags is passed unchanged.
        o0_2.K((o1.p0_2) obj, flags);
    }

    @Override
    public androidx.media3.common.d_2 f(Bundle bundle) {
        switch(this.kind) {
        case 0:
            // Each of the three ints reads as -1 when its key is missing, while an absent byte
            // array stays null; the keys come from e_2.a with indexes 0 to 3.
            return new androidx.media3.common.e_2(
                bundle.getInt(androidx.media3.common.e_2.a(0), -1),
                bundle.getInt(androidx.media3.common.e_2.a(1), -1),
                bundle.getInt(androidx.media3.common.e_2.a(2), -1),
                bundle.getByteArray(androidx.media3.common.e_2.a(3))
            );
        case 1:
            androidx.media3.common.l_2.a_2 builder = new androidx.media3.common.l_2.a_2();
            builder.a = bundle.getCharSequence(androidx.media3.common.l_2.a(0));
            builder.b = bundle.getCharSequence(androidx.media3.common.l_2.a(1));
            builder.c = bundle.getCharSequence(androidx.media3.common.l_2.a(2));
            builder.d = bundle.getCharSequence(androidx.media3.common.l_2.a(3));
            builder.e = bundle.getCharSequence(androidx.media3.common.l_2.a(4));
            builder.f = bundle.getCharSequence(androidx.media3.common.l_2.a(5));
            builder.g = bundle.getCharSequence(androidx.media3.common.l_2.a(6));
            builder.h = (Uri) bundle.getParcelable(androidx.media3.common.l_2.a(7));

            byte[] byteArray = bundle.getByteArray(androidx.media3.common.l_2.a(10));

            // containsKey is checked first because getInt returns 0 for a missing key, which could
            // not be told apart from a stored 0; a missing key leaves the field null.
            Integer extraValue = bundle.containsKey(androidx.media3.common.l_2.a(29)) ? Integer.valueOf(bundle.getInt(androidx.media3.common.l_2.a(29))) : null;
            // The array is cloned, so later changes to the Bundle's array do not reach the
            // builder.
            builder.k = byteArray == null ? null : (byte[]) byteArray.clone();
            builder.l = extraValue;
            builder.m = (Uri) bundle.getParcelable(androidx.media3.common.l_2.a(11));
            builder.x = bundle.getCharSequence(androidx.media3.common.l_2.a(22));
            builder.y = bundle.getCharSequence(androidx.media3.common.l_2.a(23));
            builder.z = bundle.getCharSequence(androidx.media3.common.l_2.a(24));
            builder.C = bundle.getCharSequence(androidx.media3.common.l_2.a(27));
            builder.D = bundle.getCharSequence(androidx.media3.common.l_2.a(28));
            builder.E = bundle.getBundle(androidx.media3.common.l_2.a(1000));

            MultiHandler ratingCreator = androidx.media3.common.q_2.n;
            // Both checks are needed: getBundle returns null when the key maps to null or to a
            // non-Bundle value, and the rating field then keeps its builder default.
            if(bundle.containsKey(androidx.media3.common.l_2.a(8))){
                Bundle bundle2 = bundle.getBundle(androidx.media3.common.l_2.a(8));
                if(bundle2 != null){
                    builder.i = (androidx.media3.common.q_2) ratingCreator.f(bundle2);
                }
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(9))){
                Bundle bundle3 = bundle.getBundle(androidx.media3.common.l_2.a(9));
                if(bundle3 != null){
                    builder.j = (androidx.media3.common.q_2) ratingCreator.f(bundle3);
                }
            }
            // Each int or boolean field from here on is set only when its key is present, so a
            // missing key keeps the builder's default instead of getInt's 0 or getBoolean's false.
            if(bundle.containsKey(androidx.media3.common.l_2.a(12))){
                builder.n = bundle.getInt(androidx.media3.common.l_2.a(12));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(13))){
                builder.o = bundle.getInt(androidx.media3.common.l_2.a(13));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(14))){
                builder.p = bundle.getInt(androidx.media3.common.l_2.a(14));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(15))){
                builder.q = bundle.getBoolean(androidx.media3.common.l_2.a(15));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(16))){
                builder.r = bundle.getInt(androidx.media3.common.l_2.a(16));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(17))){
                builder.s = bundle.getInt(androidx.media3.common.l_2.a(17));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(18))){
                builder.t = bundle.getInt(androidx.media3.common.l_2.a(18));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(19))){
                builder.u = bundle.getInt(androidx.media3.common.l_2.a(19));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(20))){
                builder.v = bundle.getInt(androidx.media3.common.l_2.a(20));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(21))){
                builder.w = bundle.getInt(androidx.media3.common.l_2.a(21));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(25))){
                builder.A = bundle.getInt(androidx.media3.common.l_2.a(25));
            }
            if(bundle.containsKey(androidx.media3.common.l_2.a(26))){
                builder.B = bundle.getInt(androidx.media3.common.l_2.a(26));
            }
            return new androidx.media3.common.l_2(builder);
        default:
            // The group is rebuilt from the nested Bundle at index 0, and its n value sizes the
            // two fallback arrays below.
            u_2 group = (u_2) i1.c_2.c(u_2.w, bundle.getBundle(y_2.a_2.a(0)));

            // The second argument is a zero-filled array of group.n entries, passed along with the
            // stored array, which may be null.
            int[] support = g9.f_2.a(bundle.getIntArray(y_2.a_2.a(1)), new int[group.n]);
            // -1 marks a missing type key.
            int type = bundle.getInt(y_2.a_2.a(2), -1);
            boolean[] booleanArray = bundle.getBooleanArray(y_2.a_2.a(3));
            return new y_2.a_2(group, support, type, g9.f_2.a(booleanArray, new boolean[group.n]));
        }
    }

    @Override
    public String e(Context context) {
        // getInstallerPackageName returns null when no installer is recorded, and that case gives
        // an empty string without calling FirebaseCommonRegistrar.a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public void g(boolean enabled) {

        // Only kind 8 handles the crash, error and ANR report features; every other kind runs the
        // second branch, and disabling does nothing in either.
        switch (kind) {
            case 8:
                l6.v_2 sdk = l6.v_2.a;
                // Nothing is registered unless p0_2.c() is also true. Each registration pairs one
                // handler object with one feature, so the three features get three handlers.
                if (enabled && p0_2.c()) {
                    com.facebook.internal.m_2 featureManager = com.facebook.internal.m_2.a;
                    com.facebook.internal.m_2.b_2 crashReport = com.facebook.internal.m_2.b_2.CrashReport;
                    com.facebook.internal.m_2.a(new MultiHandler(6), crashReport);

                    com.facebook.internal.m_2.b_2 errorReport = com.facebook.internal.m_2.b_2.ErrorReport;
                    com.facebook.internal.m_2.a(new FeatureHandler(8), errorReport);

                    com.facebook.internal.m_2.b_2 anrReport = com.facebook.internal.m_2.b_2.AnrReport;
                    com.facebook.internal.m_2.a(new EventHandler(7), anrReport);

                    return;
                }
                return;
            default:
                if (enabled) {
                    r6.k_2 instance = r6.k_2.a;
                    // When d7.a_2.b returns true for the class, the body is skipped and the call
                    // returns without doing anything.
                    if (!d7.a_2.b(r6.k_2.class)) {
                        try {
                            // The flag is set before k_2.a() runs, so it stays true even if that
                            // call throws.
                            r6.k_2.b.set(true);
                            r6.k_2.a();
                            return;
                        } catch (Throwable th) {
                            // Any Throwable, errors included, goes to d7.a_2.a with the class, and
                            // the method then returns normally, so nothing thrown inside the try
                            // escapes g.
                            d7.a_2.a(r6.k_2.class, th);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3){
        // Rejects every input; all five arguments are ignored.
        return false;
    }
    /**
     * Casts the listener and forwards the callback; any other type fails with ClassCastException.
     */
    @Override
    public void invoke(Object obj){
        ((Player.b_2) obj).onSeekProcessed();
    }
    @Override
    public Object d(JsonReader jsonReader) throws IOException{
        // Parsing is delegated, and an IOException from the reader propagates to the caller.
        return aa.a_2.a(jsonReader);
    }
    @Override
    public ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException{
        return FileUtility.a(inputStream);
    }

    @Override
    public void release(){
        // Nothing to release.
    }
}
