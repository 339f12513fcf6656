/*
 * A step within a leg; Gson keeps only its polyline.
 */
package me.taltetra.android.entities.model.map;

import com.google.gson.annotations.SerializedName;

public class Step {
    @SerializedName("polyline")
    private Polyline polyline;

    public Polyline getPolyline() {
        return polyline;
    }
}
