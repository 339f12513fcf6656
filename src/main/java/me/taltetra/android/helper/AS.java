/*
 * Holds process-wide mutable state that screens share: an application context, the current and
 * last viewed map positions, trip endpoints, role flags, links and signup input. The user profile
 * is cached in memory and persisted as JSON in preferences. setMyDetail only writes to storage and
 * marks the cache stale, so the next getMyDetail reparses the stored JSON.
 */
package me.taltetra.android.helper;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.sharedjava.model.base.PriceModel;
import me.taltetra.sharedjava.model.base.UserDetail;

public class AS {

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AS.context = context;
    }

    public static class SignupInfo {
        public String facebookId;
        public String familyName;
        public String givenName;
        public String middleName;
        public String intro;
        public String email;
        public String phoneNumber;
        public String password;
        /**
         * Defaults apply until signup input fills them: sex is 1 and each start date part is 0.
         */
        public int sex = 1;
        public int startYear = 0;
        public int startMonth = 0;
        public int startDay = 0;
    }

    /**
     * currentLocation starts at this coordinate until something assigns a new one.
     */
    public static LatLng HOCHIMINH_LOCATION = new LatLng(10.7956744, 106.6382882);

    /**
     * volatile makes writes from one thread visible to readers on others; lastViewLocation stays
     * null until it is set.
     */
    public static volatile LatLng lastViewLocation;
    public static volatile LatLng currentLocation = HOCHIMINH_LOCATION;
    public static volatile CloudbikeLocation startLocation, endLocation;

    public static boolean isPassenger = true;
    public static boolean inApplication = true;

    public static String coverImage;

    private static Context context;

    /**
     * Cached user detail, reloaded from preferences after it has been saved.
     */
    private static UserDetail myDetail;
    /**
     * setMyDetail sets this flag so that getMyDetail reparses preferences instead of returning the
     * outdated cached object.
     */
    private static boolean needToReloadUser = false;

    public static UserDetail getMyDetail(Context context) {
        // Reloads on first use or after a save; if Gson yields null, myDetail stays null and each
        // later call tries again.
        if (myDetail == null || needToReloadUser) {
            needToReloadUser = false;
            myDetail = new Gson().fromJson(AP.getStringData(context, AK.USER_SAVED_KEY), UserDetail.class);
        }
        return myDetail;
    }

    public static void setMyDetail(Context context, UserDetail myDetail) {
        // This only persists the detail; the cached object is not replaced here, and the flag
        // forces a reparse on the next read.
        AP.saveData(context, AK.USER_SAVED_KEY, new Gson().toJson(myDetail));
        needToReloadUser = true;
    }

    public static int requestTimeout;

    public static double aroundDistance;

    public static boolean inDriverScreen = false;

    public static PriceModel priceModel;

    public static String fanPage = "https://www.facebook.com/RideAppPage/?fref=ts";
    public static String privacyLink = "http://rideapp.example/privacy";
    public static String termsLink = "http://rideapp.example/terms";
    public static String website = "http://rideapp.example";
    public static String assistantNumber = "01234567890";

    public static String qaLinkDriver, qaLinkPassenger;

    public static SignupInfo signupInfo = new SignupInfo();
    public static String comment = "";

    public static long startRequestPhoneActivateCode = 0;

    public static class ROLE {
        /**
         * AConst.getRoleNameFromCode compares against these codes and matches only DRIVER
         * explicitly.
         */
        public static final int DRIVER = 2;
        public static final int PASSENGER = 1;
    }

    public static class EVENT {
        public static final String KEY_RESEND_GET_ACTIVATE_CODE = "Resend get activation code";
        public static final String KEY_TIME_GET_PHONE_ACTIVATE_CODE = "Time get phone Activate code";
        public static final String KEY_TIME_SIGNUP_FIRST_SCREEN = "Time signup first screen";
        public static final String KEY_TIME_SIGNUP_SECOND_SCREEN = "Time signup second screen";
        public static final String KEY_SIGNUP_FROM_FACEBOOK = "get info to signup from facebook";
        public static final String KEY_TIME_TO_FIRST_REQUEST = "Time to first request";
        public static final String KEY_FALSE_PER_REQUEST = "Track false per driver request";
    }

}
