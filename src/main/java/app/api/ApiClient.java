/*
 * Builds the Retrofit for API calls on first use and reuses it after; createRetrofit gives it an
 * OkHttp client with 30-second connect and read timeouts, full logging, a base URL resolved by
 * ServerSetting, and Gson conversion.
 */
package app.api;

import com.google.gson.Gson;
import com.prilenor.app.http.ServerSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import t.HttpLogger;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static volatile ApiClient instance = null;
    public volatile Retrofit retrofit = null;

    public final Retrofit getRetrofit() {
        // Copying the volatile field into a local means the fast path reads it once and returns
        // that same value.
        Retrofit localInstance = retrofit;
        if (localInstance == null) {
            synchronized (ApiClient.class) {
                // Read again under the lock, since another thread may have built the Retrofit
                // while this one waited.
                localInstance = retrofit;
                if (localInstance == null) {
                    retrofit = localInstance = createRetrofit();
                }
            }
        }
        return localInstance;
    }

    public static Retrofit createRetrofit() {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(3));
        // BODY logs the headers and full bodies of each request and response.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        // Retrofit asks converter factories in list order and takes the first that accepts the
        // type: its built-in converters, then Gson, then the platform defaults.
        return new Retrofit.Builder()
                .baseUrl(ServerSetting.resolve("https://m.telco.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

}
