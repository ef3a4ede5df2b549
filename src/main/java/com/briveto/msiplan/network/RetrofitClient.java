/*
 * Builds one Retrofit instance against AppConfig.serverUrl, using a URL-connection call factory,
 * RxJava call adapters and Gson conversion, and hands out service proxies through create. The
 * instance is built lazily by the first getInstance call. Because create calls getInstance itself
 * when needed, callers can use create without any setup step.
 */
package com.briveto.msiplan.network;

import com.briveto.msiplan.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.client.UrlConnectionCallFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Static so create can check and use it. It is assigned when the single RetrofitClient is
     * constructed.
     */
    private static Retrofit retrofit;
    private static RetrofitClient instance;

    private RetrofitClient() {
        initRetrofit();
    }

    private void initRetrofit() {
        new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl)
                .callFactory(UrlConnectionCallFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * Each call asks the shared Retrofit for an implementation of the given service interface.
     */
    public <T> T create(final Class<T> service) {
        if (retrofit == null) {
            getInstance();
        }
        return retrofit.create(service);
    }
}
