/*
 * Carries a lookup of one trip by user id and trip id. The response holds passenger and driver
 * UserDetail objects, a TripDetail, and two int rating fields. userId must exist as a USER. tripId
 * has only NotNull and no IsExist check, so any long passes here.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetTripDetailsAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + GetTripDetailsAPI.class.getSimpleName();

    public static class Request implements IRequest {

        @SerializedName("userId")
        @IsExist(key = IsExist.Key.USER,message = "userId is not exist")
        @NotNull(message = "userId is null")
        public long userId;

        @SerializedName("tripId")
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

    public static class Response{
        @SerializedName("passengerDetail")
        public UserDetail passengerDetail = new UserDetail();

        @SerializedName("driverDetail")
        public UserDetail driverDetail = new UserDetail();

        @SerializedName("tripDetail")
        public TripDetail tripDetail = new TripDetail();

        @SerializedName("driverRated")
        public int driverRated = 0;

        @SerializedName("passengerRated")
        public int passengerRated = 0;

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
