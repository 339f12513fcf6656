/*
 * Builds a venue search url from the query and point given at construction, fetches it
 * synchronously and maps each venue into a Location marked FOURSQUARE. The call blocks, so it has
 * to run off the main thread.
 */
package me.taltetra.android.logic;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.entities.model.Location;
import me.taltetra.android.helper.AS;

/**
 * Searches Foursquare venues matching a query near a point.
 */
public class FoursquareGeocoder {
    private final String query;
    private final double lat;
    private final double lng;

    public FoursquareGeocoder(String query, double lat, double lng) {
        this.query = query;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Runs the search on the calling thread; any failure gives an empty list.
     */
    public List<Location> getFromFoursquare() {
        List<Location> locations = new ArrayList<>();
        try {
            // The query is URL-encoded so spaces and non-ASCII text survive; the point goes in as
            // plain decimals.
            String url = "https://api.foursquare.com/v2/venues/search?ll=" + lat + "," + lng
                    + "&query=" + URLEncoder.encode(query, "UTF-8") + "&v=20160101";
            // A fresh OkHttpClient is made on each call; the url passes through
            // ApiClient.serverUrl, which needs AS to hold a context.
            String body = new OkHttpClient().newCall(new Request.Builder()
                    .url(ApiClient.serverUrl(AS.getContext(), url)).build()).execute().body().string();
            JSONArray venues = new JSONObject(body).getJSONObject("response").getJSONArray("venues");
            for (int i = 0; i < venues.length(); i++) {
                JSONObject venue = venues.getJSONObject(i);
                JSONObject place = venue.getJSONObject("location");
                // A venue without an address uses its name as the address; a missing lat or lng
                // throws and ends the loop.
                Location location = new Location(place.getDouble("lat"), place.getDouble("lng"),
                        place.optString("address", venue.getString("name")));
                location.setName(venue.getString("name"));
                location.setSource("FOURSQUARE");
                locations.add(location);
            }
        } catch (Exception e) {
            // Errors are only printed; venues added before the failure are still returned, so the
            // list can be partial.
            e.printStackTrace();
        }
        return locations;
    }
}
