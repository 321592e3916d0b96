/*
 * Turns an API response into a ConfigPayload and reports it to a callback on the main thread.
 * handleResult, onFailure and onFallback each end in one deliver call, which launches a
 * ConfigDeliveryAction. The callback gets null for a network failure, a fallback, an absent body
 * or JSON that does not map to ConfigPayload.
 */
package app.common2;

import com.blankj.utilcode.util.GsonUtils;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import app.login.ConfigPayload;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ConfigFetchCallback
  extends ApiClient.ResponseCallback
{
  public final Function1<ConfigPayload, Unit> callback;
  
  public ConfigFetchCallback(Function1<? super ConfigPayload, Unit> paramFunction1)
  {
    super();
    this.callback = (Function1<ConfigPayload, Unit>) paramFunction1;
  }
  
  public final void deliver(ConfigPayload paramConfigPayload)
  {
    // Launched in GlobalScope, so it is not cancelled along with any screen or component.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ConfigDeliveryAction(callback, paramConfigPayload, null));
  }
  
  @Override
  public final void handleResult(boolean paramBoolean, com.google.gson.JsonElement paramJson, int paramInt)
  {
    ConfigPayload localConfigPayload = null;
    // Only the presence of the JSON and whether it parses decide the outcome; the boolean and int
    // arguments are not read.
    if (paramJson != null) {
      try
      {
        // getAsJsonObject throws IllegalStateException for a JSON array or primitive; that is
        // caught below and leaves the payload null.
        localConfigPayload = (ConfigPayload)GsonUtils.getGson().fromJson(paramJson.getAsJsonObject(), ConfigPayload.class);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
    }
    deliver(localConfigPayload);
  }
  
  @Override
  public final void onFailure(@NotNull okhttp3.Call paramCall, @NotNull IOException paramIOException)
  {
    deliver(null);
    paramIOException.printStackTrace();
  }
  
  @Override
  public final void onFallback()
  {
    deliver(null);
  }
}
