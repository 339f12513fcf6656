/*
 * Lists organizations. The request has no fields. The response keeps its list private and exposes
 * it through a getter. Neither class overrides toString.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.sharedjava.model.base.Organization;
import me.taltetra.sharedjava.model.template.IRequest;

public class GetOrganizationsAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + GetOrganizationsAPI.class.getSimpleName();

    public static class Request implements IRequest {
        @Override
        public String getURL() {
            return URL;
        }
    }

    public static class Response {
        /**
         * Starts empty, so a reply without the organizations key gives an empty list rather than
         * null. Gson still fills this private field, because it reads and writes fields directly.
         */
        @SerializedName("organizations")
        private List<Organization> organizations = new ArrayList<>();

        /**
         * Returns the held list itself rather than a copy, so changes made by the caller show up
         * in this response.
         */
        public List<Organization> getOrganizations() {
            return organizations;
        }
    }
}
