/*
 * Request and response for fetching two link strings. The request has no instance fields, so its
 * JSON is "{}" and only getURL matters. Gson omits either link from the response JSON while it is
 * null.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import me.taltetra.sharedjava.model.template.IRequest;

public class GetTermAndPrivacyAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + GetTermAndPrivacyAPI.class.getSimpleName();

    public static class Request implements IRequest{

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public String getURL() {
            return URL;
        }
    }

    public static class Response{
        @SerializedName("termsLink")
        public String termsLink;

        @SerializedName("privacyLink")
        public String privacyLink;

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
