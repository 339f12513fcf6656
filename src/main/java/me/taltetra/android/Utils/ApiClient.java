/*
 * Sends requests to the app server and turns replies into objects delivered through an RxJava
 * Observable. Each public method funnels into call(), which wraps fetch(). The request therefore
 * runs only when subscribed, on the subscribing thread, and ends in onNext then onCompleted, or in
 * onError. fetch() rewrites the url's host with serverUrl, then builds a multipart, JSON or
 * bodiless request. It checks the HTTP status and either parses the whole body or unwraps the
 * Parser envelope.
 */
package me.taltetra.android.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AP;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * HTTP client for the server. Replies are the Parser envelope: messageCode 1 emits the result,
 * any other code fails with an Exception whose message is the code. The call runs on subscribe.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson;
    private final Context context;

    public ApiClient(OkHttpClient client, Gson gson, Context context) {
        this.client = client;
        this.gson = gson;
        this.context = context;
    }

    /**
     * Sends url to the server address stored under AConst.KEY_MAIN_SERVER_ADDRESS, keeping path
     * and query; without a stored address the url is kept as written.
     */
    public static String serverUrl(Context context, String url) {
        String server = AP.getStringData(context, AConst.KEY_MAIN_SERVER_ADDRESS);
        // The pattern takes scheme, host and port up to the first slash after "://", so only that
        // prefix is swapped; a url without a scheme matches nothing and stays unchanged.
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }

    /**
     * With a null body the builder keeps its default method, so the request goes out as a GET.
     */
    public <T> Observable<T> postAsync(String url, Object body, Class<T> responseClass) {
        return call(url, body, null, responseClass, true);
    }

    /**
     * Emits the envelope's result as JSON text.
     */
    public Observable<String> postAsync(String url, Object body) {
        return postAsync(url, body, JsonElement.class).map(new Func1<JsonElement, String>() {
            @Override
            public String call(JsonElement result) {
                return gson.toJson(result);
            }
        });
    }

    /**
     * Posts each file as a multipart/form-data part named "file".
     */
    public <T> Observable<T> postMultipartAsync(String url, String[] filePaths, Class<T> responseClass) {
        return call(url, null, filePaths, responseClass, true);
    }

    /**
     * Plain GET whose whole body is parsed as responseClass (no envelope).
     */
    public <T> Observable<T> getAsync(String url, Class<T> responseClass) {
        return call(url, null, null, responseClass, false);
    }

    private <T> Observable<T> call(final String url, final Object body, final String[] filePaths,
                                   final Class<T> responseClass, final boolean envelope) {
        // Each subscription sends its own request; on Android the caller has to subscribe off the
        // main thread, since networking there throws.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T result;
                try {
                    // Any exception from fetch, including a server error code, reaches the
                    // subscriber as onError, and onNext is then skipped.
                    result = fetch(url, body, filePaths, responseClass, envelope);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    private <T> T fetch(String url, Object body, String[] filePaths, Class<T> responseClass,
                        boolean envelope) throws Exception {
        Request.Builder builder = new Request.Builder().url(serverUrl(context, url));
        if (filePaths != null) {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (String path : filePaths) {
                File file = new File(path);
                // Every part shares the form name "file", and the file name sent is the last path
                // segment.
                multipart.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            builder.post(multipart.build());
        } else if (body != null) {
            builder.post(RequestBody.create(JSON, gson.toJson(body)));
        }
        Response response = client.newCall(builder.build()).execute();
        // The body is read before the status check; string() also closes the response, so a failed
        // reply is released before the exception is thrown.
        String text = response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        if (!envelope) {
            // An empty body makes Gson return null, which is then emitted as the result.
            return gson.fromJson(text, responseClass);
        }
        // getParameterized builds the type Parser<responseClass>, so the result field is read as T
        // rather than as a raw map.
        Parser<T> parser = gson.fromJson(text, TypeToken.getParameterized(Parser.class, responseClass).getType());
        // An empty body leaves parser null, and the resulting NullPointerException reaches
        // onError; otherwise any code other than success fails with the code as text.
        if (parser.messageCode != MessageCode.Successfully) {
            throw new Exception(String.valueOf(parser.messageCode));
        }
        return parser.result;
    }
}
