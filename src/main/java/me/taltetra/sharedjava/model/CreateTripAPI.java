/*
 * Starts a trip. The request reuses every field of TripDetail, and the response returns the new
 * tripId with a countdown, a list of drivers and a list of promo strings. The response's field
 * initializers set defaults that Gson keeps when the reply leaves a key out.
 */
package me.taltetra.sharedjava.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;
import me.taltetra.sharedjava.model.template.IRequest;

public class CreateTripAPI {
    public final static String URL = "http://203.0.113.1:8080/api/" + CreateTripAPI.class.getSimpleName();

    public static class Request extends TripDetail implements IRequest {
        /**
         * Delegates to the TripDetail copy constructor, so an existing trip description can be
         * sent as is.
         */
        public Request(TripDetail that) {
            super(that);
        }

        public Request() {
            super();
        }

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
     * Implements Serializable, so Java serialization of a Response succeeds only if every
     * UserDetail in drivers is serializable too.
     */
    public static class Response implements Serializable {
        @SerializedName("tripId")
        public long tripId;

        /**
         * Starts at AC.REQUEST_COUNTDOWN. Because the class has a no-arg constructor, Gson runs
         * this initializer, and a reply without countDown keeps this value.
         */
        @SerializedName("countDown")
        public long countDown = AC.REQUEST_COUNTDOWN;

        /**
         * Starts as an empty list, so a reply with no drivers key leaves an empty list rather than
         * null, and callers can loop over it without a null check.
         */
        @SerializedName("drivers")
        public List<UserDetail> drivers = new ArrayList<>();

        /**
         * Initialized empty for the same reason as drivers; it serializes as [] when nothing is
         * added.
         */
        @SerializedName("promoString")
        public List<String> promoString = new ArrayList<>();

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
