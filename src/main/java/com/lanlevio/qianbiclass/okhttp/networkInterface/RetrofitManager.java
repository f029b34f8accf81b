/*
 * Builds a LoadService backed by Retrofit, which parses bodies with Gson and returns RxJava
 * Observables. The no-argument builder uses the fixed BASE_URL.
 */
package com.lanlevio.qianbiclass.okhttp.networkInterface;

import com.lanlevio.qianbiclass.okhttp.service.LoadService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static final String BASE_URL = "http://203.0.113.10:9000/LEXUE/";

    public static LoadService builder() {
        return builder(BASE_URL);
    }

    /**
     * Each call builds a new Retrofit instance. Retrofit rejects a base URL whose path does not
     * end in '/', so a custom url needs that trailing slash as BASE_URL has.
     */
    public static LoadService builder(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LoadService.class);
    }
}
