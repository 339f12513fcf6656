/*
 * Email-and-password login. Request extends Broadcast, so Gson serializes Broadcast's fields
 * together with email and password. The response is a UserDetail, so the logged-in user's fields
 * come back at the top level.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.Broadcast;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class LoginByEmailAPI {

    public static final String URL = "http://203.0.113.10:8080/api/" + LoginByEmailAPI.class.getSimpleName();

    public static class Request extends Broadcast implements IRequest {
        @NotNull(message = "email is null")
        @NotEmpty(message = "email is empty")
        @SerializedName("email")
        public String email;

        @NotNull(message = "password is null")
        @NotEmpty(message = "password is empty")
        @SerializedName("password")
        public String password;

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
        }


        public Response(UserDetail userDetail) {
            // Passes userDetail to the UserDetail constructor, so a found user can be returned
            // directly as the response.
            super(userDetail);
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

}
