package app.handlers;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.Player;
import androidx.media3.common.u_2;
import androidx.media3.common.v_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.n0_2;

import java.io.IOException;
import java.util.ArrayList;

import n1.a0_2;
import n1.f0_2;

/**
 * One adapter serves several callback interfaces. f and g switch on kind; every other method
 * behaves the same for all kinds.
 */
public final class CallbackAdapter implements androidx.media3.common.d_2.a_2, i1.l_2.a_2, com.facebook.internal.m_2.a_2, v7.o_2.a_2,
        aa.a_2.a_3, Continuation {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj){
        Cursor cursor = (Cursor) obj;
        l7.c_2 encoding = v7.o_2.y;
        return cursor.getCount() > 0;
    }

    @Override
    public androidx.media3.common.d_2 f(Bundle bundle) {
        switch(this.kind){
        case 0:
            ArrayList parcelableArrayList = bundle.getParcelableArrayList(androidx.media3.common.a_2.b(1));
            // An absent list becomes an empty array rather than null, so the constructor always
            // receives an array.
            androidx.media3.common.a_2.a_3[] groups = parcelableArrayList == null ? new androidx.media3.common.a_2.a_3[0] : new androidx.media3.common.a_2.a_3[parcelableArrayList.size()];
            if (parcelableArrayList != null) {
                for(int i = 0; i < parcelableArrayList.size(); i++){
                   groups[i] = (androidx.media3.common.a_2.a_3) androidx.media3.common.a_2.a_3.A.f((Bundle) parcelableArrayList.get(i));
                }
            }
            // Absent keys fall back to 0 for position and to the fixed default below for duration.
            long position = bundle.getLong(androidx.media3.common.a_2.b(2), 0L);
            long duration = bundle.getLong(androidx.media3.common.a_2.b(3), -9223372036854775807L);

            return new androidx.media3.common.a_2((Object) null, groups, position, duration, bundle.getInt(androidx.media3.common.a_2.b(4)));
        case 1:
            boolean value = false;
            // The stored value at key 0 must be 0. An absent key reads as -1, so i1.a_2.a receives
            // false.
            i1.a_2.a(bundle.getInt(androidx.media3.common.j_2.a(0), -1) == 0);
            // The value at key 2 is read only when the flag at key 1 is set. Otherwise the
            // no-argument form is built.
            if(bundle.getBoolean(androidx.media3.common.j_2.a(1), false)){
                value = bundle.getBoolean(androidx.media3.common.j_2.a(2), false);
                return new androidx.media3.common.j_2(value);
            }
            return new androidx.media3.common.j_2();
        default:
            BundleCreator creator = u_2.w;
            v_2 emptyGroups = v_2.w;
            // Integer.toString(0, 36) is "0", so the list is read from key "0". A null list is
            // passed on to i1.c_2.b unchanged.
            ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(Integer.toString(0, 36));
            com.google.common.collect.r_2.b_2 listSentinel = com.google.common.collect.r_2.u;

            return new v_2((u_2[]) ((com.google.common.collect.p_2) i1.c_2.b(creator, parcelableArrayList2, n0_2.x)).toArray(new u_2[0]));
        }
    }

    @Override
    public void g(boolean enabled) {
        switch(this.kind) {
            case 5:
                if (enabled) {
                    l6.v_2.o = true;
                    return;
                }
                l6.v_2 sdk = l6.v_2.a;
                return;
            default:
                t6.d_2 monitor = t6.d_2.a;
                if (enabled) {
                    o6.b_2 tracker = o6.b_2.a;
                    // The write is skipped when d7.a_2.b reports the class. A Throwable from the
                    // write goes to d7.a_2.a instead of propagating.
                    if (!d7.a_2.b(o6.b_2.class)) {
                        try {
                            o6.b_2.f.set(true);
                            return;
                        } catch (Throwable th) {
                            d7.a_2.a(o6.b_2.class, th);
                            return;
                        }
                    }
                    return;
                }
                o6.b_2 tracker = o6.b_2.a;
                if (!d7.a_2.b(o6.b_2.class)) {
                    try {
                        o6.b_2.f.set(false);
                        return;
                    } catch (Throwable th) {
                        d7.a_2.a(o6.b_2.class, th);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        Player.b_2 listener = (Player.b_2) obj;
        int errorConstant = a0_2.D;
        n1.l_2 exception = new n1.l_2(2, new f0_2(1), 1003);
        listener.onPlayerError(exception);
    }
    @Override
    public Object then(Task task){
        Object lock = com.google.firebase.messaging.m_2.c;
        return -1;
    }
    @Override
    public Object d(JsonReader jsonReader) throws IOException{
        return aa.a_2.b(jsonReader);
    }
}
