package me.taltetra.android.logic.apilogic;

import android.content.Context;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.helper.RequestHelper;
import me.taltetra.sharedjava.model.template.IRequest;

import rx.Observable;

/**
 * Posts a request, wrapped by RequestHelper, to the request's own URL.
 */
public class ApiLogic extends BaseLogic {
    public ApiLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        super(apiClient, context);
    }

    public <T> Observable<T> callServer(IRequest request, Class<T> responseClass) {
        return apiClient.postAsync(request.getURL(), RequestHelper.make(request, mContext), responseClass);
    }

    public Observable<String> callServer(IRequest request) {
        return apiClient.postAsync(request.getURL(), RequestHelper.make(request, mContext));
    }
}
