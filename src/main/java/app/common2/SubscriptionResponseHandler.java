/*
 * Parses an API response into SubscriptionInfo with the shared Gson instance. It launches a
 * SubscriptionUpdateAction on Dispatchers.getMain(), so the callback runs on the main thread. Each
 * overridden path launches one action: handleResult with the parsed object, onFallback with null.
 */
package app.common2;

import com.blankj.utilcode.util.GsonUtils;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import app.login.SubscriptionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionResponseHandler
  extends ApiClient.ResponseCallback
{
  public final Function1<SubscriptionInfo, Unit> callback;
  
  public SubscriptionResponseHandler(Function1<? super SubscriptionInfo, Unit> paramFunction1)
  {
    super();
    this.callback = (Function1<SubscriptionInfo, Unit>) paramFunction1;
  }
  
  @Override
  public final void handleResult(boolean paramBoolean, com.google.gson.JsonElement paramJson, int paramInt)
  {
    SubscriptionInfo localSubscriptionInfo = null;
    // Only the JSON decides the result. Null, a non-object or a mismatched shape all end as null,
    // and the parse error is printed.
    if (paramJson != null) {
      try
      {
        localSubscriptionInfo = (SubscriptionInfo)GsonUtils.getGson().fromJson(paramJson.getAsJsonObject(), SubscriptionInfo.class);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
    }
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SubscriptionUpdateAction(this.callback, localSubscriptionInfo, null));
  }
  
  @Override
  public final void onFallback()
  {
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SubscriptionUpdateAction(this.callback, null, null));
  }
}
