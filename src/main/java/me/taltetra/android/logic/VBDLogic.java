/*
 * Posts a bridge request to the bridge endpoint and emits the server's reply as an untyped raw
 * string for the caller to parse.
 */
package me.taltetra.android.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.entities.api.VBDBridgeAPI;
import me.taltetra.android.logic.apilogic.ApiLogic;

import rx.Observable;

public class VBDLogic extends ApiLogic {
    public VBDLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        super(apiClient, context);
    }

    public Observable<String> getPlaces(VBDBridgeAPI.Request request) {
        return apiClient.postAsync(
                VBDBridgeAPI.URL,
                request);
    }
}
