package app.codec;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import bt.ByteArrays;
import bt.KeyParameters;
import dm.ObjectSource;
import el.CellStyle;
import fp.GraphWalk;
import gn.ClassCustomizer;
import hn.ClassDecl;
import hn.ClassifierDecl;
import q7.ValueSource;
import tn.MappedClass;
import wo.TypeRef;
import xh.FlagGroup;
import xh.FlagItem;
import ym.DelegatedProperty;

public final class MultiHolder implements ActivityResultCallback, ValueSource, GraphWalk.NeighborSource {
    public final Object holder;

    public MultiHolder(int initialCapacity, int type) {
        if (type != 4) {
            this.holder = new HashMap(initialCapacity);
        } else {
            this.holder = new ArrayList(initialCapacity);
        }
    }

    public MultiHolder(Object holder) {
        this.holder = holder;
    }

    public MultiHolder() {
        this.holder = new LinkedHashMap();
    }

    public MultiHolder(KeyParameters params, byte[][] publicKey) {
        if (params == null) {
            throw new NullPointerException("params == null");
        }
        boolean hasNull = false;
        int i = 0;
        while (true) {
            if (i >= publicKey.length) {
                break;
            } else if (publicKey[i] == null) {
                hasNull = true;
                break;
            } else {
                i++;
            }
        }
        if (hasNull) {
            throw new NullPointerException("publicKey byte array == null");
        }
        if (publicKey.length != params.chainCount) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        for (int i2 = 0; i2 < publicKey.length; i2++) {
            if (publicKey[i2].length != params.elementSize) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
        }
        this.holder = ByteArrays.deepCopy(publicKey);
    }

    public void addAll(Object obj) {
        if (obj == null) {
            return;
        }
        boolean isArray = obj instanceof Object[];
        Object list = this.holder;
        if (isArray) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                ((ArrayList) list).ensureCapacity(((ArrayList) list).size() + objArr.length);
                Collections.addAll((ArrayList) list, objArr);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            ((ArrayList) list).addAll((Collection) obj);
            return;
        }
        if (obj instanceof Iterable) {
            Iterator it = ((Iterable) obj).iterator();
            while (it.hasNext()) {
                ((ArrayList) list).add(it.next());
            }
            return;
        }
        if (!(obj instanceof Iterator)) {
            throw new UnsupportedOperationException("" + String.valueOf(obj.getClass()));
        }
        Iterator it2 = (Iterator) obj;
        while (it2.hasNext()) {
            ((ArrayList) list).add(it2.next());
        }
    }

    public void add(Object obj) {
        ((ArrayList) this.holder).add(obj);
    }

    public int size() {
        return ((ArrayList) this.holder).size();
    }

    public Object[] toArray(Object[] objArr) {
        return ((ArrayList) this.holder).toArray(objArr);
    }

    @Override // q7.ValueSource
    public Object get() {
        Context context = (Context) ((ObjectSource) this.holder).get();
        String packageName = context.getPackageName();
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    @Override // fp.GraphWalk.NeighborSource
    public Iterable collectItems(Object obj) {
        ClassCustomizer customizer = (ClassCustomizer) this.holder;
        ClassifierDecl decl = (ClassDecl) obj;
        DelegatedProperty<Object>[] delegatedProperties = ClassCustomizer.delegatedProperties;
        Iterable<TypeRef> supertypes = (Iterable) decl.getTypeConstructor().getSupertypes();
        ArrayList arrayList = new ArrayList();
        for (TypeRef type : supertypes) {
            ClassifierDecl declaration = type.getConstructor().getDeclaration();
            ClassifierDecl original = declaration != null ? declaration.getOriginal() : null;
            ClassDecl classDecl = original instanceof ClassDecl ? (ClassDecl) original : null;
            MappedClass mapped = classDecl != null ? customizer.mapClass(classDecl) : null;
            if (mapped != null) {
                arrayList.add(mapped);
            }
        }
        return arrayList;
    }

    public CellStyle getItem(int position) {
        if (position >= 0) {
            Object obj = this.holder;
            if (position < ((Map) obj).size()) {
                return (CellStyle) ((Map) obj).get(Integer.valueOf(position));
            }
        }
        return null;
    }

    public void resetFlags() {
        Object obj = this.holder;
        for (Integer index : (Set<Integer>) ((LinkedHashMap) obj).keySet()) {
            Object entry = ((LinkedHashMap) obj).get(index);
            if (entry != null) {
                FlagGroup group = (FlagGroup) entry;
                group.flags = 0;
                FlagItem[] items = group.items;
                if (items != null) {
                    for (FlagItem item : items) {
                        item.flags = 0;
                    }
                }
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) this.holder;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.u;
        int responseCode = zzb.zzc(intent, "ProxyBillingActivity");
        ResultReceiver resultReceiver = proxyBillingActivity.x;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.n;
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzl("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivity.finish();
    }
}
