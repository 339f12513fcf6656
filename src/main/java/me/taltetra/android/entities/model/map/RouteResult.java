/*
 * Root of the parsed reply: routes hold legs, legs hold steps, and steps hold polylines.
 */
package me.taltetra.android.entities.model.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Google Directions reply.
 */
public class RouteResult {
    @SerializedName("routes")
    private List<Route> listRoute;

    public List<Route> getListRoute() {
        return listRoute;
    }
}
