/*
 * Gson-mapped record pairing a day, held as the long epochDay, with the list of planned trips for
 * it.
 */
package me.taltetra.android.entities.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Trips descriptor for a particular day
 */
public class CalendarTrips {
    @SerializedName("epochDay")
    private long epochDay;
    /**
     * Stays null when the JSON has no plannedTrips key, because Gson does not fill absent fields.
     */
    @SerializedName("plannedTrips")
    private List<PlannedTrip> plannedTrips;

    public long getEpochDay() {
        return epochDay;
    }

    public void setEpochDay(long epochDay) {
        this.epochDay = epochDay;
    }

    public List<PlannedTrip> getPlannedTrips() {
        return plannedTrips;
    }

    public void setPlannedTrips(List<PlannedTrip> plannedTrips) {
        this.plannedTrips = plannedTrips;
    }
}
