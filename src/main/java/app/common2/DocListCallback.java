package app.common2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import app.subscription.SubscriptionPlan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Parses a plan list from the JSON response and hands it to callback. A null body, or a "code"
 * that is absent or not 0, never invokes the callback, and onFailure never invokes it either.
 */
public final class DocListCallback implements cq.g_2 {
    public final Function1<List<SubscriptionPlan>, Unit> callback;

    public DocListCallback(Function1<? super List<SubscriptionPlan>, Unit> function) {
        this.callback = (Function1<List<SubscriptionPlan>, Unit>) (Function1) function;
    }

    @Override
    public final void onResponse(@NotNull cq.f_2 call, @NotNull cq.i0_2 response) {
        List list;
        Function1<List<SubscriptionPlan>, Unit> function = this.callback;
        try {
            cq.j0_2 body = response.z;
            if (body != null) {
                String json = body.string();
                if (json != null) {
                    JsonObject root = (JsonObject) androidx.appcompat.widget.n_2.d0().c(JsonObject.class, json);
                    JsonElement code = root.m("code");
                    // Only a present "code" whose b() value is 0 continues; any other code returns
                    // without a callback.
                    if (((code == null || code.b() != 0) ? 0 : 1) != 0) {
                        // Stays null if parsing "data" throws partway, so the callback gets null
                        // rather than a partial list.
                        list = null;
                        try {
                            List arrayList = new ArrayList<>();
                            Iterator<JsonElement> it = root.m("data").c().iterator();
                            while (it.hasNext()) {
                                arrayList.add(androidx.appcompat.widget.n_2.d0().b(it.next(), SubscriptionPlan.class));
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
            // A failure outside the data parse, such as reading the body or the root, invokes the
            // callback with null directly on this thread, not through the dispatcher.
            th.printStackTrace();
            function.invoke(null);
        }
    }

    @Override
    public final void onFailure(@NotNull cq.f_2 call, @NotNull IOException e) {
        e.printStackTrace();
    }
}
