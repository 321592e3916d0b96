/*
 * Wraps one held object whose concrete type depends on the constructor used, and each group of
 * methods casts it to the type it needs. add, addAll, size and toArray need an ArrayList. getItem
 * needs a map keyed by Integer position, and resetFlags needs a LinkedHashMap of FlagGroup values.
 * get needs a Provider of Context, and onActivityResult needs a ProxyBillingActivityV2. The key
 * constructor stores a checked array of byte arrays. Callers must pair each method with a
 * constructor that supplied its type, or the cast throws. getNeighbors and javaAnalogue ignore the
 * holder and work only on Kotlin class descriptors.
 */
package app.codec;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import bt.KeyParameters;
import el.CellStyle;
import javax.inject.Provider;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.utils.DFS;
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil;
import xh.FlagGroup;
import xh.FlagItem;

public final class MultiHolder implements ActivityResultCallback, Provider, DFS.Neighbors {
    /**
     * Fixed at construction because the field is final; the methods never replace it, only change
     * its contents.
     */
    public final Object holder;

    /**
     * type 4 selects an ArrayList and any other value a HashMap; initialCapacity goes to either
     * one.
     */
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

    /**
     * Insertion-ordered, which resetFlags needs because it casts to LinkedHashMap.
     */
    public MultiHolder() {
        this.holder = new LinkedHashMap();
    }

    /**
     * Validates in this order: params not null, no null entry, exactly chainCount entries, then
     * each entry exactly elementSize bytes long. With chainCount 3 and elementSize 32, three
     * 32-byte arrays pass, while a fourth array or a 31-byte entry throws
     * IllegalArgumentException. A null publicKey itself fails at publicKey.length.
     */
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
        // The null scan finishes before the count check, so a null entry is reported even when the
        // count is also wrong.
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
        this.holder = XMSSUtil.cloneArray(publicKey);
    }

    /**
     * null is ignored. Object arrays, Collections, other Iterables and Iterators are appended in
     * iteration order. Anything else throws UnsupportedOperationException naming its class,
     * including primitive arrays such as int[], because they are not Object[].
     */
    public void addAll(Object obj) {
        if (obj == null) {
            return;
        }
        boolean isArray = obj instanceof Object[];
        Object list = this.holder;
        if (isArray) {
            Object[] objArr = (Object[]) obj;
            // An empty array is a no-op; otherwise the list grows once for the whole array before
            // copying.
            if (objArr.length > 0) {
                ((ArrayList) list).ensureCapacity(((ArrayList) list).size() + objArr.length);
                Collections.addAll((ArrayList) list, objArr);
                return;
            }
            return;
        }
        // Tested before Iterable so that Collections take the bulk addAll path.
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

    @Override // javax.inject.Provider: the package name from the context provider held
    public Object get() {
        Context context = (Context) ((Provider) this.holder).get();
        String packageName = context.getPackageName();
        // A null package name throws NullPointerException with this message instead of being
        // returned.
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    /**
     * Supertypes are dropped when they have no declaration, are not classes, or have no Java
     * analogue, so the result may be shorter than the supertype list or empty. getOriginal unwraps
     * substituted descriptors before mapping. A class whose supertype is kotlin.collections.List
     * yields the descriptor for java.util.List.
     */
    @Override // kotlin-reflect DFS.Neighbors: the Java analogues of a built-in class's supertypes
    public Iterable getNeighbors(Object obj) {
        ClassDescriptor decl = (ClassDescriptor) obj;
        Iterable<KotlinType> supertypes = (Iterable) decl.getTypeConstructor().getSupertypes();
        ArrayList arrayList = new ArrayList();
        for (KotlinType type : supertypes) {
            ClassifierDescriptor declaration = type.getConstructor().getDeclarationDescriptor();
            ClassifierDescriptor original = declaration != null ? declaration.getOriginal() : null;
            ClassDescriptor classDecl = original instanceof ClassDescriptor ? (ClassDescriptor) original : null;
            LazyJavaClassDescriptor mapped = classDecl != null ? javaAnalogue(classDecl) : null;
            if (mapped != null) {
                arrayList.add(mapped);
            }
        }
        return arrayList;
    }

    /**
     * The Java class a Kotlin built-in class stands for (kotlin.collections.List -> java.util.List), as
     * kotlin-reflect's JVM built-ins customizer maps it; null for Any, classes outside kotlin and those
     * with no Java counterpart.
     */
    private static LazyJavaClassDescriptor javaAnalogue(ClassDescriptor descriptor) {
        // Any and classes outside the kotlin package have no analogue.
        if (KotlinBuiltIns.isAny(descriptor) || !KotlinBuiltIns.isUnderKotlinPackage(descriptor)) {
            return null;
        }
        FqNameUnsafe fqName = DescriptorUtils.getFqName(descriptor);
        // Only a safe FqName can be mapped; an unsafe one, or one with no Java counterpart, gives
        // null.
        ClassId javaId = fqName.isSafe() ? JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName) : null;
        ClassDescriptor java = javaId == null ? null
                : FindClassInModuleKt.findClassAcrossModuleDependencies(DescriptorUtils.getContainingModule(descriptor), javaId);
        // A match that was not loaded lazily from Java is also treated as no analogue.
        return java instanceof LazyJavaClassDescriptor ? (LazyJavaClassDescriptor) java : null;
    }

    /**
     * Returns null for a negative position or one at or past the map size, without a lookup.
     * Within range, map.get decides, so with keys 0, 1 and 5 and size 3, position 2 also returns
     * null.
     */
    public CellStyle getItem(int position) {
        if (position >= 0) {
            Object obj = this.holder;
            if (position < ((Map) obj).size()) {
                return (CellStyle) ((Map) obj).get(Integer.valueOf(position));
            }
        }
        return null;
    }

    /**
     * Zeroes the flags of every FlagGroup and of each item in its items array, in key order. Null
     * groups and null item arrays are skipped. A holder built by the (int, int) constructor is a
     * HashMap and fails this cast.
     */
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
        ProxyBillingActivityV2 proxyBillingActivity = (ProxyBillingActivityV2) this.holder;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.getData();
        int responseCode = zze.zzf(intent, "ProxyBillingActivity").getResponseCode();
        // The receiver the billing library handed the dialog in its launch intent.
        ResultReceiver resultReceiver = proxyBillingActivity.getIntent().getParcelableExtra("alternative_billing_only_dialog_result_receiver");
        if (resultReceiver != null) {
            // A result with no data intent sends a null bundle.
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.getResultCode();
        // Logs unless the activity returned RESULT_OK (-1) and the response code is 0; the proxy
        // activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivity.finish();
    }
}
