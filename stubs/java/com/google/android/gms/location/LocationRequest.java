// Stand-in for Google Play services Location: how often and after how much movement fixes are wanted.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval = 3600000;
    /**
     * The library defaults this to a sixth of the interval; here it stays Long.MAX_VALUE unless
     * set.
     */
    long fastestInterval = Long.MAX_VALUE;
    float smallestDisplacement;
    int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
