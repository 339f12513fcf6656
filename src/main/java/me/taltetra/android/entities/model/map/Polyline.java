/*
 * Wraps the encoded points text of one step; it stays encoded until a caller decodes it.
 */
package me.taltetra.android.entities.model.map;

import com.google.gson.annotations.SerializedName;

public class Polyline {
    /**
     * Encoded polyline; Utils.decodePoly decodes it.
     */
    @SerializedName("points")
    private String points;

    public String getPoints() {
        return points;
    }
}
