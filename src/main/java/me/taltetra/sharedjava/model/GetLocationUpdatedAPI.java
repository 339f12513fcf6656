/*
 * Polls the latest location of a trip partner, given partnerId (IsExist key USER) and tripId (key
 * TRIP). The response reuses the fields of UpdatedLocation. Both classes serialize with Gson, and
 * the response includes its inherited fields.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.UpdatedLocation;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetLocationUpdatedAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + GetLocationUpdatedAPI.class.getSimpleName();

    public static class Request implements IRequest {
        /**
         * A primitive long, so a missing partnerId reads as 0 before the USER constraint is
         * applied.
         */
        @SerializedName("partnerId")
        @NotNull(message = "partnerId is null")
        @IsExist(key = IsExist.Key.USER, message = "partnerId is not exist")
        public long partnerId;

        /**
         * Checked with the TRIP key, while partnerId above is checked with USER.
         */
        @SerializedName("tripId")
        @NotNull(message = "tripId is null")
        @IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
        public long tripId;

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
     * Adds no fields, so the reply carries exactly what UpdatedLocation declares.
     */
    public static class Response extends UpdatedLocation {
        public Response() {
            super();
        }

        /**
         * Wraps an existing UpdatedLocation through the parent's copy constructor, so how the
         * fields are copied is decided there.
         */
        public Response(UpdatedLocation that) {
            super(that);
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
