/*
 * Pairs a LatLng position with the time it was updated, requiring a non-null location and a
 * non-negative time, and prints itself as JSON.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class UpdatedLocation {
	@SerializedName("location")
			@NotNull(message = "location is null")
	public LatLng location;
	@SerializedName("updatedTime")
			@NotNull(message = "updatedTime is null")
			@Min(value = 0, message = "updatedTime is less than 0")
	public long updatedTime;

	/**
	 * Fills location with a new LatLng so a freshly built instance never has a null position.
	 */
	public UpdatedLocation() {
		this.location = new LatLng();
	}

	/**
	 * Shares the source's LatLng object instead of creating a new one.
	 */
	public UpdatedLocation(UpdatedLocation detail) {
		this.location = detail.location;
		this.updatedTime = detail.updatedTime;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
