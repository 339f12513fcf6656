/*
 * Starts a password reset for one account, identified by email alone. The email carries NotNull
 * and the IsExist constraint with key USER. The response has no fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class ForgotPasswordAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + ForgotPasswordAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * Here IsExist with key USER is applied to a String email rather than a numeric id.
         * Whatever handles that key must therefore accept this field type.
         */
        @SerializedName("email")
        @NotNull(message = "email is null")
        @IsExist(key = IsExist.Key.USER, message = "email is not exist")
        public String email;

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
     * Declares no fields, so toString yields "{}".
     */
    public static class Response {
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
