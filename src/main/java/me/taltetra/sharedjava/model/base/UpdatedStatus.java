/*
 * Identifies a trip and its driver by id, carrying IsExist constraints keyed to TRIP and USER, and
 * prints itself as JSON.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.IsExist;

public class UpdatedStatus {
	@SerializedName("tripId")
			@NotNull(message = "tripId is null")
			@IsExist(key = IsExist.Key.TRIP, message = "tripId is not exist")
	public long tripId;

	@SerializedName("driverId")
			@NotNull(message = "driverId is null")
			@IsExist(key = IsExist.Key.USER, message = "driverId is not exist")
	public long driverId;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public UpdatedStatus() {

	}

	/**
	 * Copies both ids from the given status; a null argument throws NullPointerException.
	 */
	public UpdatedStatus(UpdatedStatus status) {
		this.driverId = status.driverId;
		this.tripId = status.tripId;
	}
}
