/*
 * Request and reply of the verified-contact call; the request carries no fields, so it serializes
 * to an empty JSON object and only its URL matters.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.sharedjava.model.base.GroupContact;
import me.taltetra.sharedjava.model.template.IRequest;

public class GetVerifiedContactOfflineAPI {
    /**
     * The path is built from the class's simple name.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + GetVerifiedContactOfflineAPI.class.getSimpleName();

    public static class Request implements IRequest {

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

    public static class Response {
        /**
         * Starts empty, so a reply without groupContacts yields an empty list rather than null.
         */
        @SerializedName("groupContacts")
        public List<GroupContact> groupContacts = new ArrayList<>();

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
