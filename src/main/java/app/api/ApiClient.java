package app.api;

import c2.ActivityHost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import sd.Platform;
import retrofit2.Retrofit;
import sd.a_2;
import sd.b_2;

import t.HttpLogger;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static volatile ApiClient instance = null;
    public volatile Retrofit retrofit = null;

    /**
     * Lazy init uses double-checked locking. The volatile field publishes the finished Retrofit to
     * other threads, and the second read under the lock stops two threads from both building one.
     * The local copy skips a second volatile read on the fast path.
     */
    public final Retrofit getRetrofit() {
        Retrofit localInstance = retrofit;
        if (localInstance == null) {
            synchronized (ApiClient.class) {
                localInstance = retrofit;
                if (localInstance == null) {
                    retrofit = localInstance = createRetrofit();
                }
            }
        }
        return localInstance;
    }

    public static Retrofit createRetrofit() {
        // BODY level logs the headers and full bodies of every request and response.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(3));
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // Write timeout stays at OkHttp's default of 10 s. Only connect and read are raised to 30
        // s.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        HttpUrl baseUrl = HttpUrl.get("https://m.telco.example");
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // The base URL's last path segment must be empty, i.e. it must end with '/'
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Objects.requireNonNull(client, "client == null");
        Gson gson = new Gson();
        converterFactories.add(new GsonConverterFactory(gson));

        ActivityHost callbackExecutor = Platform.a;
        a_2 defaultFactories = Platform.c;
        // No custom adapters are registered, so only the platform defaults end up in this list.
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        List defaultCallAdapterFactories = defaultFactories.a(callbackExecutor);
        allCallAdapterFactories.addAll(defaultCallAdapterFactories);
        List defaultConverterFactories = defaultFactories.b();
        // The +1 reserves room for the single entry added ahead of the custom converters.
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + defaultConverterFactories.size());
        // Retrofit asks converter factories in list order and takes the first that accepts the
        // type. So this entry is tried before Gson, and Gson before the platform defaults.
        allConverterFactories.add(new b_2(0));
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(defaultConverterFactories);
        List unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories);
        List unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories);
        defaultCallAdapterFactories.size();
        return new Retrofit(client, baseUrl, unmodifiableConverterFactories, unmodifiableCallAdapterFactories, callbackExecutor);
    }

}
