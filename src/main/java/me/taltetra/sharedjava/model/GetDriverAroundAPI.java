/*
 * Request and reply shapes of the driver-around call, converted to and from JSON by Gson under the
 * SerializedName keys; the request also tells the caller where it is sent.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;

public class GetDriverAroundAPI {
    /**
     * The path ends in the class's simple name, so renaming the class changes the endpoint.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + GetDriverAroundAPI.class.getSimpleName();

    public static class Request implements IRequest {
        @SerializedName("lat")
        @NotNull(message = "lat is null")
        public double lat;

        @SerializedName("lng")
        @NotNull(message = "lng is null")
        public double lng;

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
         * Starts empty, so a reply without the key yields an empty list.
         */
        @SerializedName("drivers")
        public List<UserDetail> drivers = new ArrayList<>();

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
