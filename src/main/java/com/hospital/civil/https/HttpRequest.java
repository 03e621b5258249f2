/*
 * Process-wide holder that builds the ApiService lazily on the first call and returns the same
 * instance afterwards. getApiService is synchronized, so two threads calling it first cannot each
 * build their own client.
 */
package com.hospital.civil.https;

import com.hospital.civil.api.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service on Config.BASE_URL.
 */
public class HttpRequest {
    private static final HttpRequest INSTANCE = new HttpRequest();
    private ApiService apiService;

    public static HttpRequest getInstance() {
        return INSTANCE;
    }

    public synchronized ApiService getApiService() {
        if (apiService == null) {
            // Limits are 15 s to connect, and 20 s for each read and each write.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Gson turns JSON into the BaseModel types, and the RxJava2 adapter lets the methods
            // return Observable. Retrofit rejects a base URL whose path does not end in "/".
            apiService = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
