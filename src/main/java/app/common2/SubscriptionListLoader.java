/*
 * Loads product details under the name "subs", the same string as the Play Billing subscription
 * product type, and hands the result to a callback.
 */
package app.common2;

import com.selravex.allpdf.view.ui.other.subscription.SubscriptionDetailsCallback;

import app.load.NamedListLoader;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionListLoader
  extends NamedListLoader
{
  public final Function1<List<ProductDetails>, Unit> callback;
  
  public SubscriptionListLoader(ArrayList paramArrayList, SubscriptionDetailsCallback paramSubscriptionDetailsCallback)
  {
    super("subs", paramArrayList);
    // The callback object is cast to Function1, so it must implement that interface.
    this.callback = (Function1<List<ProductDetails>, Unit>) (Function1) paramSubscriptionDetailsCallback;
  }
  
  @Override
  public final void onLoaded(ArrayList arrayList, boolean paramBoolean)
  {
    Function1<List<ProductDetails>, Unit> localFunction1 = callback;
    // On success the loaded list is passed as it is; otherwise the callback gets null rather than
    // a list.
    if (paramBoolean) {
      localFunction1.invoke(arrayList);
    } else {
      localFunction1.invoke(null);
    }
  }
}
