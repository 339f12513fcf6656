/*
 * Summarizes ratings as a count and a total score, and prints itself as JSON. The count must not
 * be negative and the score must lie within 0 to 5. UserDetail embeds one of these as its rating.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.Range;

public class Rating implements Serializable {

    @SerializedName("ratingCount")
    @NotNull(message = "ratingCount is null")
    @Min(value = 0, message = "ratingCount is less than 0")
    public int ratingCount;
    @SerializedName("totalScore")
    @NotNull(message = "totalScore is null")
    @Range(min = 0, max = 5, message = "totalScore must be in [0,5]")
    public double totalScore;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
