/*
 * Declares what an ad adapter offers: binding a notify object, loading with a refresh flag and
 * result listener, state queries, auto-refresh and release.
 */
package app.ads2;

import adcallback.OmCallback;

import com.mitavio.sdk.api.toponCustom.ToponNotify;

import org.jetbrains.annotations.NotNull;

public interface AdAdapter {
   void release();

   void setNotify(@NotNull ToponNotify notify);

   void load(boolean refresh, OmCallback listener);

   boolean isReady();

   void setAutoRefresh(boolean autoRefresh);

   boolean isLoading();

   boolean isShowing();
}
