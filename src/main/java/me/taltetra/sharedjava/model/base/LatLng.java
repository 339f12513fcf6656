package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A point as latitude and longitude in degrees; Location and UserDetail carry it through Intents.
 */
public class LatLng implements Serializable {
	@SerializedName("lat")
	public double lat;
	@SerializedName("lng")
	public double lng;

	public LatLng() {
	}

	public LatLng(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
