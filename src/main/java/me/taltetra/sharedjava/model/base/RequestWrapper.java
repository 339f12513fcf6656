/*
 * Wraps a request body of any type T together with the caller's access key, OS name and device
 * model. Gson serializes requestContent under its plain field name because it has no
 * SerializedName.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.IsExist;

public class RequestWrapper<T> {
	@SerializedName("accessKey")
			@NotNull(message = "accessKey is null")
	@IsExist(key = IsExist.Key.ACCESS_KEY,message = "accessKey is not exist")
	public long accessKey;
	@SerializedName("os")
	/** IOS/Android */
	public String os;
	@SerializedName("deviceModel")
	/** Điện thoại tương ứng */
	public String deviceModel;
	public T requestContent;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
