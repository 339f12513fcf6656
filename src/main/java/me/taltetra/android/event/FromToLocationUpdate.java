/*
 * Mutable holder that pairs an address string and a location with a type code. The constructor
 * accepts any int, and FROM_TYPE (1) and TO_TYPE (2) are the only codes defined here.
 */
package me.taltetra.android.event;

import me.taltetra.android.entities.model.CloudbikeLocation;

public class FromToLocationUpdate {
    public int type;
    public String address;
    public CloudbikeLocation location;
    public static final int FROM_TYPE = 1;
    public static final int TO_TYPE = 2;

    public FromToLocationUpdate(int type, String address, CloudbikeLocation location) {
        this.type = type;
        this.address = address;
        this.location = location;
    }
}
