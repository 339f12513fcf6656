/*
 * Immutable holder for one map coordinate, fixed at construction and exposed as a public final
 * field.
 */
package me.taltetra.android.event;

import com.google.android.gms.maps.model.LatLng;

public class CurrentLocationUpdate {
    public final LatLng currentLocation;

    public CurrentLocationUpdate(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }
}
