package app.common2;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Each AtomicBoolean is set once and never cleared here, so each method does its work at most once
 * per process.
 */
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
    if (!localAtomicBoolean.compareAndSet(false, true)) {
      return;
    }
    // key_dlink_fetched is stored before any work, so the deep-link fetch is tried at most once
    // per install, even if it fails.
    if (KeyValueStore.getBoolean("key_dlink_fetched", false)) {
      return;
    }
    KeyValueStore.putBoolean("key_dlink_fetched", true);
    if (KeyValueStore.getBoolean("key_dlink_done", false)) {
      return;
    }
    // A done flag or a stored link means nothing is fetched.
    if (KeyValueStore.getString("key_dlink_link").length() > 0) {
      bool = true;
    }
    if (bool) {
      return;
    }
    g1.i_2 localHandler = new g1.i_2(7);
    com.facebook.internal.h0_2.d(paramContext, "context");
    com.facebook.internal.h0_2.d(paramContext, "context");
    String str = l6.v_2.b();
    Context localApplicationContext = paramContext.getApplicationContext();
    // Runs on the executor from l6.v_2.d() with the application context, not the one passed in.
    l6.v_2.d().execute(new com.facebook.applinks.a_2(localApplicationContext, str, localHandler));
  }
  
  public static void fetchRemoteConfig()
  {
    if (!fetching.compareAndSet(false, true)) {
      return;
    }
    xa.i_2.a_2 localSettingsBuilder = new xa.i_2.a_2();
    xa.i_2 localSettings = new xa.i_2(localSettingsBuilder);
    xa.d_2 localRemoteConfig = k9.e_2.c().b(xa.k_2.class).b();
    com.facebook.internal.v_2 localApplySettings = new com.facebook.internal.v_2(1, localRemoteConfig, localSettings);
    Executor localExecutor = localRemoteConfig.c;
    Tasks.call(localExecutor, localApplySettings);
    com.google.firebase.remoteconfig.internal.b_2 localFetchHandler = localRemoteConfig.f;
    com.google.firebase.remoteconfig.internal.c_2 localMetadata = localFetchHandler.h;
    long l1 = com.google.firebase.remoteconfig.internal.b_2.j;
    // Minimum fetch interval stored in the metadata, or b_2.j when none is stored.
    long l2 = localMetadata.a.getLong("minimum_fetch_interval_in_seconds", l1);
    HashMap localHeaders = new HashMap<>(localFetchHandler.i);
    localHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
    Task localTask = localFetchHandler.f.b();
    ya.f_2 localFetchContinuation = new ya.f_2(localFetchHandler, l2, localHeaders);
    localTask.continueWithTask(localFetchHandler.c, localFetchContinuation).onSuccessTask(s9.n_2.INSTANCE, new g1.b_2(7))
            .onSuccessTask(localExecutor, new o1.y_2(localRemoteConfig, 6))
            .addOnCompleteListener(new com.google.firebase.messaging.l0_2(localRemoteConfig, 1));
  }
}
