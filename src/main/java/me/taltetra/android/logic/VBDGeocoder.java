/*
 * Turns geocoding JSON into Location objects. A single result is read from the object under
 * "Value", and a list is read from the array under "List". Both paths share getOneSingleLocation,
 * which builds an address from the number, street, district and province. It takes the name from
 * "Name", or falls back to the address.
 */
package me.taltetra.android.logic;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;

import me.taltetra.android.Utils.StringUtils;
import me.taltetra.android.entities.model.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VBDGeocoder {
    /**
     * Malformed JSON makes the constructor throw to the caller, but a missing "Value" object only
     * returns null.
     */
    public Location getSingleVBDLocation(String json) throws JSONException {
        JSONObject jObj = new JSONObject(json);
        JSONObject mainObj;

        try {
            mainObj = jObj.getJSONObject("Value");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getOneSingleLocation(mainObj);
    }

    /**
     * Returns null when "List" is absent and an empty list when it has no entries.
     */
    public ArrayList<Location> getVBDLocations(String json) throws JSONException {
        JSONObject jObj = new JSONObject(json);
        JSONArray locationList;
        try {
            locationList = jObj.getJSONArray("List");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<Location> mListVBDLocation = new ArrayList<>();
        for (int i = 0; i < locationList.length(); i++) {
            JSONObject obj = locationList.getJSONObject(i);
            Location location;
            try {
                location = getOneSingleLocation(obj);
            } catch (JSONException e) {
                // Skips an entry whose Name, Latitude or Longitude is missing or unreadable,
                // instead of failing the whole list.
                continue;
            }
            if (location != null) {
                // Coordinates are truncated to int before the check, so lat 0.7 becomes 0 and the
                // entry is dropped, while lat 10.76 with lon 106.7 is kept.
                if ((int) location.getLat() != 0 && (int) location.getLon() != 0) {
                    mListVBDLocation.add(location);
                }
            }
        }
        return mListVBDLocation;
    }

    @Nullable
    private Location getOneSingleLocation(JSONObject obj) throws JSONException {
        Location my_place;
        StringBuilder builderAddress = new StringBuilder();
        String number = obj.optString("Number");
        String street = obj.optString("Street");
        String district = obj.optString("District");
        String province = obj.optString("Province");
        ArrayList<String> addressEntities = new ArrayList<>(4);
        // optString gives an empty string for absent keys, so missing parts are simply left out of
        // the joined address.
        addToListIfNotEmpty(street, addressEntities);// street, district, province
        addToListIfNotEmpty(district, addressEntities);
        addToListIfNotEmpty(province, addressEntities);

        String restOfAddress = StringUtils.join(addressEntities);
        // The number is followed by a space and put in front, as in "12 " plus the joined street,
        // district and province; a literal "null" number is skipped.
        builderAddress = appendIfNotEmpty(builderAddress, number, " ");
        builderAddress = appendIfNotEmpty(builderAddress, restOfAddress,"");
        String address = builderAddress.toString();
        // Gives up only when both the name and the address are empty; Name set to the text "null"
        // with an empty address still passes here.
        if (TextUtils.isEmpty(obj.getString("Name")) && TextUtils.isEmpty(address)) {
            return null;
        }
        String name;
        // Treats the text "null" like an empty name and uses the address instead.
        if (!TextUtils.isEmpty(obj.getString("Name")) && !obj.getString("Name").equals("null")) {
            name = obj.getString("Name");
        } else {
            name = address;
        }
        double lat = obj.getDouble("Latitude");
        double lon = obj.getDouble("Longitude");
        my_place = new Location(lat, lon);
        my_place.setAddress(address);
        my_place.setName(name);
        my_place.setSource("VIETBANDO");
        return my_place;
    }

    private void addToListIfNotEmpty(String fullAddress, ArrayList<String> addressEntities) {
        if (!TextUtils.isEmpty(fullAddress)) {
            addressEntities.add(fullAddress);
        }
    }

    private StringBuilder appendIfNotEmpty(StringBuilder builderAddress, String field, String suffix) {
        if (!TextUtils.isEmpty(field) && !field.equals("null")) {
            builderAddress.append(field).append(suffix);
        }
        return builderAddress;
    }
}
