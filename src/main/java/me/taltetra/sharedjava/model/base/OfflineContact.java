/*
 * Holds a contact's name and phone number, each required to be non-null and non-empty, and is the
 * element type of GroupContact's contact list; toString emits JSON.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class OfflineContact implements Serializable{
	@SerializedName("name")
			@NotNull(message = "name is null")
			@NotEmpty(message = "phone is empty")
	public String name;
	@SerializedName("phone")
			@NotNull(message = "phone is null")
			@NotEmpty(message = "phone is empty")
	public String phone;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
