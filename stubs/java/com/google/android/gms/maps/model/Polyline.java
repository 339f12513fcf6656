// Stand-in for Google Play services Maps: a line drawn on a GoogleMap.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's, this polyline cannot change its points, width or color.
 */
public final class Polyline {
    private final List<Polyline> owner;
    private final View view;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(List<Polyline> owner, View view, PolylineOptions options) {
        this.owner = owner;
        this.view = view;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        owner.remove(this);
        view.postInvalidate();
    }
}
