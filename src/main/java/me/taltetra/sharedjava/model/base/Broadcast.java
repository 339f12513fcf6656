/*
 * Carries a device id, a registration id and an int OS code under validation constraints, and
 * renders itself as JSON through Gson.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class Broadcast {
	@SerializedName("deviceId")
			@NotNull(message = "deviceId is null")
			@NotEmpty(message = "deviceId is empty")
	public String deviceId;

	@SerializedName("regId")
			@NotNull(message = "regId is null")
	public String regId;

	@SerializedName("os")
			@NotNull(message = "os is null")
	public int os;

	/**
	 * Creates a fresh Gson per call and returns the JSON of all three fields.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
