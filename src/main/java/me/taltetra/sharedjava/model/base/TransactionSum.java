/*
 * Records one transaction with its id, description, epoch time, value and linked trip id, and
 * renders itself as JSON through Gson.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TransactionSum {
	@SerializedName("transactionId")
	public long transactionId;
	@SerializedName("detail")
	public String detail;
	@SerializedName("epochTime")
	public long epochTime;
	@SerializedName("value")
	public double value;
	@SerializedName("tripId")
	public long tripId;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
