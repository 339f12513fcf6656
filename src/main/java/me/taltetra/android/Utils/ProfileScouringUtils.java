/*
 * Looks up the device owner's phone number and account email from system services. getPhoneNumber
 * tries the telephony line number first. Only before Android M does it fall back to the last phone
 * row in the owner's contacts profile, and it keeps that number only if StringUtils accepts it as
 * a phone number. Any other miss gives an empty string. getEmail returns the name of the first
 * Google account, or null when there is none.
 */
package me.taltetra.android.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import me.taltetra.android.helper.AConst;

public class ProfileScouringUtils {
    /**
     * These are column positions in PERSONAL_ADDRESS_PROJ and must stay in step with the order of
     * that array.
     */
    private static final int INDEX_GIVEN_NAME = 0;
    private static final int INDEX_FAMILY_NAME = 1;
    private static final int INDEX_PHONE_NUMBER = 2;
    private static final int INDEX_EMAIL = 3;
    private static final String[] PERSONAL_ADDRESS_PROJ = {
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Email.ADDRESS
    };

    Context mContext;
    public static final String TAG = AConst.APPTAG;

    public ProfileScouringUtils(Context context) {
        mContext = context;
    }

    public String getPhoneNumber() {
        String number = getPhoneNumberByTelephony();
        // Both null and empty count as missing, via TextUtils.isEmpty.
        if (TextUtils.isEmpty(number)) {
            // For example, on an API 21 device with no line number, the profile number is used if
            // it passes StringUtils.isPhoneNumber; on API 23 the result is an empty string
            // straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                String temp = searchForPhoneNumberInAccount();
                if (!TextUtils.isEmpty(temp) && StringUtils.isPhoneNumber(temp)) {
                    number = temp;
                } else {
                    number = "";
                }
            } else {
                number = "";
            }
        }

        return number;
    }

    private String getPhoneNumberByTelephony() {
        // getLine1Number can return null or empty, which getPhoneNumber treats as missing.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    /**
     * Uses the context passed in rather than the one stored at construction.
     */
    public String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    private Account getAccount(AccountManager accountManager) {
        // Only accounts of type com.google are considered, and with several of them the first in
        // array order is used.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    // Returns the number of the last phone entry in the device owner's profile
    private String searchForPhoneNumberInAccount() {
        // Reads the data rows of the owner profile, filtered to the phone MIME type through a
        // bound selection argument.
        Uri personUri = ContactsContract.Profile.CONTENT_URI;
        Uri userUri = Uri.withAppendedPath(personUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        String selection = ContactsContract.Data.MIMETYPE + "= ?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        Cursor c = mContext.getContentResolver().query(userUri, PERSONAL_ADDRESS_PROJ, selection, selectionArgs, null);
        String phoneNumber = null;
        try {
            // moveToFirst is false on an empty cursor, so a profile with no phone rows logs and
            // returns null.
            if (c != null && c.moveToFirst()) {
                do {
                    String familyName = c.getString(INDEX_FAMILY_NAME);
                    String givenName = c.getString(INDEX_GIVEN_NAME);
                    String number = c.getString(INDEX_PHONE_NUMBER);
                    String email = c.getString(INDEX_EMAIL);
                    phoneNumber = number;
                } while (c.moveToNext());
            } else {
                LogUtil.e(TAG, "Couldn't find profile entry");
            }
        } catch (Exception e) {
            phoneNumber = null;
        } finally {
            if (c != null)
                c.close();
        }

        return phoneNumber;
    }

    /**
     * Runs the same profile query filtered to email rows and keeps the email column of the last
     * row. It returns null when there are no rows or reading fails.
     */
    private String searchForEmail() {
        Uri personUri = ContactsContract.Profile.CONTENT_URI;
        Uri userUri = Uri.withAppendedPath(personUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        String selection = ContactsContract.Data.MIMETYPE + "= ?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
        Cursor c = mContext.getContentResolver().query(userUri, PERSONAL_ADDRESS_PROJ, selection, selectionArgs, null);
        String email = null;
        try {
            // An empty or null cursor leaves email null after the log call.
            if (c != null && c.moveToFirst()) {
                do {
                    String familyName = c.getString(INDEX_FAMILY_NAME);
                    String givenName = c.getString(INDEX_GIVEN_NAME);
                    String number = c.getString(INDEX_PHONE_NUMBER);
                    email = c.getString(INDEX_EMAIL);

                } while (c.moveToNext());
            } else {
                LogUtil.e(TAG, "Couldn't find profile entry");
            }
        } catch (Exception e) {
            email = null;
        } finally {
            if (c != null)
                c.close();
        }

        return email;
    }
}
