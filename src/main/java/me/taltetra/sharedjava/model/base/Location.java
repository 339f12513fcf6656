/*
 * Adds an address to the fields inherited from LatLng; Gson's JSON output includes those inherited
 * fields as well.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location extends LatLng implements Serializable {
	@SerializedName("address")
	public String address;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
