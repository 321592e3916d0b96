/*
 * Static facade over one MMKV instance for flags, longs and strings. init runs the MMKV setup
 * through a compare-and-set flag and records the application context. getStore opens the store
 * lazily with double-checked locking and first calls ensureInitialized, which retries init with
 * the stored context. Every reader and writer ignores null or empty keys and swallows any failure,
 * so readers fall back to their default and writers do nothing.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KeyValueStore {
   @SuppressLint({"StaticFieldLeak"})
   public static Context appContext;
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
   /**
    * Volatile so that the double-checked creation in getStore publishes a fully built instance to
    * other threads.
    */
   public static volatile MMKV store;

   public static final MMKV getStore() {
      if (store == null) {
         synchronized(KeyValueStore.class) {
            if (store == null) {
               ensureInitialized();
               store = MMKV.mmkvWithID("vux4KOcC");
            }
         }
      }

      return store;
   }

   /**
    * Returns false for a missing key, an empty key or any failure.
    */
   public static final boolean getBoolean(String key) {
      if (!TextUtils.isEmpty(key)) {
         try {
            return getStore().decodeBool(key, false);
         } catch (Throwable e) {
            return false;
         }
      }

      return false;
   }

   public static final long getLong(String key, long defaultValue) {
      if (!TextUtils.isEmpty(key)) {
         try {
            return getStore().decodeLong(key, defaultValue);
         } catch (Throwable e) {
            return defaultValue;
         }
      }

      return defaultValue;
   }

   public static final String getString(String key, String defaultValue) {
      if (!TextUtils.isEmpty(key)) {
         try {
            return getStore().decodeString(key, defaultValue);
         } catch (Throwable e) {
            return defaultValue;
         }
      }

      return defaultValue;
   }

   public static final void init(Context context) {
      if (initialized.compareAndSet(false, true)) {
         Context appCtx = appContext = ContextHelper.getAppContext(context);

         try {
            MMKV.initialize(appCtx);
         } catch (Throwable e) {
            // Clearing the flag lets a later init or ensureInitialized retry the setup.
            initialized.set(false);
         }
      }

   }

   public static final void setFlag(String key) {
      if (!TextUtils.isEmpty(key)) {
         try {
            getStore().encode(key, true);
         } catch (Throwable e) {
         }
      }

   }

   /**
    * The value comes before the key here, unlike in putString.
    */
   public static final void putLong(long value, String key) {
      if (!TextUtils.isEmpty(key)) {
         try {
            getStore().encode(key, value);
         } catch (Throwable e) {
         }
      }

   }

   public static final void putString(String key, String value) {
      if (!TextUtils.isEmpty(key)) {
         try {
            getStore().encode(key, value);
         } catch (Throwable e) {
         }
      }

   }

   public static final void remove(String key) {
      if (!TextUtils.isEmpty(key)) {
         try {
            getStore().removeValueForKey(key);
         } catch (Throwable e) {
         }
      }

   }

   public static final void ensureInitialized() {
      if (!initialized.get()) {
         init(appContext);
      }

   }
}
