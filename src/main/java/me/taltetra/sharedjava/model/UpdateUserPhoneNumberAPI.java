/*
 * Describes the JSON for changing a user's phone number. Request carries an activation code
 * together with the new number and the user id, so both strings travel in one body. Response is a
 * `UserDetail` subclass, built empty or copied from an existing `UserDetail`, whose `toString`
 * includes the inherited fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class UpdateUserPhoneNumberAPI {
    /**
     * Path suffix is the class's simple name, e.g. /api/UpdateUserPhoneNumberAPI.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + UpdateUserPhoneNumberAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * Both strings carry null and empty checks, each with its own message, and a null one is
         * omitted from the Gson output.
         */
        @NotNull(message = "activationCode is null")
        @NotEmpty(message = "activationCode is empty")
        @SerializedName("activationCode")
        public String activationCode;

        @NotNull(message = "phoneNumber is null")
        @NotEmpty(message = "phoneNumber is empty")
        @SerializedName("phoneNumber")
        public String phoneNumber;

        /**
         * Primitive, so a missing `userId` key leaves 0 rather than null.
         */
        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @SerializedName("userId")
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

    public static class Response extends UserDetail {
        /**
         * Needed because declaring the copy constructor suppresses the default one.
         */
        public Response() {
        }

        public Response(final UserDetail that) {
            // Delegates the copy entirely to `UserDetail`.
            super(that);
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
