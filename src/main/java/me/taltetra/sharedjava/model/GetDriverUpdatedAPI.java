/*
 * Request and reply of the driver-update call: the request names a driver and a trip, each checked
 * by IsExist against users and trips, and the reply is an UpdatedLocation with an added type
 * number, all as JSON through Gson.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UpdatedLocation;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetDriverUpdatedAPI {

    public static final String URL = "http://203.0.113.10:8080/api/" + GetDriverUpdatedAPI.class.getSimpleName();

    public static class Request implements IRequest {

        @SerializedName("driverId")
        @IsExist(key = IsExist.Key.USER, message = "driverId is not exist")
        @NotNull(message = "driverId is null")
        public long driverId;

        @SerializedName("tripId")
        @IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
        @NotNull(message = "tripId is null")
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

    public static class Response extends UpdatedLocation {
        @SerializedName("type")
        public int type;

        /**
         * Leaves type at 0 and the location fields at their defaults, for filling after
         * construction.
         */
        public Response() {
        }

        /**
         * Copies the location through the parent's copy constructor; type stays 0.
         */
        public Response(UpdatedLocation updatedLocation) {
            super(updatedLocation);
        }

        /**
         * The same copy, with the type set too.
         */
        public Response(UpdatedLocation updatedLocation, int type) {
            super(updatedLocation);
            this.type = type;
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
