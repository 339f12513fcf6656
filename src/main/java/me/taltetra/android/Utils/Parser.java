/*
 * Gson-mapped envelope of a server reply around a typed result.
 */
package me.taltetra.android.Utils;

import com.google.gson.annotations.SerializedName;

public class Parser<E> {
    @SerializedName("result")
    public E result;

    /**
     * Gson binds this field to the JSON key exactly as spelled here.
     */
    @SerializedName("sucess")
    public boolean success;

    @SerializedName("messageCode")
    public int messageCode;

    @SerializedName("message")
    public String message;
}
