/*
 * Holds an income total for one month of one year and prints it as JSON through Gson.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class IncomeSum {
	@SerializedName("month")
	public int month;
	@SerializedName("year")
	public int year;
	@SerializedName("incomeValue")
	public double incomeValue;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
