/*
 * Describes the JSON for replacing a user's intro text. Request holds the intro and user id,
 * `toString` renders it through Gson and `getURL` returns the endpoint. The reply is a
 * `UserDetail` subclass that can be built empty or from another `UserDetail`.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class UpdateUserIntroAPI {
    /**
     * The endpoint path is the base plus this class's simple name, so it changes if the class is
     * renamed.
     */
    public static final String URL = "http://203.0.113.10:8080/api/" + UpdateUserIntroAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * When intro is null, Gson leaves the key out of the `toString` output.
         */
        @NotNull(message = "intro is null")
        @NotEmpty(message = "intro is empty")
        @SerializedName("intro")
        public String intro;

        /**
         * A primitive id: an omitted key gives 0.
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
         * Explicit because the copy constructor below would remove the implicit no-argument one.
         */
        public Response() {
        }

        public Response(final UserDetail that) {
            // Copies through `UserDetail`'s constructor, so the reply reuses an existing user
            // record's values.
            super(that);
        }

        @Override
        public String toString() {
            // Serializes inherited `UserDetail` fields along with any declared here.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
