package com.briveto.msiplan.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.client.UrlConnectionCallFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;
    private static RetrofitClient instance;

    private RetrofitClient() {
        initRetrofit();
    }

    private void initRetrofit() {
        new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8091/api/")
                .client(UrlConnectionCallFactory.create())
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

    public <T> T create(final Class<T> service) {
        if (retrofit == null) {
            getInstance();
        }
        return retrofit.create(service);
    }
}
