/*
 * Describes the JSON exchanged to set a user's current bike. Request holds the bike and user ids,
 * `toString` renders it as the body and `getURL` names the endpoint. Response has no fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class UpdateMyCurrentBikeAPI {
    /**
     * The endpoint is the fixed base followed by this class's simple name, so the path ends in
     * /api/UpdateMyCurrentBikeAPI and renaming the class moves it.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + UpdateMyCurrentBikeAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * As a primitive, `bikeId` is 0 rather than null when the JSON omits the key.
         */
        @NotNull(message = "bikeId is null")
        @IsExist(key = IsExist.Key.BIKE, message = "bikeId is not exist")
        @SerializedName("bikeId")
        public long bikeId;

        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @SerializedName("userId")
        public long userId;

        @Override
        public String toString() {
            // A new Gson per call writes the public fields under their `@SerializedName` keys.
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public String getURL() {
            return URL;
        }
    }

    public static class Response {
        @Override
        public String toString() {
            // With no fields this always yields {}.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
