/*
 * Asks for one user's profile, naming both a userId and an ownerId. Both ids must exist as USER
 * keys. The response is itself a UserDetail, so the profile fields appear at the top level of the
 * JSON.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetUserProfileAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + GetUserProfileAPI.class.getSimpleName();

    public static class Request implements IRequest{

        @SerializedName("userId")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @NotNull(message = "userId is null")
        public long userId;

        @SerializedName("ownerId")
        @IsExist(key = IsExist.Key.USER, message = "ownerId is not exist")
        @NotNull(message = "ownerId is null")
        public long ownerId;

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

    public static class Response extends UserDetail{

        public Response(){

        }

        public Response(UserDetail userDetail) {
            // Hands userDetail to the UserDetail constructor, so an existing detail object can be
            // returned as this response type.
            super(userDetail);
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
