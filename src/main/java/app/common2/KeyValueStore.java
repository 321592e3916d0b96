/*
 * Static wrapper over a lazily created default MMKV instance for typed key-value reads and writes.
 * getInstance runs MmkvInitializer.initialize and opens the default instance on first use, under a
 * lock on MmkvInitializer.class, and every accessor goes through it. Reads return the given
 * default (or 0, 0.0 or "") when the key is null or empty, the instance is null, or anything
 * throws. Writes and remove do nothing in those cases. Only getInstance itself lets an error reach
 * its caller.
 */
package app.common2;

import android.text.TextUtils;

import app.storage.MmkvInitializer;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class KeyValueStore {

    /**
     * Shared cached instance; it stays null until getInstance completes initialization without
     * throwing.
     */
    public static MMKV mmkv;

    /**
     * TextUtils.isEmpty treats null as empty, so a null key returns defaultValue without opening
     * the store.
     */
    public static final boolean getBoolean(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    return instance.decodeBool(key, defaultValue);
                }
            } catch (Throwable unused) {
            }
        }
        return defaultValue;
    }

    public static final double getDouble(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    return instance.decodeDouble(key);
                }
            } catch (Throwable unused) {
            }
        }
        // Unlike getInt and getBoolean, no default can be passed here: empty keys and failures
        // give 0.0.
        return 0.0d;
    }

    public static final int getInt(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    return instance.decodeInt(key, defaultValue);
                }
            } catch (Throwable unused) {
            }
        }
        return defaultValue;
    }

    public static final long getLong(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    // An absent key reads as 0L.
                    return instance.decodeLong(key, 0L);
                }
            } catch (Throwable unused) {
            }
        }
        return 0L;
    }

    /**
     * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
     * and the second test inside the lock stops two racing first callers from both initializing.
     * If initialize or defaultMMKV throws, the field stays null and the exception propagates,
     * which every accessor catches.
     */
    public static final MMKV getInstance() {
        if (mmkv == null) {
            synchronized (MmkvInitializer.class) {
                if (mmkv == null) {
                    // initialize() must run before MMKV.defaultMMKV(), and the field is set only
                    // after both succeed.
                    MmkvInitializer.initialize();
                    mmkv = MMKV.defaultMMKV();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return mmkv;
    }

    @NotNull
    public static final String getString(String key) {
        String value;
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                // decodeString gets "" as its default, and a null result also falls through to "",
                // so callers never receive null.
                if (instance != null && (value = instance.decodeString(key, "")) != null) {
                    return value;
                }
            } catch (Throwable unused) {
            }
        }
        return "";
    }

    public static final void putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    instance.encode(key, value);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Parameter order is value then key, the reverse of putBoolean and putString; putInt and
     * putLong use the same order.
     */
    public static final void putDouble(double value, String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    instance.encode(key, value);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public static final void putInt(int value, String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    instance.encode(key, value);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public static final void putLong(long value, String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    instance.encode(key, value);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public static final void putString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    instance.encode(key, value);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public static final void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                MMKV instance = getInstance();
                if (instance != null) {
                    instance.removeValueForKey(key);
                }
            } catch (Throwable unused) {
            }
        }
    }
}
