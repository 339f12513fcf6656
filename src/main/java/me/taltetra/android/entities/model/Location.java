/*
 * Plain data for a searchable place; FoursquareGeocoder fills every field, and StringUtils can
 * join name and address for display.
 */
package me.taltetra.android.entities.model;

/**
 * A place suggestion; source tells where it came from ("RECENT", "VIETBANDO", "FOURSQUARE").
 */
public class Location {
    private String name;
    private String address;
    private double lat;
    /**
     * Named lon, unlike lng in CloudbikeLocation, so Gson maps this from a lon key.
     */
    private double lon;
    private String source;

    public Location() {
    }

    /**
     * Name, address and source stay null until set.
     */
    public Location(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public Location(double lat, double lon, String address) {
        this(lat, lon);
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
