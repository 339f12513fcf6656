/*
 * Sends request objects to the server through a long-polling API client and returns RxJava
 * observables. Each call builds the body with RequestHelper from the stored context and posts it
 * to the request's own URL. One overload passes a class for the observable's element type, and the
 * other yields Strings.
 */
package me.taltetra.android.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import me.taltetra.android.helper.RequestHelper;
import me.taltetra.sharedjava.model.template.IRequest;

public class PollingUtil {
    public interface IKeepPullData {
        boolean needPull();
    }

    private Context context;

    private ApiClientLongPolling longPolling = null;

    /**
     * With the no-argument constructor private, callers must supply a context, which also creates
     * the client.
     */
    private PollingUtil(){
    }

    public PollingUtil(Context context) {
        this.longPolling = new ApiClientLongPolling(new OkHttpClient(), new Gson(), context);
        this.context = context;
    }

    public <Output> rx.Observable<Output> callServer(IRequest iRequest, Class<Output> outputClass) {
        return longPolling.postAsync(iRequest.getURL(), RequestHelper.make(iRequest, context), outputClass);
    }

    public rx.Observable<String> callServer(IRequest iRequest) {
        return longPolling.postAsync(iRequest.getURL(), RequestHelper.make(iRequest, context));
    }

}
