// Stand-in for the Facebook SDK login button: a click signs in the account named by facebook.account, or cancels without one.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    /** Every permission is granted here. */
    public void setReadPermissions(String... permissions) {
    }

    /** No login screen is started here, so the fragment is not needed. */
    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The outcome comes later on the main looper, as from a login screen. */
    @Override
    public boolean performClick() {
        super.performClick();
        new Handler(Looper.getMainLooper()).post(this::completeLogin);
        return true;
    }

    private void completeLogin() {
        try {
            JSONObject account = FacebookSdk.readAccount();
            if (account == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken(account.getString("id"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } catch (IOException | JSONException e) {
            callback.onError(new FacebookException(e.toString()));
        }
    }
}
