/*
 * Carries a reason type code and a description, with the description required to be non-empty, and
 * prints itself as JSON through Gson.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class UserReason {
	@SerializedName("reasonType")
			@NotNull(message = "reasonType is null")
	public int reasonType;
	@SerializedName("description")
			@NotEmpty(message = "description is empty")
	public String description;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
