/*
 * Starts two one-time background requests: a deferred app link lookup through the Facebook SDK,
 * and a Firebase Remote Config fetch followed by activation. Each method has its own AtomicBoolean
 * guard, so repeated or concurrent calls in one process start the work once while the flag stays
 * set.
 */
package app.common2;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class RemoteConfigBootstrap
{
  @NotNull
  public static final AtomicBoolean fetching = new AtomicBoolean(false);
  @NotNull
  public static final AtomicBoolean initialized = new AtomicBoolean(false);
  
  public static void fetchDeepLinkConfig(@NotNull Context paramContext)
  {
    AtomicBoolean localAtomicBoolean = initialized;
    boolean bool = false;
    // compareAndSet lets exactly one caller past even when several threads race.
    if (!localAtomicBoolean.compareAndSet(false, true)) {
      return;
    }
    // The stored flag carries the guard past a process restart, as far as KeyValueStore persists
    // it. It is set before the request, so a lookup that fails is not attempted again.
    if (KeyValueStore.getBoolean("key_dlink_fetched", false)) {
      return;
    }
    KeyValueStore.putBoolean("key_dlink_fetched", true);
    // The lookup is skipped when a link is already marked done or a non-empty link is stored.
    if (KeyValueStore.getBoolean("key_dlink_done", false)) {
      return;
    }
    if (KeyValueStore.getString("key_dlink_link").length() > 0) {
      bool = true;
    }
    if (bool) {
      return;
    }
    app.handlers.TaskDispatcher localHandler = new app.handlers.TaskDispatcher(7);
    // Both checks fail on a null argument before any request is made.
    com.facebook.internal.Validate.notNull(paramContext, "context");
    com.facebook.internal.Validate.notNull(localHandler, "completionHandler");
    String str = com.facebook.FacebookSdk.getApplicationId();
    Context localApplicationContext = paramContext.getApplicationContext();
    // Runs on the Facebook SDK's executor with the application context, not the one passed in.
    com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(localApplicationContext, str, localHandler);
  }
  
  public static void fetchRemoteConfig()
  {
    if (!fetching.compareAndSet(false, true)) {
      return;
    }
    FirebaseRemoteConfigSettings.Builder localSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    FirebaseRemoteConfigSettings localSettings = localSettingsBuilder.build();
    FirebaseRemoteConfig localRemoteConfig = FirebaseRemoteConfig.getInstance();
    // Applies the default settings asynchronously; the returned Task is not awaited.
    localRemoteConfig.setConfigSettingsAsync(localSettings);
    // Minimum fetch interval of the settings in force.
    long l2 = localRemoteConfig.getConfigSettings().getMinimumFetchIntervalInSeconds();
    // Fetch, then activate the fetched values; the outcome is ignored.
    Task<Void> localTask = localRemoteConfig.fetch(l2);
    // activate runs only after a successful fetch. The completion listener is attached to the
    // chained task, so it fires for either outcome.
    localTask.onSuccessTask(unused -> localRemoteConfig.activate())
            .addOnCompleteListener(new android.support.v4.media.MediaProviderHelper());
  }
}
