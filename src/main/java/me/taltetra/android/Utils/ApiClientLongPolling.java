package me.taltetra.android.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * ApiClient for long polls: the server may hold the request, so reads wait up to 60 s.
 */
public class ApiClientLongPolling extends ApiClient {
    public ApiClientLongPolling(OkHttpClient client, Gson gson, Context context) {
        super(client, gson, context);
        client.setReadTimeout(60, TimeUnit.SECONDS);
    }
}
