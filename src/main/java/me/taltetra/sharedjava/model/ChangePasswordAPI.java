/*
 * Changes a password. The request holds the current and new passwords, an email, a deviceId and a
 * userId. Every string field is marked both NotNull and NotEmpty. The response extends UserDetail,
 * so a successful call can hand back a full user record. Both classes serialize with Gson, and the
 * response output includes its inherited fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class ChangePasswordAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + ChangePasswordAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * NotNull catches a missing value and NotEmpty catches a blank one, so both annotations
         * are needed to reject an empty password string.
         */
        @SerializedName("currentPassword")
        @NotNull(message = "currentPassword is null")
        @NotEmpty(message = "currentPassword is empty")
        public String currentPassword;

        @SerializedName("deviceId")
        @NotNull(message = "deviceId is null")
        @NotEmpty(message = "deviceId is empty")
        public String deviceId;

        @SerializedName("email")
        @NotNull(message = "email is null")
        @NotEmpty(message = "email is empty")
        public String email;

        @SerializedName("newPassword")
        @NotNull(message = "newPassword is null")
        @NotEmpty(message = "newPassword is empty")
        public String newPassword;

        /**
         * Only NotNull is declared here, with no IsExist constraint. Being a primitive long, it
         * reads as 0 when the JSON has no userId key.
         */
        @SerializedName("userId")
        @NotNull(message = "userId is null")
        public long userId;

        /**
         * Writes every non-null field, passwords included, so whatever prints this string also
         * prints both passwords in plain form.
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

    public static class Response extends UserDetail {
        public Response() {
            super();
        }

        /**
         * Delegates to the UserDetail copy constructor, so which fields are carried over is
         * decided there.
         */
        public Response(UserDetail that) {
            super(that);
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
