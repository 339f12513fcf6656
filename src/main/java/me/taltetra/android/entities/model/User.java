package me.taltetra.android.entities.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored user; its current location is kept in the CloudbikeLocation table.
 */
@DatabaseTable
public class User {
    @DatabaseField(id = true)
    private String id;

    private CloudbikeLocation currentLocation;

    public CloudbikeLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(CloudbikeLocation currentLocation) {
        this.currentLocation = currentLocation;
    }
}
