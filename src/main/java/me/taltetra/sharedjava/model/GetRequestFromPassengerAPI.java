/*
 * Describes a pending passenger request sent back to a driver. The request carries only a driver
 * id, which must exist as a USER. The response carries the trip id, a countdown, and passenger and
 * trip details. Nested objects start non-null, so a freshly built response serializes them as JSON
 * objects rather than dropping their keys.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetRequestFromPassengerAPI {

    public static final String URL = "http://203.0.113.10:8080/api/" + GetRequestFromPassengerAPI.class.getSimpleName();

    public static class Request implements IRequest{
        @IsExist(key = IsExist.Key.USER, message = "driverId is not exist")
        @SerializedName("driverId")
        @NotNull(message = "driverId is null")
        public long driverId;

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

    public static class Response{
        @SerializedName("tripId")
        public long tripId;

        @SerializedName("countDown")
        public long countDown = AC.REQUEST_COUNTDOWN;

        @SerializedName("passengerDetail")
        public UserDetail passengerDetail = new UserDetail();

        @SerializedName("tripDetail")
        public TripDetail tripDetail = new TripDetail();

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
