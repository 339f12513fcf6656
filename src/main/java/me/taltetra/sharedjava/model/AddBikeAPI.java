/*
 * Sends a bike's details with its owner's userId, and gets back a user record extending
 * UserDetail. licensePlate, model and userId are marked NotNull, and userId also carries an
 * IsExist constraint with key USER. Both classes serialize themselves with Gson, and for the
 * response this includes the fields it inherits.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class AddBikeAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + AddBikeAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * Has no constraints, so it is optional; Gson leaves it out of the JSON while it is null.
         */
        @SerializedName("description")
        public String description;

        @SerializedName("licensePlate")
        @NotNull(message = "licensePlate is null")
        public String licensePlate;

        @SerializedName("model")
        @NotNull(message = "model is null")
        public String model;

        /**
         * A primitive long, so a JSON body without userId gives 0. That value then goes through
         * the IsExist constraint with key USER.
         */
        @SerializedName("userId")
        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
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
        public Response() {
            super();
        }

        /**
         * Passes the source to the UserDetail copy constructor, so one user record can be wrapped
         * as this response.
         */
        public Response(UserDetail that) {
            super(that);
        }

        /**
         * Gson also serializes the fields inherited from UserDetail, so the JSON holds every user
         * field and not just those declared here.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
