// Stand-in for the Facebook SDK: the signed-in account is the JSON file named by the system property facebook.account.
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FacebookSdk {
    public static final String ACCOUNT_PROPERTY = "facebook.account";

    /** Nothing to set up: the account is read when it is needed. */
    public static void sdkInitialize(Context context) {
    }

    /** The account's profile, or null when no account is named. */
    public static JSONObject readAccount() throws IOException, JSONException {
        String path = System.getProperty(ACCOUNT_PROPERTY);
        return path == null ? null : new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
