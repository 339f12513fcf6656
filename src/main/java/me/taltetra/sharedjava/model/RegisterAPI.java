/*
 * Registration body. Request extends Broadcast, so its inherited fields travel with the user's
 * data. The name parts, phone, email, intro and password must be non-null and pass NotEmpty.
 * birthday and sex carry only NotNull. socialType, socialId, avatar and isEnglishCommunicative
 * have no constraints and may be left unset. The response is a UserDetail for the created user.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.Broadcast;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class RegisterAPI {
    public static final String URL = "http://203.0.113.10:8080/api/" + RegisterAPI.class.getSimpleName();

    public static class Request extends Broadcast implements IRequest{

        @SerializedName("socialType")
        public int socialType;

        @SerializedName("socialId")
        public String socialId;

        @NotNull(message = "familyName is null")
        @NotEmpty(message = "familyName is empty")
        @SerializedName("familyName")
        public String familyName;

        @NotNull(message = "middleName is null")
        @NotEmpty(message = "middleName is empty")
        @SerializedName("middleName")
        public String middleName;

        @NotNull(message = "givenName is null")
        @NotEmpty(message = "givenName is empty")
        @SerializedName("givenName")
        public String givenName;

        @NotNull(message = "birthday is null")
        @SerializedName("birthday")
        public long birthday;

        @NotNull(message = "sex is null")
        @SerializedName("sex")
        public int sex;

        @NotNull(message = "phone is null")
        @NotEmpty(message = "phone is empty")
        @SerializedName("phone")
        public String phone;

        @NotNull(message = "email is null")
        @NotEmpty(message = "email is empty")
        @SerializedName("email")
        public String email;

        @SerializedName("avatar")
        public String avatar;

        @NotNull(message = "intro is null")
        @NotEmpty(message = "intro is empty")
        @SerializedName("intro")
        public String intro;

        @SerializedName("isEnglishCommunicative")
        public boolean isEnglishCommunicative;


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

    public static class Response extends UserDetail{

        public Response (){

        }

        public Response(UserDetail userDetail) {
            // Passes userDetail to the UserDetail constructor, so the registered user can be
            // returned as this response.
            super(userDetail);
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

}
