/*
 * Parcelable base for feed trips; typeOfTrip tags each one as PLANNED_TRIP (1) or SOCIAL_TRIP (2).
 */
package me.taltetra.android.entities.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class TripInFeed implements Parcelable {
    public static final transient int PLANNED_TRIP = 1;
    public static final transient int SOCIAL_TRIP = 2;
    /**
     * Holds the JSON key name used for the type tag.
     */
    public static final transient String TYPE = "typeOfTrip";
    @SerializedName("typeOfTrip")
    private int typeOfTrip;

    public int getTypeOfTrip() {
        return typeOfTrip;
    }

    public void setTypeOfTrip(int typeOfTrip) {
        this.typeOfTrip = typeOfTrip;
    }
}
