package me.taltetra.android.entities.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A point; stored with the user it belongs to, and read by Gson from {"lat", "lng"}.
 */
@DatabaseTable
public class CloudbikeLocation {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private double lat;

    @DatabaseField
    private double lng;

    @DatabaseField(foreign = true, columnName = "user_id")
    private User user;

    public CloudbikeLocation() {
    }

    public CloudbikeLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
