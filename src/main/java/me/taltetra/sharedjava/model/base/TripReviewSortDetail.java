/*
 * Summarizes a past trip for a list: id, distance, endpoints, time in seconds, amount paid, rating
 * score, partner id and avatar, and a destroyed flag. It has no toString override or validation
 * constraints and serves as a plain JSON-mapped holder.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripReviewSortDetail implements Serializable {
    @SerializedName("tripId")
    public long tripId;
    @SerializedName("distance")
    public double distance;
    @SerializedName("startLocation")
    public Location startLocation = new Location();
    @SerializedName("endLocation")
    public Location endLocation = new Location();
    @SerializedName("timeInSecond")
    public long timeInSecond;
    @SerializedName("practicalPaid")
    public double practicalPaid;
    @SerializedName("ratingScore")
    public double ratingScore;
    @SerializedName("partnerId")
    public long partnerId;
    @SerializedName("partnerAvatar")
    public String partnerAvatar;
    @SerializedName("isDestroyedTrip")
    public boolean isDestroyedTrip;
}
