/*
 * One route of a Directions reply, reduced to its list of legs.
 */
package me.taltetra.android.entities.model.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {
    @SerializedName("legs")
    private List<Leg> listLegs;

    public List<Leg> getListLegs() {
        return listLegs;
    }
}
