/*
 * Gson shapes for fetching organizations: an empty request and a response carrying the
 * organizations list.
 */
package me.taltetra.android.entities.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.taltetra.android.entities.model.Organization;

public class GetOrganizationsAPI {
    public static class Request {

    }

    public static class Response {
        @SerializedName("organizations")
        private List<Organization> organizations;

        public List<Organization> getOrganizations() {
            return organizations;
        }
    }

    /**
     * The path ends with the simple class name, giving .../api/GetOrganizationsAPI.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + GetOrganizationsAPI.class.getSimpleName();
}
