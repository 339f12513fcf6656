/*
 * Static helpers used across the app: licence-plate checks, network checks, date and unit
 * conversions, polyline decoding, bitmap loading, rotation and face detection, and launching
 * system screens. No fields are kept, so calls are independent, and a Context is needed only to
 * reach system services or resources.
 */
package me.taltetra.android.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.FaceDetector;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import me.taltetra.android.helper.AConst;

public class Utils {
    /**
     * Plates are entered as "start-end", e.g. "59X1-12345", "59X1-123.45" or "29AB-1234".
     */
    public static boolean checkBikeNumberFormat(String licensePlate) {
        // trim() allows surrounding spaces, and both letter cases pass; "29AB-1234" matches as two
        // digits, two letters, no optional digit, a dash and four digits.
        return licensePlate.trim().matches("\\d{2}[A-Za-z]{1,2}\\d?-(\\d{4,5}|\\d{3}\\.\\d{2})");
    }

    public static boolean checkConnection(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Month is 1-based; the result is in epoch seconds, in the device's time zone.
     */
    public static long dateToEpoch(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so the division by 1000 is exact.
        calendar.clear();
        // Calendar months start at 0, so month 1 is stored as 0.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Decodes a Google encoded polyline (precision 1e5).
     */
    public static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 carries five bits, lowest first, and bit 0x20 says
                    // another chunk follows; a string that ends mid-value makes charAt throw.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag sign: an odd result is negative, so 3 gives ~1 = -2 and 4 gives 2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Values are deltas from the previous point, so the running sums give absolute
            // coordinates.
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }

    /**
     * Decodes the file at path, subsampled by a power of two while it stays above the size asked.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubling stops once halving again would drop either side below the request: 4000x3000
        // asked for 1000x1000 gets 2, since 3000/4 is 750.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(String path, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The full-size image is decoded first; filter true smooths the rotated pixels, and a new
        // bitmap is returned.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void dismissKeyboard(Activity activity) {
        // With nothing focused, the decor view still supplies a window token to hide against.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Distance in metres.
     */
    public static double distance(LatLng from, LatLng to) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }

    /**
     * Rounds to one decimal.
     */
    public static double doubleFormat(double value) {
        // Halves round upward: 3.14 gives 3.1, and -0.25 gives -0.2.
        return Math.round(value * 10) / 10.0;
    }

    public static int dptopx(Context context, int dp) {
        // Density 1.5 turns 16 dp into 24 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * ANDROID_ID, or the build fingerprint where the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.FINGERPRINT;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Minutes by motorbike in town, at 20 km/h.
     */
    public static int getMinsFromKm(double km) {
        // 20 km/h is 3 minutes per km, rounded up: 2.1 km gives 7.
        return (int) Math.ceil(km * 3);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Opens driving directions from one point to the other in a maps app.
     */
    public static void googleDirection(Context context, LatLng from, LatLng to) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
                + from.latitude + "," + from.longitude + "&daddr=" + to.latitude + "," + to.longitude)));
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // A service matches by fully qualified class name against the services the system
            // reports.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * FaceDetector needs an RGB_565 bitmap of even width.
     */
    public static boolean isThereFaceInPhoto(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return false;
        }
        // width & ~1 clears the low bit, so 101 pixels become 100; the copy is an immutable
        // RGB_565 bitmap.
        Bitmap photo = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() & ~1, bitmap.getHeight(), false)
                .copy(Bitmap.Config.RGB_565, false);
        // The detector looks for at most one face, and any face found makes the result true.
        return new FaceDetector(photo.getWidth(), photo.getHeight(), 1)
                .findFaces(photo, new FaceDetector.Face[1]) > 0;
    }

    /**
     * Starts the call at once; also used from a receiver and a service, hence the new task.
     */
    public static void makeCall(Context context, String phone) {
        // ACTION_CALL dials without confirmation and needs the CALL_PHONE permission.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 12000 gives "12,000 đ".
     */
    public static String moneyFormatWithD(long value) {
        // Locale.US fixes the comma grouping whatever the device locale.
        return String.format(Locale.US, "%,d đ", value);
    }

    public static String routingGoogleUrl(LatLng start, LatLng end) {
        // Delegates to AConst; the resulting url is what CreatePlannedTripLogic.getGoogleResult
        // fetches.
        return AConst.routingGoogleUrl(start, end);
    }
}
