/*
 * Holds one rating entry with its score, creation time and comment, plus a user's id, name parts
 * and avatar. It also offers a family-first name builder and a JSON toString.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRatingDetail implements Serializable {

	@SerializedName("ratingId")
	public long ratingId;
	@SerializedName("score")
	public double score;
	@SerializedName("dateCreated")
	public long dateCreated;
	@SerializedName("comment")
	public String comment;
	@SerializedName("userId")
	public long userId;
	@SerializedName("familyName")
	public String familyName;
	@SerializedName("givenName")
	public String givenName;
	@SerializedName("middleName")
	public String middleName;
	@SerializedName("avatar")
	public String avatar;

	/**
	 * Joins the family, middle and given names with spaces in that order and skips a null or empty
	 * middle name, the same as UserDetail.getVnFullName.
	 */
	public String getVnFullName() {
		if (middleName != null && !middleName.equals("")) {
			return familyName + " " + middleName + " " + givenName;
		} else {
			return familyName + " " + givenName;
		}
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
