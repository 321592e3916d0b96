// Stands in for Tencent MMKV (com.tencent:mmkv). The served library needs its native code (libmmkv.so), which
// can't load on the JVM under Robolectric, so this is a working replacement with MMKV's public method names: each
// MMKV id is kept in the app's SharedPreferences file "mmkv.<id>", so values outlive an instance.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> OPENED = new HashMap<>();
    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        synchronized (OPENED) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
            rootDir = appContext.getFilesDir().getAbsolutePath() + "/mmkv";
            return rootDir;
        }
    }

    public static MMKV defaultMMKV() {
        return open(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return open(mmapID);
    }

    private static MMKV open(String id) {
        synchronized (OPENED) {
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = OPENED.get(id);
            if (kv == null) {
                kv = new MMKV(appContext.getSharedPreferences("mmkv." + id, Context.MODE_PRIVATE));
                OPENED.put(id, kv);
            }
            return kv;
        }
    }

    // Values are kept as text, so a number written as one width reads back as another, as in MMKV.
    private boolean put(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    private String raw(String key) {
        Object v = prefs.getAll().get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, double value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        prefs.edit().putStringSet(key, new HashSet<>(value)).apply();
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = raw(key);
        if (v == null) return defaultValue;
        if (v.equals("true") || v.equals("false")) return Boolean.parseBoolean(v);
        try {
            return Double.parseDouble(v) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        return (int) decodeLong(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = raw(key);
        if (v == null) return defaultValue;
        if (v.equals("true") || v.equals("false")) return v.equals("true") ? 1 : 0;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public double decodeDouble(String key) {
        String v = raw(key);
        if (v == null) return 0d;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public String decodeString(String key, String defaultValue) {
        String v = raw(key);
        return v != null ? v : defaultValue;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Set<String> decodeStringSet(String key, Set<String> defaultValue, Class<? extends Set> cls) {
        Object v = prefs.getAll().get(key);
        if (!(v instanceof Set)) return defaultValue;
        try {
            Set<String> out = cls.getDeclaredConstructor().newInstance();
            out.addAll((Set<String>) v);
            return out;
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }
}
