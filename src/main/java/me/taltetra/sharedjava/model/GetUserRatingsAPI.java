/*
 * Requests a page of ratings for a user, starting at startId and asking for numberOfRating
 * entries. The response is a list of UserRatingDetail. Only userId is checked for existence;
 * startId and numberOfRating carry NotNull alone.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserRatingDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetUserRatingsAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + GetUserRatingsAPI.class.getSimpleName();

    public static class Request implements IRequest{

        @SerializedName("userId")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @NotNull(message = "userId is null")
        public long userId;

        @SerializedName("startId")
        @NotNull(message = "startId is null")
        public long startId;

        @SerializedName("numberOfRating")
        @NotNull(message = "numberOfRating is null")
        public int numberOfRating;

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

        /**
         * Without a SerializedName, Gson uses the field name "userRatingDetails" as the JSON key,
         * so renaming this field changes the wire format.
         */
        public List<UserRatingDetail> userRatingDetails = new ArrayList<>();

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
