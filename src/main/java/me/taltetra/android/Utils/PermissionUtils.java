/*
 * Static helpers that check one runtime permission, or the first of an array, for a fragment or an
 * activity. On API 23 and up, a missing permission triggers requestPermissions with the caller's
 * request code and the callback is not run here, so the caller must handle the outcome in its own
 * result handler. When the permission is already held, or the platform is below API 23, the
 * callback runs directly.
 */
package me.taltetra.android.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Request codes that callers can pass as permissionRequest to tell the results apart in their
     * handlers.
     */
    public static final int REQUEST_CODE_READ_SMS = 1;
    public static final int REQUEST_CODE_INTERNET = 2;
    public static final int REQUEST_CODE_PHONE_STATE = 3;
    public static final int REQUEST_CODE_LOCATION = 4;
    public static final int REQUEST_CODE_CAMERA = 5;

    public static void checkPermission(Fragment fragment, String permission, int permissionRequest, IDo doWhat) {
        if (Build.VERSION.SDK_INT >= 23) {
            int result = ContextCompat.checkSelfPermission(fragment.getContext(), permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{permission}, permissionRequest);
            } else {
                // This overload alone accepts a null callback; the other overloads that take one
                // call it without a check.
                if (doWhat != null) {
                    doWhat.doWhat();
                }
            }
        } else {
            if (doWhat != null) {
                doWhat.doWhat();
            }
        }
    }

    public static void checkPermission(Fragment fragment, String permission[]) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The first array entry alone decides: when it is missing, the whole array is
            // requested under request code 0.
            int result = ContextCompat.checkSelfPermission(fragment.getContext(), permission[0]);

            if (result != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permission, 0);
            }
        }
    }

    public static void checkPermission(Fragment fragment, String permission[], int permissionRequest, IDo doWhat) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Uses the same first-entry rule as above, but with the caller's request code and a
            // callback that runs when that entry is held.
            int result = ContextCompat.checkSelfPermission(fragment.getContext(), permission[0]);

            if (result != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permission, permissionRequest);
            } else {
                doWhat.doWhat();
            }
        } else {
            doWhat.doWhat();
        }
    }

    public static void checkPermission(Activity activity, String permission, int permissionRequest, IDo doWhat) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The check goes through the application context, while the request goes through the
            // activity itself.
            int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{permission}, permissionRequest);
            } else {
                doWhat.doWhat();
            }
        } else {
            doWhat.doWhat();
        }
    }

    public interface IDo {
        void doWhat();
    }
}
