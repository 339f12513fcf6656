/*
 * Drives Facebook login and sharing through the Facebook SDK. The two-argument constructor
 * initializes the SDK, creates a callback manager and a login button that is never added to a
 * layout, then registers the login callback; performLogin triggers that button by a simulated
 * click. On a successful login an asynchronous Graph request fetches basic profile fields and
 * posts the resulting JSONObject on the default EventBus, so results reach subscribers rather than
 * a return value. The host must pass its activity results to callActivityResult, or the callback
 * manager never sees the login outcome. The share methods build link or photo content and show a
 * ShareDialog from the given activity.
 */
package me.taltetra.android.logic.modulelogic;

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

public class FacebookLogic {
    /**
     * Set by the two-argument constructor to a separate object made with the no-argument
     * constructor, not to the object being built, so the instance getInstance returns has a null
     * context, button and callback manager.
     */
    public static FacebookLogic instance = null;
    /**
     * These are per-instance finals rather than static constants, so they are reached through an
     * object; the STATE values are what mSignInProgress holds.
     */
    public final int STATE_DEFAULT = 0;
    public final int STATE_SIGN_IN = 1;
    public final int STATE_IN_PROGRESS = 2;
    /**
     * Request code matched in callActivityResult; with the value 0, any result arriving with
     * request code 0 updates the sign-in state.
     */
    public final int RC_SIGN_IN = 0;
    public final String SAVED_PROGRESS = "sign_in_progress";
    /**
     * Created in code and kept off screen; performLogin clicks it to start the login flow.
     */
    LoginButton facebookLoginB;
    private Context context;
    private Fragment fragment;
    private int mSignInProgress;
    private CallbackManager facebookCallbackManager;

    public FacebookLogic() {
    }

    public FacebookLogic(Context context, Fragment fragment) {
        this.context = context;
        instance = new FacebookLogic();
        // The SDK is initialized before the callback manager and login button are created.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookLoginB = new LoginButton(context);
        // With a null fragment the button stays tied to the context alone, so the login result
        // returns to the activity rather than the fragment.
        if (fragment != null) {
            this.fragment = fragment;
            facebookLoginB.setFragment(fragment);
        }
        setupFacebook();
    }

    public int getSignInProgress() {
        return mSignInProgress;
    }

    public void setSignInProgress(int signInProgress) {
        mSignInProgress = signInProgress;
    }

    public LoginButton getFacebookLoginB() {
        return facebookLoginB;
    }

    public CallbackManager getFacebookCallbackManager() {
        return facebookCallbackManager;
    }

    public static FacebookLogic getInstance() {
        if(instance == null) {
            instance = new FacebookLogic();
        }
        return instance;
    }


    /**
     * Requests the friends, email and birthday read permissions and wires the callback to the
     * shared callback manager; calling it again registers the callback a second time on the same
     * button.
     */
    public void setupFacebook() {
        facebookLoginB.setReadPermissions("user_friends", "email", "user_birthday");
        facebookLoginB.setText("Facebook");
        facebookLoginB.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user id and token from the same access token go to the Graph query that
                // fetches profile data.
                String fbId = loginResult.getAccessToken().getUserId();
                AccessToken accessToken = loginResult.getAccessToken();
                asyncQueryForEssentialData(fbId, accessToken);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                // Only errors whose message contains CONNECTION_FAILURE produce a toast; every
                // other failure is dropped silently.
                if (exception.getMessage().contains("CONNECTION_FAILURE")) {
                    Toast.makeText(context, context.getString(R.string.error_connect), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Issues a GET on the user's Graph node asking for id, birthday, names and email, then logs
     * the response and posts its JSON body on the default EventBus, where subscribers for
     * JSONObject pick it up.
     */
    private void asyncQueryForEssentialData(final String fbId, final AccessToken accessToken) {
        Bundle params = new Bundle();
        params.putString("fields", "id,birthday,first_name, last_name,email");
        GraphRequest request = new GraphRequest(accessToken,
                "/" + fbId + "/",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        LogUtil.e("response", "FB response: " + response.toString());
                        JSONObject jsonObject = response.getJSONObject();
                        EventBus.getDefault().post(jsonObject);
                    }
                });

        // Returns at once; the callback above runs when the response arrives.
        request.executeAsync();

    }

    public void performLogin() {
        // Logging out first clears any existing session, so the click starts a new login rather
        // than reusing the previous token.
        LoginManager.getInstance().logOut();
        facebookLoginB.performClick();
    }

    public void configSignInProgressFromBundle(Bundle savedInstanceState) {
        // Falls back to STATE_DEFAULT when the bundle has no saved value; the bundle itself must
        // be non-null.
        mSignInProgress = savedInstanceState
                .getInt(SAVED_PROGRESS, STATE_DEFAULT);
    }

    public void callActivityResult(int requestCode, int resultCode, Intent intent) {
        if (facebookCallbackManager != null) {
            // Forwarded first so the registered FacebookCallback receives the login result before
            // the local state is updated.
            facebookCallbackManager.onActivityResult(requestCode,
                    resultCode, intent);
        }
        switch (requestCode) {
            case RC_SIGN_IN:
                // For example RESULT_OK (-1) sets STATE_SIGN_IN (1); cancellation or any other
                // code resets to STATE_DEFAULT (0).
                if (resultCode == Activity.RESULT_OK) {
                    mSignInProgress = STATE_SIGN_IN;
                } else {
                    mSignInProgress = STATE_DEFAULT;
                }
                break;
        }
    }

    //facebook logout
    public void logout(Context context) {
        // Initializes the SDK from the given context, so logout works even when no FacebookLogic
        // was built through the two-argument constructor.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    public void shareLink(Activity activity, String contentUrl,
                          String contentTitle, String contentDescription, String imageThumb) {
        // Both the link and the thumbnail string are parsed into Uris and placed in one link post
        // shown in the share dialog.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl))
                .setContentTitle(contentTitle)
                .setContentDescription(contentDescription)
                .setImageUrl(Uri.parse(imageThumb))
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }

    /**
     * Shares the given bitmap as a single captioned photo through a dialog attached to the
     * activity.
     */
    public void shareImageByBitmap(Activity activity, Bitmap loadedImage, String caption) {
        final Bitmap image = loadedImage;
        final String savePhotoCaption = caption;
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(
                        new SharePhoto.Builder()
                                .setBitmap(image)
                                .setCaption(savePhotoCaption)
                                .build()
                )
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }


    public void shareImageByLink(final Activity activity, String imageLink, String caption) {

        final String savePhotoCaption = caption;

        // The image is requested at a 125 by 125 target size and cached on disk, so repeat shares
        // of the same link can skip the download.
        ImageSize imageSize = new ImageSize(125, 125);
        DisplayImageOptions optAutoPlayUnLikeImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(imageLink, imageSize, optAutoPlayUnLikeImage,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        final Bitmap image = loadedImage;
                        SharePhotoContent content = new SharePhotoContent.Builder()
                                .addPhoto(
                                        new SharePhoto.Builder()
                                                .setBitmap(image)
                                                .setCaption(savePhotoCaption)
                                                .build()
                                )
                                .build();
                        ShareDialog shareDialog = new ShareDialog(activity);
                        shareDialog.show(content);

                    }
                });
    }
}
