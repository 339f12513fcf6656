/*
 * Fetches organizations by posting a typed request to the organizations endpoint and returning an
 * Observable of the typed response.
 */
package me.taltetra.android.logic;

import android.content.Context;
import android.support.annotation.NonNull;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.entities.api.GetOrganizationsAPI;
import me.taltetra.android.logic.apilogic.ApiLogic;

import rx.Observable;

public class GetOrganizationsLogic extends ApiLogic {
    public GetOrganizationsLogic(@NonNull ApiClient apiClient, @NonNull Context context) {
        super(apiClient, context);
    }

    public Observable<GetOrganizationsAPI.Response> getOrganizations(GetOrganizationsAPI.Request request) {
        // The response JSON is deserialized into GetOrganizationsAPI.Response by the client; the
        // request is sent as given.
        return apiClient.postAsync(
                GetOrganizationsAPI.URL,
                request,
                GetOrganizationsAPI.Response.class);
    }
}
