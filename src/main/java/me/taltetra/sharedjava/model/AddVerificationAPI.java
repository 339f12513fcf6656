/*
 * Submits the identity images for one user: the face, plus the front and back of both an ID card
 * and a driver license. Each is given as a URL string. Every image field is marked NotNull, and
 * userId is tied to the IsExist constraint with key USER. The response declares no fields and
 * prints as "{}".
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class AddVerificationAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + AddVerificationAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * Each of the five image fields has only NotNull and not NotEmpty, so an empty string is
         * not rejected by these annotations.
         */
        @SerializedName("backSideDriverLicenseImageUrl")
        @NotNull(message = "backSideDriverLicenseImageUrl is null")
        public String backSideDriverLicenseImageUrl;

        @SerializedName("backSideIdCardImageUrl")
        @NotNull(message = "backSideIdCardImageUrl is null")
        public String backSideIdCardImageUrl;

        @SerializedName("faceImageUrl")
        @NotNull(message = "faceImageUrl is null")
        public String faceImageUrl;

        @SerializedName("frontSideDriverLicenseImageUrl")
        @NotNull(message = "frontSideDriverLicenseImageUrl is null")
        public String frontSideDriverLicenseImageUrl;

        @SerializedName("frontSideIdCardImageUrl")
        @NotNull(message = "frontSideIdCardImageUrl is null")
        public String frontSideIdCardImageUrl;

        /**
         * A primitive long, so it reads as 0 when the JSON has no userId key. That 0 then faces
         * the IsExist USER constraint.
         */
        @SerializedName("userId")
        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        public long userId;

        /**
         * With Gson's default settings, null fields are left out, so an image URL that was never
         * set does not appear in the output.
         */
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
     * Declares no fields, so the caller learns the outcome only from the call itself.
     */
    public static class Response {
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
