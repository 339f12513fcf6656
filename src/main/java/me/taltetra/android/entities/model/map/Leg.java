/*
 * One leg of a Directions route; Gson fills steps, endpoints and distance from the snake_case keys
 * named in the annotations.
 */
package me.taltetra.android.entities.model.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.taltetra.android.entities.model.CloudbikeLocation;

public class Leg {
    @SerializedName("steps")
    private List<Step> listSteps;

    /**
     * Reuses CloudbikeLocation, whose lat and lng fields match the keys inside start_location.
     */
    @SerializedName("start_location")
    private CloudbikeLocation startLocation;

    @SerializedName("end_location")
    private CloudbikeLocation endLocation;

    @SerializedName("distance")
    private Distance distance;

    public List<Step> getListSteps() {
        return listSteps;
    }

    public CloudbikeLocation getStartLocation() {
        return startLocation;
    }

    public CloudbikeLocation getEndLocation() {
        return endLocation;
    }

    public Distance getDistance() {
        return distance;
    }

    /**
     * Only the numeric value is kept; other keys inside distance are ignored.
     */
    public static class Distance {
        @SerializedName("value")
        private long value;

        /**
         * Metres.
         */
        public long getValue() {
            return value;
        }
    }
}
