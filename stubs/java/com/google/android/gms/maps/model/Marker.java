// Stand-in for Google Play services Maps: a marker on a GoogleMap; the view redraws when it changes.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final View view;
    private final BitmapDescriptor icon;
    private final String title;
    private LatLng position;

    public Marker(List<Marker> owner, View view, MarkerOptions options) {
        this.owner = owner;
        this.view = view;
        icon = options.icon;
        title = options.title;
        position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.postInvalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The image, or null for a plain dot. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        owner.remove(this);
        view.postInvalidate();
    }
}
