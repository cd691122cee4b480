/*
 * Configures the RoboSpice service that runs Retrofit requests. The endpoint comes from
 * getServerUrl, JSON goes through a Gson converter, and HTTP runs on an OkHttp client.
 */
package com.zenberix.spfc.network;

import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class SpiceService extends RetrofitGsonSpiceService {

    @Override
    protected String getServerUrl() {
        // The setting avalanche.serverUrl points a run at another backend.
        return System.getProperty("avalanche.serverUrl", "https://app.example");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(UserNetwork.class);
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        OkHttpClient client = new OkHttpClient();
        // Reads time out after 15 seconds; the connect timeout keeps the client's default.
        client.setReadTimeout(15, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(getServerUrl())
				.setConverter(new GsonConverter(new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()))
                .setClient(new OkClient(client));
    }
}
