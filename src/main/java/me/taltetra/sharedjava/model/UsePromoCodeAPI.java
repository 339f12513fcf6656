/*
 * Describes the JSON for applying a promo code to a trip. Request holds the code with trip and
 * user ids, renders itself through Gson and names its endpoint. Response returns the code's value
 * as a long.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class UsePromoCodeAPI {
    /**
     * The URL suffix is this class's simple name, e.g. /api/UsePromoCodeAPI.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + UsePromoCodeAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * A null `promoCode` is omitted when Gson serializes the request.
         */
        @NotNull(message = "promoCode is null")
        @NotEmpty(message = "promoCode is empty")
        @SerializedName("promoCode")
        public String promoCode;

        /**
         * `tripId` and `userId` are primitives, so absent keys become 0.
         */
        @NotNull(message = "tripId is null")
        @IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
        @SerializedName("tripId")
        public long tripId;

        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @SerializedName("userId")
        public long userId;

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
         * A reply without this key leaves the value at 0.
         */
        @SerializedName("promoCodeValue")
        public long promoCodeValue;

        @Override
        public String toString() {
            // Yields JSON such as {"promoCodeValue":0} for a fresh Response.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
