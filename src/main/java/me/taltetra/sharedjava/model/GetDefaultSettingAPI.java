/*
 * Fetches the server's default settings. The request has no fields and serializes as "{}". The
 * response holds numeric limits, several link strings and a price model. Any key missing from the
 * reply keeps the default the field starts with.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import me.taltetra.sharedjava.model.base.PriceModel;
import me.taltetra.sharedjava.model.template.IRequest;

public class GetDefaultSettingAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + GetDefaultSettingAPI.class.getSimpleName();

    /**
     * Declares no fields, so toString always yields "{}" and getURL alone tells the endpoint
     * apart.
     */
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
         * The numeric fields are primitives and read as 0 when the reply omits them, unlike
         * priceModel, which keeps its constructed default.
         */
        @SerializedName("aroundDistance")
        public double aroundDistance;

        @SerializedName("coverImage")
        public String coverImage;

        @SerializedName("fanPage")
        public String fanPage;

        @SerializedName("faqDriverLink")
        public String faqDriverLink;

        @SerializedName("faqPassengerLink")
        public String faqPassengerLink;

        @SerializedName("requestTimeout")
        public int requestTimeout;

        @SerializedName("website")
        public String website;

        /**
         * Built with nine positional arguments whose meaning is set by the PriceModel constructor.
         * Because the class has a no-arg constructor, Gson runs this initializer, so this object
         * remains whenever the reply has no priceModel key.
         */
        @SerializedName("priceModel")
        public PriceModel priceModel = new PriceModel(1.0, 3, 11500.0, 3900.0, 100, 3900.0, 500, 3900.0, 0.05);

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
