/*
 * Read and write access to a latitude and longitude held as doubles.
 */
package me.taltetra.android.entities.model;

/**
 * Has latitude, longitude
 */
public interface ILatLon {
    public double getLat();
    public double getLon();

    public void setLat(double lat);
    public void setLon(double lon);
}
