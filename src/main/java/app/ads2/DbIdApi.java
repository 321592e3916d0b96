/*
 * Retrofit interface that posts a DbIdRequest to /dbid as a suspending call. ApiFactory builds its
 * client: OkHttp with a SignInterceptor ahead of a logging interceptor set to NONE, 10 s connect
 * and 25 s read and write timeouts, Gson conversion, and AdsGlobals.baseUrl as the base. Before
 * creating the proxy, the factory checks that the base ends in a slash and that neither the
 * interface nor any interface it extends declares type parameters.
 */
package app.ads2;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;

public interface DbIdApi {

    /**
     * The leading slash makes the path absolute, so it replaces any path already in baseUrl
     * instead of being appended to it.
     */
    @POST("/dbid")
    Object postDbId(@NotNull @Body DbIdRequest request,
                    @NotNull Continuation<? super ApiResponse> continuation);

    final class ApiFactory {
        @NotNull
        public static DbIdApi create() {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            SignInterceptor sign = new SignInterceptor();
            // Application interceptors run in the order they are added, so signing happens before
            // the logger sees the request.
            builder.interceptors().add(sign);
            builder.interceptors().add(interceptor);

            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(10L, unit);
            builder.readTimeout(25L, unit);
            builder.writeTimeout(25L, unit);
            OkHttpClient client = builder.build();
            String baseUrl = AdsGlobals.baseUrl;
            // A null baseUrl fails here with a named message rather than deeper inside HttpUrl.
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            HttpUrl actualUrl = HttpUrl.get(baseUrl);
            List<String> segments = actualUrl.pathSegments();
            // An empty last path segment means the URL ends in a slash: a base ending in api/
            // passes, while one ending in api throws.
            if (!"".equals(segments.get(segments.size() - 1)))
                throw new IllegalArgumentException("baseUrl must end in /: " + actualUrl);
            Gson gson = new Gson();
            // Converter order: built-ins first, then Gson, then Optional when Java 8 types exist;
            // Retrofit adds the built-in and Optional converters around the Gson one.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(actualUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            if (!DbIdApi.class.isInterface())
                throw new IllegalArgumentException("API declarations must be interfaces.");

            // Breadth-first walk over the interface and everything it extends, rejecting any
            // generic one; the message names the super-interface when the offender is not DbIdApi
            // itself.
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

            // Every call goes through Retrofit's dynamic proxy.
            return retrofit.create(DbIdApi.class);
        }
    }

}
