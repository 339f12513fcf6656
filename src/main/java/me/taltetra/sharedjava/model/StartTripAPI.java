/*
 * Start-trip request whose body is an UpdatedStatus, with no fields of its own. It adds only
 * getURL and JSON rendering. The response has no fields and serializes as "{}".
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;

import me.taltetra.sharedjava.model.base.UpdatedStatus;
import me.taltetra.sharedjava.model.template.IRequest;

public class StartTripAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + StartTripAPI.class.getSimpleName();

    public static class Request extends UpdatedStatus implements IRequest{

        public Request() {
        }

        public Request(UpdatedStatus updatedStatus){
            // Passes updatedStatus to the UpdatedStatus constructor, so an existing status object
            // can be sent as this request.
            super(updatedStatus);
        }

        @Override
        public String toString() {
            // The JSON contains only the inherited UpdatedStatus fields, because this class
            // declares none and Gson skips the static URL.
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public String getURL() {
            return URL;
        }
    }

    public static class Response{

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
