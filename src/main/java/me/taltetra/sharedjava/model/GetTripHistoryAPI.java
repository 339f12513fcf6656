/*
 * Requests a user's trip history, limited by numberOfTrips. The response gives two lists of
 * TripReviewSortDetail, one under "passengerTrips" and one under "driverTrips". Only userId is
 * checked against existing users.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.TripReviewSortDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetTripHistoryAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + GetTripHistoryAPI.class.getSimpleName();

    public static class Request implements IRequest {

        @SerializedName("userId")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @NotNull(message = "userId is null")
        public long userId;

        @SerializedName("numberOfTrips")
        @NotNull(message = "numberOfTrips is null")
        public int numberOfTrips;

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

        @SerializedName("passengerTrips")
        public ArrayList<TripReviewSortDetail> passengerTrips = new ArrayList<>();

        @SerializedName("driverTrips")
        public ArrayList<TripReviewSortDetail> driverTrips = new ArrayList<>();

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
