/*
 * Submits a rating for a trip: trip id, rating user, an int score and a comment. tripId must exist
 * as a TRIP and userId as a USER. The response has no fields, so a success body serializes as
 * "{}".
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;
import me.taltetra.sharedjava.validation.annotation.Range;

public class RatingTripAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + RatingTripAPI.class.getSimpleName();

    public static class Request implements IRequest{

        @SerializedName("tripId")
        @NotNull(message = "tripId is null")
        @IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
        public long tripId;

        @SerializedName("userId")
        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        public long userId;

        @SerializedName("score")
        @NotNull(message = "score is null")
        @Range(min = 0, max = 5, message = "score must be in [0,5]")
        public int score;

        @SerializedName("comment")
        @NotEmpty(message = "comment is empty")
        public String comment;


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
     * With no instance fields, toString on this class always returns "{}".
     */
    public static class Response{


        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
