/*
 * Sends a user id with four contact handles under "facebook", "viber", "skype" and "hangout".
 * userId must exist as a USER. Each handle has only NotNull, so an empty string passes validation.
 * The response has no fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class RequestVerifyAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + RequestVerifyAPI.class.getSimpleName();

    public static class Request implements IRequest{

        @SerializedName("userId")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @NotNull(message = "userId is null")
        public long userId;

        @SerializedName("facebook")
        @NotNull(message = "facebook is null")
        public String facebook;

        @SerializedName("viber")
        @NotNull(message = "viber is null")
        public String viber;

        @SerializedName("skype")
        @NotNull(message = "skype is null")
        public String skype;

        @SerializedName("hangout")
        @NotNull(message = "hangout is null")
        public String hangout;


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
     * With no instance fields, this response always serializes as "{}".
     */
    public static class Response{

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
