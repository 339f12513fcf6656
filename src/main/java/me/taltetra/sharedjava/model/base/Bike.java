/*
 * Holds a bike's id, license plate, model and free-text description, with validation constraints
 * on the first three and a toString that renders the object as JSON.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class Bike implements Serializable{
	@SerializedName("bikeId")
			@NotNull(message = "bikeId is null")
	@IsExist(key = IsExist.Key.BIKE,message = "bikeId is not exits")
	public long bikeId;
	@SerializedName("licensePlate")
			@NotNull(message = "licensePlate is null")
			@NotEmpty(message = "licensePlate is empty")
	public String licensePlate;
	@SerializedName("model")
			@NotNull(message = "model is null")
			@NotEmpty(message = "model is empty")
	public String model;
	@SerializedName("description")
	public String description;


	/**
	 * Builds a new Gson on each call and returns the JSON form, keyed by the SerializedName values
	 * so the output matches the field wire names.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
