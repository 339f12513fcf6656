/*
 * Request for a server bridge that relays calls to named map APIs such as SearchAll or WhatHere,
 * with each API's own parameters packed into the data string. Gson turns the request into JSON in
 * toString, and getURL sends every request to the same bridge endpoint.
 */
package me.taltetra.android.entities.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;

public class VBDBridgeAPI {
    public static class Request implements IRequest {
        /**
         * Tên APIs của VBD
         */
        @SerializedName("apiName")
        @NotNull(message = "apiName is null")
        public String apiName;

        /**
         * Dữ liệu (json string)
         *
         * => Mỗi APIs VBD lại có các tham số riêng ở dạng json
         */
        @SerializedName("data")
        @NotNull(message = "data is null")
        public String data;

        public Request(String apiName, String data) {
            this.apiName = apiName;
            this.data = data;
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            // Gson writes the public fields under their serialised names, for example
            // {"apiName":"WhatHere","data":"..."}.
            return gson.toJson(this);
        }

        @Override
        public String getURL() {
            return VBDBridgeAPI.URL;
        }

        /**
         * This Response has no fields of its own, so it prints as {}.
         */
        public static class Response {
            @Override
            public String toString() {
                Gson gson = new Gson();
                return gson.toJson(this);
            }
        }
    }

    public static final String SEARCH_ALL_API = "SearchAll";

    public static final String WHAT_HERE_API = "WhatHere";

    /**
     * Unlike GetOrganizationsAPI.URL, this URL ends with a slash.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + VBDBridgeAPI.class.getSimpleName() + "/";
}
