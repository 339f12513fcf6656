/*
 * Holds app-wide constants: the server address, location update timings, request and animation
 * timeouts, message keys and analytics labels, plus three static helpers. routingGoogleUrl builds
 * a Maps Directions request from two coordinates and uses the current time as departure_time. The
 * other two helpers turn numeric role and status codes into localized strings.
 */
package me.taltetra.android.helper;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import me.taltetra.android.R;

public class AConst {

    /**
     * This field is not final, so other code can replace the server base address at runtime.
     */
    public static String MAIN_SERVER = "http://203.0.113.10:8080/RideSharing/";
    public static final String KEY_MAIN_SERVER_ADDRESS = "KEY_MAIN_SERVER_ADDRESS";
    public static final int FAST_CEILING_IN_SECONDS = 1;
    /**
     * The same 5-second interval is also kept in seconds in UPDATE_INTERVAL_IN_SECONDS, so change
     * both together.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    public static final int FAST_CEILING_IN_SECONDS_SERVICE = 60;
    /**
     * Both operands are compile-time constants, so the forward reference still works and resolves
     * to 1000 * 60 = 60000 ms, the same as UPDATE_INTERVAL_IN_MILLISECONDS_SERVICE.
     */
    public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS_SERVICE =
            AConst.MILLISECONDS_PER_SECOND * FAST_CEILING_IN_SECONDS_SERVICE;

    /**
     * The same 60-second interval is also kept in seconds in the next constant, so keep the two in
     * step.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS_SERVICE = 60000;
    public static final int UPDATE_INTERVAL_IN_SECONDS_SERVICE = 60;
    public static final int MILLISECONDS_PER_SECOND = 1000;
    /**
     * The int product 1000 * 1 = 1000 is widened to long; this is a 1-second ceiling.
     */
    public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS =
            MILLISECONDS_PER_SECOND * FAST_CEILING_IN_SECONDS;

    public static final int UPDATE_INTERVAL_IN_SECONDS = 5;

    public static final int COST_PER_METER = 2;
    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    public static final String API_UPDATE_BROADCAST = "UpdateBroadcastAPI";

    public static final String STRING_FIRST_USE = "string_first_use";
    public static final String STRING_USER_KEY = "string_user_key";

    public static final String LOSE_VIRGINITY_OF_CREATE_SCREEN = "KEY_REVISIT_CREATE_SCREEN";

    public static final String CB_SPLIT_PATTERN = "#%";

    public static final String TALTETRA_WAKEUP = "TALTETRA_WAKEUP";
    public static final String KEY_MESSAGE_NEED_PULL = "messageNeedPull";
    public static final String KEY_MESSAGE_TEXT = "textContent";
    public static final String MESSAGE_NEED_PULL = "needPull";
    public static final String MESSAGE_NO_NEED_PULL = "noNeedPull";

    public static final int TIME_REQUEST = 15000;

    public static final int TIME_TRY_REQUEST = 3000;

    public static final int TIME_REQUEST_ANIMATION = 300;

    public static final int HOW_FAR_GET_USER = 2;

    public static final int TOAST_SHOW_TIME = 3000;

    public static String APPTAG = "Funride Tag";

    public static String log_create_planned_trip = "create_planned_trip";          // Log api create planned trip
    public static String log_click_action = "click_action";                        // Log a click
    public static String log_search_place_action = "search_place_action";          // Log activity search place
    public static String trip_cost = "trip_cost";                                  // Cost of trip
    public static String trip_distance_in_met = "trip_distance_in_met";            // Distance in met of trip
    public static String click_item = "click_item";
    public static String post_trip_after_search = "post_trip_after_search";
    public static String driver = "driver";
    public static String passenger = "passenger";
    public static String role = "role";
    public static String post_trip_big_button = "post_trip_big_button";
    public static String typing_in = "typing_in";

    public static String routingGoogleUrl(LatLng start, LatLng end) {
        // The Directions API expects departure_time in seconds since the epoch, so the millisecond
        // clock is divided by 1000.
        long date = new Date().getTime() / MILLISECONDS_PER_SECOND;
        return "http://maps.googleapis.com/maps/api/directions/json?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&departure_time=" + date
                + "&mode=driving";
    }

    public static String getRoleNameFromCode(Context context, int code) {
        // Only ROLE.DRIVER (2) maps to the driver label; PASSENGER (1) and every unknown code give
        // the passenger label.
        return code == AS.ROLE.DRIVER ? context.getString(R.string.driver) : context.getString(R.string.passenger);
    }

    public static String getStatusFromCode(Context context, int status) {
        // Status 1 gives verified and 3 gives angel; any other value, such as 0 or 2, falls back
        // to unverified.
        return status == 1 ? context.getString(R.string.verified) : (status == 3)? context.getString(R.string.angel) : context.getString(R.string.un_verified);
    }
}
