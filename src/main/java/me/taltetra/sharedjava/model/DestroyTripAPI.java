/*
 * Ends a trip for one user and gives a reason, which is a UserReason object serialized as a nested
 * JSON object. tripId carries the IsExist key TRIP and userId carries the key USER. The response
 * declares no fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserReason;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class DestroyTripAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + DestroyTripAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * NotNull is the only check on reason; whatever the nested UserReason contains is
         * serialized by Gson in the same pass.
         */
        @SerializedName("reason")
        @NotNull(message = "reason is null")
        public UserReason reason;

        /**
         * A primitive long, so a missing tripId reads as 0, and that value then goes to the TRIP
         * constraint.
         */
        @SerializedName("tripId")
        @NotNull(message = "tripId is null")
        @IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
        public long tripId;

        /**
         * Checked with the USER key, kept apart from the TRIP key on the line above.
         */
        @SerializedName("userId")
        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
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
