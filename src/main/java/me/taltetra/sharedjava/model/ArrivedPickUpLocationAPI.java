/*
 * Reports the arrival at the pickup location using the shared UpdatedStatus payload. getURL ties
 * the request to its endpoint path. Both classes print themselves as Gson JSON.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;

import me.taltetra.sharedjava.model.base.UpdatedStatus;
import me.taltetra.sharedjava.model.template.IRequest;

public class ArrivedPickUpLocationAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + ArrivedPickUpLocationAPI.class.getSimpleName();

    /**
     * Adds no fields of its own, so the JSON it sends is exactly the fields of UpdatedStatus.
     */
    public static class Request extends UpdatedStatus implements IRequest {
        public Request() {

        }

        /**
         * Lets an existing UpdatedStatus be resent to this endpoint through the parent's copy
         * constructor.
         */
        public Request(UpdatedStatus that) {
            super(that);
        }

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

    /**
     * Declares no fields, so toString yields "{}".
     */
    public static class Response {
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
