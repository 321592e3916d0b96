/*
 * Follows the same parse-and-report flow as ConfigFetchCallback, but launches ConfigUpdateAction
 * directly instead of going through a deliver helper, and does not override onFailure here. The
 * callback gets the parsed ConfigPayload, or null when the JSON is absent, is not an object, or
 * fails to map.
 */
package app.common2;

import com.blankj.utilcode.util.GsonUtils;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import app.login.ConfigPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigResponseHandler
  extends ApiClient.ResponseCallback
{
  public final Function1<ConfigPayload, Unit> callback;
  
  public ConfigResponseHandler(Function1<? super ConfigPayload, Unit> paramFunction1)
  {
    super();
    this.callback = (Function1<ConfigPayload, Unit>) paramFunction1;
  }
  
  @Override
  public final void handleResult(boolean paramBoolean, com.google.gson.JsonElement paramJson, int paramInt)
  {
    ConfigPayload localConfigPayload = null;
    if (paramJson != null) {
      try
      {
        localConfigPayload = (ConfigPayload)GsonUtils.getGson().fromJson(paramJson.getAsJsonObject(), ConfigPayload.class);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
    }
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ConfigUpdateAction(this.callback, localConfigPayload, null));
  }
  
  @Override
  public final void onFallback()
  {
    // A fallback reports null, the same value the callback sees for a failed parse, so callers
    // cannot tell the two apart.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ConfigUpdateAction(this.callback, null, null));
  }
}
