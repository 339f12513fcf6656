/*
 * Groups a named list of OfflineContact entries, with null and emptiness constraints on both the
 * name and the list; toString serializes the whole tree, the nested contacts included, as JSON.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class GroupContact implements Serializable {
	@SerializedName("name")
			@NotNull(message = "name is null")
			@NotEmpty(message = "phone is empty")
	public String name;
	@SerializedName("contacts")
			@NotNull(message = "contacts is null")
			@NotEmpty(message = "contacts is empty")
	public List<OfflineContact> contacts;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
