// Stand-in for Google Play services Maps: makes camera moves; zoom z shows the world 256 * 2^z pixels wide (Mercator).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    /** Centres the bounds and takes the largest zoom that fits them in width x height less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double dy = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
        double worldWidth = Math.min((width - 2 * padding) / dx, (height - 2 * padding) / dy);
        return new CameraUpdate(bounds.getCenter(), (float) Math.min(21, Math.log(worldWidth / 256) / Math.log(2)));
    }

    static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
