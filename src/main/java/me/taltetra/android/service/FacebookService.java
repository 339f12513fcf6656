/*
 * Wraps Facebook login and sharing for one screen. The constructor initializes the SDK, builds a
 * login button that is never laid out, ties it to a callback manager and to a fragment when one is
 * given, then registers the login callback. performLogin clears any session and clicks that
 * button. The host must forward its activity results to callActivityResult so the callback manager
 * can deliver the outcome. A successful login triggers a Graph API request for the user's profile,
 * whose JSON reply is posted on the default EventBus. The share methods build link or photo
 * content and show it in a share dialog, loading a remote image first when given a link.
 */
package me.taltetra.android.service;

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

public class FacebookService {
    /**
     * Values held in mSignInProgress; these are instance constants, not static, so callers read
     * them through an instance.
     */
    public final int STATE_DEFAULT = 0;
    public final int STATE_SIGN_IN = 1;
    public final int STATE_IN_PROGRESS = 2;

    /**
     * Request code matched in callActivityResult; it equals 0, the same number as STATE_DEFAULT.
     */
    public final int RC_SIGN_IN = 0;
    /**
     * Holds one of the STATE_ values, set either from a saved Bundle or from the outcome of an
     * RC_SIGN_IN activity result.
     */
    private int mSignInProgress;
    /**
     * Created in code and not attached to any layout here; performLogin drives it with a
     * programmatic click.
     */
    LoginButton facebookLoginB;
    private CallbackManager facebookCallbackManager;
    /**
     * Bundle key read by configSignInProgressFromBundle.
     */
    public final String SAVED_PROGRESS = "sign_in_progress";

    private Context context;
    private Fragment fragment;

    /**
     * Leaves all fields unset, so only logout, the share methods and callActivityResult, which
     * checks the callback manager for null, can be used on such an instance.
     */
    public FacebookService() {
    }

    public FacebookService(Context context, Fragment fragment) {
        this.context = context;

        // The SDK is initialized before the callback manager and login button are created; the
        // application context is passed so the SDK does not keep hold of the screen's context.
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        facebookCallbackManager = CallbackManager.Factory.create();

        facebookLoginB = new LoginButton(context);

        // With a fragment the login flow is started from it, so its own activity result must reach
        // callActivityResult; a null fragment leaves the button bound to the context only.
        if (fragment != null) {
            this.fragment = fragment;
            facebookLoginB.setFragment(this.fragment);
        }

        // Must run after the button and callback manager exist, because it configures the first
        // and registers on the second.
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
        // Email and birthday are requested here because the profile query after login asks for
        // those fields.
        facebookLoginB.setReadPermissions("user_friends", "email", "user_birthday");
        facebookLoginB.setText("Facebook");

        facebookLoginB.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user ID forms the Graph path and the token from the same login result
                // authorizes the query.
                String fbId = loginResult.getAccessToken().getUserId();
                AccessToken accessToken = loginResult.getAccessToken();

                asyncQueryForEssentialData(fbId, accessToken);
            }


            // A cancelled login does nothing, so no event is posted and subscribers hear nothing.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                // Only connection failures reach the user, detected by text in the exception
                // message; any other error is dropped silently.
                if (exception.getMessage().contains("CONNECTION_FAILURE")) {
                    Toast.makeText(context, context.getString(R.string.please_check_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void asyncQueryForEssentialData(String fbId, AccessToken accessToken) {
        // Fetches the user's basic profile and posts the result on the event bus
        Bundle params = new Bundle();
        // Restricts the reply to the ID, birthday, first and last name and email.
        params.putString("fields", "id,birthday,first_name, last_name,email");
        // The path is the user's own node, e.g. user ID 42 gives "/42/"; the request runs
        // asynchronously and answers through the callback below.
        new GraphRequest(accessToken,
                "/" + fbId + "/",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        LogUtil.e("response", "FB response: " + response.toString());
                        JSONObject jsonObject = response.getJSONObject();
                        // The raw JSONObject itself is the event, so subscribers register for
                        // JSONObject; it is posted whatever the response contains.
                        EventBus.getDefault().post(jsonObject);
                    }
                }
        ).executeAsync();
    }


    /**
     * Logging out first drops any cached session, so the click starts a fresh login instead of
     * reusing an existing token.
     */
    public void performLogin() {
        LoginManager.getInstance().logOut();
        facebookLoginB.performClick();
    }

    public void configSignInProgressFromBundle(Bundle bundle) {
        // A missing key falls back to STATE_DEFAULT (0).
        mSignInProgress = bundle.getInt(SAVED_PROGRESS, STATE_DEFAULT);
    }

    /**
     * The callback manager sees every result first so the SDK can pick out its own request codes;
     * afterwards only RC_SIGN_IN changes progress: RESULT_OK sets STATE_SIGN_IN, any other result
     * STATE_DEFAULT, and other codes leave it as it was.
     */
    public void callActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case RC_SIGN_IN:
                if (resultCode == Activity.RESULT_OK) {
                    mSignInProgress = STATE_SIGN_IN;
                } else {
                    mSignInProgress = STATE_DEFAULT;
                }
                break;
        }

    }

    /**
     * Initializes the SDK from the given context before logging out, so it works without the
     * constructor having run.
     */
    public void logout(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    public void shareLink(Activity activity, String contentUrl, String contentTitle, String contentDescription, String imageThumb) {

        // Both URL strings are parsed into Uri values; the dialog is shown over the given
        // activity.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl))
                .setContentTitle(contentTitle)
                .setContentDescription(contentDescription)
                .setImageUrl(Uri.parse(imageThumb))
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }

    public void shareImageByBitmap(final Activity activity, Bitmap loadedImage, String caption) {
        // Shares one bitmap with its caption as photo content.
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(new SharePhoto.Builder()
                        .setBitmap(loadedImage)
                        .setCaption(caption)
                        .build())
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }

    public void shareImageByLink(final Activity activity, String imageLink, final String caption) {
        // The image is loaded at a 125 by 125 pixel target size and cached on disk.
        ImageSize targetSize = new ImageSize(125, 125);
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(android.R.color.transparent).
                cacheOnDisk(true).build();

        // The dialog opens only when loading completes; failure or cancellation shows nothing,
        // since only the completion callback is overridden.
        ImageLoader.getInstance().loadImage(imageLink, targetSize, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(new SharePhoto.Builder()
                                .setBitmap(loadedImage)
                                .setCaption(caption)
                                .build())
                        .build();
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content);
            }
        });
    }
}
