/*
 * OkHttp callback that parses a list of SubscriptionPlan entries from a JSON response and hands it
 * to a one-argument callback. When "code" is 0, it converts each element of the "data" array with
 * Gson and delivers the list on the main dispatcher through ListUpdateContinuation. Errors while
 * reading or parsing the envelope invoke the callback with null directly on the calling thread. A
 * transport failure in onFailure only prints the exception and never invokes the callback.
 */
package app.common2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import app.billing.SubscriptionPlan;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DocListCallback implements Callback {
    public final Function1<List<SubscriptionPlan>, Unit> callback;

    public DocListCallback(Function1<? super List<SubscriptionPlan>, Unit> function) {
        this.callback = (Function1<List<SubscriptionPlan>, Unit>) (Function1) function;
    }

    @Override
    public final void onResponse(@NotNull Call call, @NotNull Response response) {
        List list;
        Function1<List<SubscriptionPlan>, Unit> function = this.callback;
        try {
            ResponseBody body = response.body();
            // A null body returns without any callback.
            if (body != null) {
                String json = body.string();
                if (json != null) {
                    JsonObject root = GsonUtils.getGson().fromJson(json, JsonObject.class);
                    JsonElement code = root.get("code");
                    // Only a present "code" whose int value is 0 continues; any other code returns
                    // without a callback.
                    if (((code == null || code.getAsInt() != 0) ? 0 : 1) != 0) {
                        // The list is assigned only after the whole array converts, so a failure
                        // on any element delivers null rather than a partial list.
                        list = null;
                        try {
                            List arrayList = new ArrayList<>();
                            Iterator<JsonElement> it = root.get("data").getAsJsonArray().iterator();
                            while (it.hasNext()) {
                                arrayList.add(GsonUtils.getGson().fromJson(it.next(), SubscriptionPlan.class));
                            }
                            list = arrayList;
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        // Deliver the parsed list on the main dispatcher
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ListUpdateContinuation(function, list, null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        } catch (Throwable th) {
            // Reached when body.string() throws, the JSON is malformed, or "code" cannot be read
            // as an int. Unlike the success path, this call is not moved to the main dispatcher.
            th.printStackTrace();
            function.invoke(null);
        }
    }

    @Override
    public final void onFailure(@NotNull Call call, @NotNull IOException e) {
        e.printStackTrace();
    }
}
