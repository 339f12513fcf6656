/*
 * Wraps Facebook login and sharing for a screen. The Context constructor initializes the SDK,
 * creates a callback manager and a login button in code, and registers the login callback. The
 * host must forward activity results to callActivityResult so that the manager can deliver them. A
 * successful login starts an async Graph request for id, birthday, names and email, and the
 * resulting JSONObject is posted on the default EventBus. The share methods build link or photo
 * content and open a ShareDialog; a remote image is loaded first. Methods that touch the login
 * button need the Context constructor, because the no-argument one leaves it null.
 */
package me.taltetra.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;

import org.json.JSONObject;

public class FacebookHelper {
    LoginButton facebookLoginB;
    private CallbackManager facebookCallbackManager;
    /**
     * Holds STATE_DEFAULT, STATE_SIGN_IN or STATE_IN_PROGRESS; the int default 0 equals
     * STATE_DEFAULT.
     */
    private int mSignInProgress;

    // Sign-in progress states
    public final int STATE_DEFAULT = 0;
    public final int STATE_SIGN_IN = 1;
    public final int STATE_IN_PROGRESS = 2;

    /**
     * RC_SIGN_IN is 0, so callActivityResult treats any result with request code 0 as a sign-in
     * result.
     */
    public final int RC_SIGN_IN = 0;

    // Saved instance state keys.
    public final String SAVED_PROGRESS = "sign_in_progress";


    private Context context;

    public FacebookHelper() {
    }

    public FacebookHelper(Context context, Fragment fragment) {
        this.context = context;
        // The SDK is initialized before the callback manager and LoginButton below are created.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookLoginB = new LoginButton(context);
        // With a fragment set, the login flow returns its result to that fragment; otherwise it
        // goes to the hosting activity.
        if (fragment != null) {
            facebookLoginB.setFragment(fragment);
        }

        // Registration needs both the button and the callback manager, so it runs last.
        setupFacebook();
    }

    public int getSignInProgress() {
        return mSignInProgress;
    }

    public void setSignInProgress(int mSignInProgress) {
        this.mSignInProgress = mSignInProgress;
    }

    public LoginButton getFacebookLoginB() {
        return facebookLoginB;
    }

    public CallbackManager getFacebookCallbackManager() {
        return facebookCallbackManager;
    }

    public void setupFacebook() {
        // These read permissions cover the email and birthday fields that the later Graph query
        // requests.
        facebookLoginB.setReadPermissions("user_friends", "email", "user_birthday");
        facebookLoginB.setText("Facebook");
        facebookLoginB.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user id from the token forms the Graph path /{id}/ for the follow-up query.
                String fbId = loginResult.getAccessToken().getUserId();
                AccessToken accessToken = loginResult.getAccessToken();
                asyncQueryForEssentialData(fbId, accessToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Only connection failures are shown to the user; other errors and cancellation
                // end silently.
                if (exception.getMessage().contains("CONNECTION_FAILURE")) {
                    Toast.makeText(context, context.getString(R.string.please_check_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void asyncQueryForEssentialData(String fbId, AccessToken accessToken) {
        Bundle params = new Bundle();
        // This limits the Graph response to these profile fields.
        params.putString("fields", "id,birthday,first_name, last_name,email");
        new GraphRequest(accessToken,
                "/" + fbId + "/",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        LogUtil.e("response", "FB response: " + response.toString());
                        // getJSONObject gives null when the request failed, and nothing is posted
                        // then; subscribers receive a raw JSONObject event.
                        JSONObject jsonObject = response.getJSONObject();
                        if (jsonObject != null) {
                            EventBus.getDefault().post(jsonObject);
                        }
                    }
                }
        ).executeAsync();
    }

    public void performLogin() {
        // Logging out first clears any cached session, so the simulated click starts a fresh
        // login.
        LoginManager.getInstance().logOut();
        // Simulates a tap, so the callback registered in setupFacebook handles the outcome.
        facebookLoginB.performClick();
    }

    public void configSignInProgressFromBundle(Bundle savedInstanceState) {
        // The bundle must be non-null; if the key is missing, STATE_DEFAULT is restored.
        mSignInProgress = savedInstanceState.getInt(SAVED_PROGRESS, STATE_DEFAULT);
    }

    public void callActivityResult(int requestCode, int responseCode, Intent intent) {
        // The guard covers instances built with the no-argument constructor, which have no
        // manager.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, responseCode, intent);
        }

        switch (requestCode) {
            case RC_SIGN_IN:
                // Any non-OK result, including cancellation, resets progress to STATE_DEFAULT.
                if (responseCode == Activity.RESULT_OK) {
                    mSignInProgress = STATE_SIGN_IN;
                }else {
                    mSignInProgress = STATE_DEFAULT;
                }
                break;
        }
    }

    public void logout(Context context) {
        // The SDK is initialized here as well, so logout also works on an instance built without
        // the setup constructor.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    public void shareLink(Activity activity, String contentUrl, String contentTitle, String contentDescription, String imageThumb){
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl))
                .setContentTitle(contentTitle)
                .setContentDescription(contentDescription)
                .setImageUrl(Uri.parse(imageThumb))
                .build();

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }

    public void shareImageByBitmap(Activity activity, Bitmap loadedImage, String caption){
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(new SharePhoto.Builder().setBitmap(loadedImage).setCaption(caption).build())
                .build();

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }

    public void shareImageByLink(final Activity activity, String imageLink, final String caption){
        // The image is decoded for a 125 x 125 target size before it is shared.
        ImageSize imageSize = new ImageSize(125, 125);

        // Disk caching lets a repeated share of the same link skip the download.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .cacheOnDisk(true)
                .build();
        // The dialog opens only after loading completes; only onLoadingComplete is overridden, so
        // a failed or cancelled load shows nothing.
        ImageLoader.getInstance().loadImage(imageLink, imageSize, option, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(new SharePhoto.Builder().setBitmap(loadedImage).setCaption(caption).build())
                        .build();

                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content);
            }
        });

    }

}
