/*
 * Checks which driver accepted a trip, identified by driverId, passengerId and tripId. The two
 * user ids use the IsExist key USER and the trip id uses key TRIP. The response returns a single
 * driverId.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class CheckDriverAcceptedAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + CheckDriverAcceptedAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * driverId and passengerId share the USER key, so both are checked against users even
         * though they play different roles.
         */
        @SerializedName("driverId")
        @NotNull(message = "driverId is null")
        @IsExist(key = IsExist.Key.USER, message = "driverId is not exist")
        public long driverId;

        @SerializedName("passengerId")
        @NotNull(message = "passengerId is null")
        @IsExist(key = IsExist.Key.USER, message = "passengerId is not exist")
        public long passengerId;

        /**
         * A primitive long, so a body without tripId gives 0 before the TRIP constraint is
         * applied.
         */
        @SerializedName("tripId")
        @NotNull(message = "tripId is null")
        @IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
        public long tripId;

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
     * Holds the single driverId returned by the call.
     */
    public static class Response {
        /**
         * A primitive, so a reply without driverId reads as 0. A caller cannot tell that apart
         * from an explicit 0.
         */
        @SerializedName("driverId")
        public long driverId;

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
