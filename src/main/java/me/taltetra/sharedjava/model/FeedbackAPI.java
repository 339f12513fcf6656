/*
 * Sends user feedback: an email, the text content, the sender's userId and an optional list of
 * image URLs. The email is checked with both NotNull and NotEmpty, while the content has only
 * NotNull. userId carries the IsExist constraint with key USER. The response has no fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class FeedbackAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + FeedbackAPI.class.getSimpleName();

    public static class Request implements IRequest {
        @SerializedName("email")
        @NotNull(message = "email is null")
        @NotEmpty(message = "email is empty")
        public String email;

        /**
         * Only NotNull is declared, so an empty feedbackContent string is not rejected by these
         * annotations.
         */
        @SerializedName("feedbackContent")
        @NotNull(message = "feedbackContent is null")
        public String feedbackContent;

        /**
         * A primitive long, so it is 0 when absent, and the USER constraint receives that value.
         */
        @SerializedName("userId")
        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        public long userId;

        /**
         * Starts empty, so feedback without images serializes as "imageUrls":[] rather than
         * leaving the key out.
         */
        @SerializedName("imageUrls")
        public List<String> imageUrls = new ArrayList<>();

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
