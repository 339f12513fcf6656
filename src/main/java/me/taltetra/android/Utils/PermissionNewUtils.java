/*
 * Asks a fragment's user for four runtime permissions (fine location, phone state, external
 * storage write, SMS read) and runs a callback once all of them are held. checkPermission collects
 * the ones not yet granted and requests them together under one request code. When nothing is
 * missing, or the platform is below API 23, it runs the callback at once. The fragment must
 * forward its permission result to onRequestPermissionsResult. That method runs the callback when
 * all four are granted and otherwise shows a dialog whose second action starts checkPermission
 * again.
 */
package me.taltetra.android.Utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.taltetra.android.R;
import me.taltetra.android.helper.AlertDialogHelper;

public class PermissionNewUtils {

    /**
     * This code is shared by the request and the result handler, so a result carrying any other
     * code is ignored.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public void checkPermission(Fragment fragment, final IDo iDo) {
        // Runtime permission checks exist only from API 23; on older versions permissions are
        // granted at install, so the callback runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<>();
            final List<String> permissionsList = new ArrayList<>();
            if (!addPermission(fragment, permissionsList, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionsNeeded.add("GPS");
            }

            if (!addPermission(fragment, permissionsList, android.Manifest.permission.READ_PHONE_STATE)) {
                permissionsNeeded.add("Read Phone State");
            }

            if (!addPermission(fragment, permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Write External Storage");
            }

            if (!addPermission(fragment, permissionsList, Manifest.permission.READ_SMS)) {
                permissionsNeeded.add("Read SMS");
            }

            // Missing permissions go out in one request, and the callback then waits for
            // onRequestPermissionsResult.
            if (permissionsList.size() > 0) {
                fragment.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            } else {
                iDo.doWhat();
            }
        } else {
            iDo.doWhat();
        }
    }

    /**
     * Adds the permission to the list when the fragment's context does not hold it.
     */
    private boolean addPermission(Fragment fragment, List<String> permissionsList, String permission) {
        int result = ContextCompat.checkSelfPermission(fragment.getContext(), permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return true;
        }

        return true;
    }

    public void onRequestPermissionsResult(final Fragment fragment, int requestCode, String[] permissions, int[] grantResults, final IDo iDo) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Each permission starts as granted so that one not in the result arrays, because
                // it was already held and not requested, still passes the check below. For
                // example, if only READ_SMS was requested, the other three keep their preset value
                // and the SMS result alone decides.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_SMS, PackageManager.PERMISSION_GRANTED);

                // Results overwrite the presets pairwise, which assumes permissions and
                // grantResults have the same length.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                    iDo.doWhat();
                } else {
                    // The first callback finishes the host activity, and the second reruns
                    // checkPermission with the same callback, which requests again only what is
                    // still missing.
                    AlertDialogHelper.showWithFullCase(fragment.getContext(), fragment.getString(R.string.Deny_permission_try_again), fragment.getString(R.string.Cancel), fragment.getString(R.string.Try_again), new AlertDialogHelper.IDialogDo() {
                        @Override
                        public void doWhat() {
                            fragment.getActivity().finish();
                        }
                    }, new AlertDialogHelper.IDialogDo() {
                        @Override
                        public void doWhat() {
                            checkPermission(fragment, iDo);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Callback that is run once every needed permission is available.
     */
    public interface IDo {
        void doWhat();
    }
}
