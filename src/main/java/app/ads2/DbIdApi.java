package app.ads2;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import cq.HttpUrl;
import cq.OkHttpClient;
import kotlin.coroutines.Continuation;
import xt.BuiltInConverters;
import xt.CallAdapter;
import xt.CompletableFutureCallAdapterFactory;
import xt.DefaultCallAdapterFactory;
import xt.OptionalConverterFactory;
import xt.Platform;
import xt.Retrofit;
import yt.GsonConverterFactory;
import zt.Body;
import zt.POST;

import org.jetbrains.annotations.NotNull;

/**
 * Retrofit service that posts a DbIdRequest. postDbId is a suspend method, so the coroutine caller
 * supplies the continuation.
 */
public interface DbIdApi {

    @POST("/dbid")
    Object postDbId(@NotNull @Body DbIdRequest request,
                    @NotNull Continuation<? super ApiResponse> continuation);

    final class ApiFactory {
        @NotNull
        public static DbIdApi create() {
            pq.a_2 interceptor = new pq.a_2(new android.support.v4.media.c_2());
            interceptor.c = 4;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Interceptors run in insertion order, so SignInterceptor sees each request before the
            // second interceptor.
            SignInterceptor sign = new SignInterceptor();
            builder.interceptors.add(sign);
            builder.interceptors.add(interceptor);

            // All three timeouts are in seconds: 10, then 25 and 25.
            TimeUnit unit = TimeUnit.SECONDS;
            builder.a(10L, unit);
            builder.b(25L, unit);
            builder.A = dq.c_2.b(25L, unit);
            OkHttpClient client = new OkHttpClient(builder);
            Platform platform = Platform.PLATFORM;
            ArrayList converters = new ArrayList<>();
            ArrayList adapters = new ArrayList<>();
            String baseUrl = AdsGlobals.baseUrl;
            // baseUrl must be non-null and parse as a URL.
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.parse(null, baseUrl);
            HttpUrl actualUrl = urlBuilder.build();
            List<String> segments = actualUrl.pathSegments;
            // A trailing "/" leaves an empty last path segment. A base ending in "/api" is
            // rejected; one ending in "/api/" passes.
            if (!"".equals(segments.get(segments.size() - 1)))
                throw new IllegalArgumentException("baseUrl must end in /: " + actualUrl);
            Gson gson = new Gson();
            converters.add(new GsonConverterFactory(gson));

            // This list holds call adapter factories. With Java 8 types, the CompletableFuture
            // adapter comes before the executor-based default.
            Executor executor = platform.defaultCallbackExecutor();
            ArrayList converterFactories = new ArrayList<>(adapters);
            DefaultCallAdapterFactory executorAdapter = new DefaultCallAdapterFactory(executor);
            converterFactories.addAll(platform.hasJava8Types
                    ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorAdapter})
                    : Collections.singletonList(executorAdapter));
            // Converter order: built-ins first, then Gson, then Optional when Java 8 types exist.
            // The capacity is sized for exactly those entries.
            ArrayList co = new ArrayList<>
                    (1 + converters.size()
                            + (platform.hasJava8Types ? 1 : 0));
            co.add(new BuiltInConverters());

            co.addAll(converters);
            co.addAll(platform.hasJava8Types
                    ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
                    : Collections.emptyList());
            Retrofit retrofit = new Retrofit(client, actualUrl, Collections.unmodifiableList(co),
                    Collections.unmodifiableList(converterFactories), executor);

            // The service must be an interface, and neither it nor any interface it extends may
            // declare type parameters.
            if (!DbIdApi.class.isInterface())
                throw new IllegalArgumentException("API declarations must be interfaces.");

            // Breadth-first walk over DbIdApi and its super-interfaces.
            ArrayDeque<Class<?>> queue = new ArrayDeque<Class<?>>(1);
            queue.add(DbIdApi.class);
            while (!queue.isEmpty()) {
                Class<?> c = queue.removeFirst();
                if (c.getTypeParameters().length > 0) {
                    StringBuilder builder2 = new StringBuilder
                            ("Type parameters are unsupported on ").
                            append(c.getName());
                    if (c != DbIdApi.class) {
                        builder2.append(" which is an interface of ").
                                append(DbIdApi.class.getName());
                    }
                    throw new IllegalArgumentException(builder2.toString());
                }
                Collections.addAll(queue, c.getInterfaces());
            }

            // Eager validation parses every abstract method now, so a bad annotation fails at
            // creation instead of on the first call. Default and static methods are skipped.
            if (retrofit.validateEagerly) {
                Platform p = Platform.PLATFORM;
                for (Method method : DbIdApi.class.getDeclaredMethods()) {
                    if (!(p.hasJava8Types && method.isDefault())
                            && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.loadServiceMethod(method);
                    }
                }
            }

            // Every call goes through a dynamic proxy whose handler dispatches to Retrofit.
            return (DbIdApi) Proxy.newProxyInstance
                    (DbIdApi.class.getClassLoader(),
                            new Class[]{DbIdApi.class}, new xt.b0_2(retrofit));
        }
    }

}
