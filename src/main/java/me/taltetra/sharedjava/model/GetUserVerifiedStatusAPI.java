/*
 * Asks for a user's verification record by userId. The response returns five image URL strings and
 * an int status. userId must exist as a USER.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetUserVerifiedStatusAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + GetUserVerifiedStatusAPI.class.getSimpleName();

    public static class Request implements IRequest{
        @SerializedName("userId")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @NotNull(message = "userId is null")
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

    public static class Response{
        /**
         * These fields have no SerializedName, so their JSON keys are the Java field names. Any
         * URL left null is omitted from Gson output.
         */
        public String frontSideIdCardImageUrl;

        public String backSideIdCardImageUrl;

        public String faceImageUrl;

        public String frontSideDriverLicenseImageUrl;

        public String backSideDriverLicenseImageUrl;

        /**
         * status defaults to 0. Its other values are not defined in this class.
         */
        public int status;

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
