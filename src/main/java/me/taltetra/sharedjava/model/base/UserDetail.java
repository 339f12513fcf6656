/*
 * Holds a user's full profile: identity, social login data, name parts, contact details, current
 * bike and location, flags, rating, bikes, organizations and rating details. Two name builders
 * join the name parts in family-first or given-first order, and toString renders everything as
 * JSON.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDetail implements Serializable {
	@SerializedName("userId")
	public long userId;
	@SerializedName("socialId")
	public String socialId;
	@SerializedName("socialType")
	public int socialType;
	@SerializedName("numberOfTravelledTrip")
	public long numberOfTravelledTrip;
	@SerializedName("familyName")
	public String familyName;
	@SerializedName("givenName")
	public String givenName;
	@SerializedName("middleName")
	public String middleName;
	@SerializedName("phone")
	public String phone;
	@SerializedName("email")
	public String email;
	@SerializedName("currentBikeId")
	public long currentBikeId;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("birthday")
	public long birthday;
	@SerializedName("currentLocation")
	public LatLng currentLocation;
	@SerializedName("sex")
	public int sex;
	@SerializedName("intro")
	public String intro;
	@SerializedName("isAvailable")
	public boolean isAvailable;
	@SerializedName("joinedDate")
	public long joinedDate;
	/**
	 * rating and the three lists start non-null through initializers; Gson uses the no-argument
	 * constructor, so JSON that omits these keys leaves them empty rather than null.
	 */
	@SerializedName("rating")
	public Rating rating = new Rating();
	@SerializedName("bikes")
	public List<Bike> bikes = new ArrayList<Bike>();
	@SerializedName("organizations")
	public List<Organization> organizations = new ArrayList<Organization>();
	@SerializedName("status")
	public int status;
	@SerializedName("userRatingDetails")
	public List<UserRatingDetail> userRatingDetails = new ArrayList<>();
	@SerializedName("isEnglishCommunicative")
	public boolean isEnglishCommunicative;

	/**
	 * Assigns every field from detail, but it shares the rating, the lists and currentLocation
	 * instead of copying them. Adding a bike to one instance's list therefore shows up in the
	 * other.
	 */
	public UserDetail(UserDetail detail) {
		this.rating = detail.rating;
		this.bikes = detail.bikes;
		this.organizations = detail.organizations;
		this.userId = detail.userId;
		this.familyName = detail.familyName;
		this.givenName = detail.givenName;
		this.middleName = detail.middleName;
		this.phone = detail.phone;
		this.email = detail.email;
		this.currentBikeId = detail.currentBikeId;
		this.avatar = detail.avatar;
		this.birthday = detail.birthday;
		this.intro = detail.intro;
		this.sex = detail.sex;
		this.isAvailable = detail.isAvailable;
		this.joinedDate = detail.joinedDate;
		this.status = detail.status;
		this.currentLocation = detail.currentLocation;
		this.numberOfTravelledTrip = detail.numberOfTravelledTrip;
		this.userRatingDetails = detail.userRatingDetails;
		this.socialId = detail.socialId;
		this.socialType = detail.socialType;
		this.isEnglishCommunicative = detail.isEnglishCommunicative;
	}

	public UserDetail() {
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Builds the family-first name. For family F, middle M and given G it returns "F M G". A null
	 * or empty middle name gives "F G", and a null family or given name appears as the text
	 * "null".
	 */
	public String getVnFullName() {
		if (middleName != null && !middleName.equals("")) {
			return familyName + " " + middleName + " " + givenName;
		} else {
			return familyName + " " + givenName;
		}
	}

	/**
	 * Uses the same rule in given-first order: F, M and G yield "G M F", and without a middle name
	 * the result is "G F".
	 */
	public String getEnFullName() {
		if (middleName != null && !middleName.equals("")) {
			return givenName + " " + middleName + " " + familyName;
		} else {
			return givenName + " " + familyName;
		}
	}
}
