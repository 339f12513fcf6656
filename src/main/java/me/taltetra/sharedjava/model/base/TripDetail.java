/*
 * Describes a trip request: passenger, distance, promo value, price, start and end Location, bike
 * summary and a passenger message. It adds validation constraints, a JSON toString and a copy
 * constructor that copies only some of the fields.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.IsExist;

public class TripDetail implements Serializable {

    @SerializedName("passengerId")
    @NotNull(message = "passengerId is null")
    @IsExist(key = IsExist.Key.USER, message = "passengerId is not exist")
    public long passengerId;
    @SerializedName("distance")
    @NotNull(message = "distance is null")
    @Min(value = 0, message = "distance is less than 0")
    public double distance;
    @SerializedName("promoCodeValue")
    @Min(value = 0, message = "promoCodeValue is less than 0")
    public double promoCodeValue;
    @SerializedName("price")
    @NotNull(message = "price is null")
    @Min(value = 0, message = "price is less than 0")
    public double price;
    @SerializedName("startLocation")
    @NotNull(message = "startLocation is null")
    public Location startLocation = new Location();
    @SerializedName("endLocation")
    @NotNull(message = "endLocation is null")
    public Location endLocation = new Location();
    @SerializedName("bikeShortInfo")
    @NotNull(message = "bikeShortInfo is null")
    public String bikeShortInfo;
	@SerializedName("passengerMessage")
			@NotNull(message = "passengerMessage is null")
	public String passengerMessage;

	public TripDetail(){

	}

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Copies passengerId, distance, price, both locations and promoCodeValue; bikeShortInfo and
     * passengerMessage stay null. The Location objects are shared with the source, so changing one
     * changes the other, and a null argument throws NullPointerException.
     */
    public TripDetail(TripDetail detail) {
        this.passengerId = detail.passengerId;
        this.distance = detail.distance;
        this.price = detail.price;
        this.startLocation = detail.startLocation;
        this.endLocation = detail.endLocation;
        this.promoCodeValue = detail.promoCodeValue;
    }

}
