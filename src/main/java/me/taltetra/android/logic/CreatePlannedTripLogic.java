/*
 * Fetches route data for trip planning through the inherited ApiClient.
 */
package me.taltetra.android.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.entities.model.map.RouteResult;
import me.taltetra.android.logic.apilogic.ApiLogic;

import rx.Observable;

public class CreatePlannedTripLogic extends ApiLogic {
    public CreatePlannedTripLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        super(apiClient, context);
    }

    /**
     * Fetches a Google Directions url (see Utils.routingGoogleUrl).
     */
    public Observable<RouteResult> getGoogleResult(String url) {
        // getAsync parses the whole reply without the server envelope, yet still passes the url
        // through ApiClient.serverUrl.
        return apiClient.getAsync(url, RouteResult.class);
    }
}
