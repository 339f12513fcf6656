/*
 * Carries a phone number and its activation code to the activation endpoint. Both request strings
 * are marked NotNull and NotEmpty, to be checked by whatever validator runs on the request. The
 * response has no fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class ActivatePhoneNumberAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + ActivatePhoneNumberAPI.class.getSimpleName();

    public static class Request implements IRequest{
        /**
         * SerializedName fixes the JSON key, so renaming the Java field leaves the wire format
         * unchanged.
         */
        @SerializedName("activationCode")
        @NotNull(message = "activationCode is null")
        @NotEmpty(message = "activationCode is empty")
        public String activationCode;

        /**
         * Has the same two checks as activationCode: NotNull for a missing value and the project's
         * NotEmpty for a blank one.
         */
        @SerializedName("phoneNumber")
        @NotNull(message = "phoneNumber is null")
        @NotEmpty(message = "phoneNumber is empty")
        public String phoneNumber;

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
     * Declares no fields, so toString always yields "{}".
     */
    public static class Response {
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
