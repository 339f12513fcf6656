/*
 * Describes an organization as kept in a user's organization list: its id, name, joined date and
 * tag names, with validation constraints on all but the tags, plus a JSON toString.
 */
package me.taltetra.sharedjava.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.validation.annotation.IsExist;
import me.taltetra.sharedjava.validation.annotation.NotEmpty;

public class Organization implements Serializable {

    @SerializedName("organizationId")
    @NotNull(message = "organizationId is null")
    @IsExist(key = IsExist.Key.ORGANIZATION, message = "organizationId is empty")
    public long organizationId;
    @SerializedName("organizationName")
    @NotNull(message = "organizationName is null")
    @NotEmpty(message = "organizationName is empty")
    public String organizationName;
    /**
     * The joined date is a long that the Min constraint keeps at 0 or above.
     */
    @SerializedName("organizationJoinedDate")
    @NotNull(message = "organizationJoinedDate is null")
    @Min(value = 0, message = "organizationJoinedDate is less than 0")
    public long organizationJoinedDate;
    /**
     * Starts as an empty list. Because a no-argument constructor exists, Gson runs this
     * initializer, so a JSON body without tagNames yields an empty list rather than null.
     */
    @SerializedName("tagNames")
    public List<String> tagNames = new ArrayList<>();

    public Organization() {

    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
