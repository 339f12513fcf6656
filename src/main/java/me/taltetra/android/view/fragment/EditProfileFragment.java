/*
 * Lets the signed-in user edit their avatar, phone, password, Facebook link and intro text.
 * onCreate sets up dependencies and registers on the event bus, onCreateView binds the layout,
 * onStart reloads the cached UserDetail and attaches click handlers, and onResume draws that
 * profile. Each edit leads to a server call through ApiLogic whose result replaces both the
 * userDetail field and the copy cached by AS. A progress dialog is opened and closed around most
 * of these calls. Linking Facebook runs as a chain: a JSONObject event, then updateFacebookId,
 * doLoginByFacebook and finally updateUserAvatar.
 */
package me.taltetra.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.logic.ImageEditLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.modulelogic.FacebookLogic;
import me.taltetra.android.view.activity.PhoneActivity;
import me.taltetra.android.view.activity.ProfileActivity;
import me.taltetra.sharedjava.model.ChangePasswordAPI;
import me.taltetra.sharedjava.model.LoginBySocialAPI;
import me.taltetra.sharedjava.model.UpdateUserAvatarAPI;
import me.taltetra.sharedjava.model.UpdateUserIntroAPI;
import me.taltetra.sharedjava.model.UpdateUserSocialAPI;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditProfileFragment extends BaseFragment {
    @InjectView(R.id.img_avatar)
    CircleImageView imgAvatar;

    @InjectView(R.id.block_ava)
    RelativeLayout rlAva;
    @InjectView(R.id.block_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.block_password)
    RelativeLayout rlPassword;
    @InjectView(R.id.block_facebook)
    RelativeLayout rlFacebook;
    @InjectView(R.id.block_intro)
    RelativeLayout rlIntro;

    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_fb_status)
    TextView tvFbStatus;
    @InjectView(R.id.tv_press_change_intro)
    TextView tvPressChangeIntro;

    /**
     * These fields are reassigned every time a dialog is built, so the button listeners always
     * read the inputs of the dialog shown most recently.
     */
    private EditText edtCurrentPassword;
    private EditText edtNewPassword;
    private EditText edtConfirmNewPassword;
    private EditText edtIntro;

    private ProfileActivity mainActivity;
    /**
     * This is the request code for the picture picker. onActivityResult matches it to tell an
     * image result apart from any other result.
     */
    private int CHANGE_PIC = 1;
    /**
     * The profile snapshot is loaded from AS in onStart and replaced after successful updates.
     * setupView and the request builders dereference it, so onStart must have run before they are
     * used.
     */
    private UserDetail userDetail;
    @Inject
    ApiLogic apiLogic;
    @Inject
    ImageEditLogic imageEditLogic;
    /**
     * Unlike the two injected fields above, this is built by hand in onCreate from the host
     * activity and this fragment.
     */
    FacebookLogic fbLogic;
    private Context context;

    public EditProfileFragment() {
        // Required empty public constructor
    }

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to ProfileActivity; any other host activity throws
        // ClassCastException here.
        mainActivity = (ProfileActivity) getActivity();
        context = getActivity();
        fbLogic = new FacebookLogic(mainActivity, this);
        // This line fills apiLogic and imageEditLogic, so nothing that runs before it may use
        // them.
        TalteTraApp.get(mainActivity.getApplication()).inject(this);
        setHasOptionsMenu(true);
        // Registration lasts until onDestroy, and while it holds, posted JSONObject events reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager. The container is used
        // only for layout parameters.
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.inject(this, view);

        // When the activity has no action bar, all of this styling is skipped.
        if (mainActivity.getSupportActionBar() != null) {
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mainActivity.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            mainActivity.getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_red));
            mainActivity.getSupportActionBar().setTitle(mainActivity.getString(R.string.Edit));
        }

        // FacebookLogic's sign-in progress is restored only when the fragment is recreated; on
        // first creation there is no bundle.
        if (savedInstanceState != null) {
            fbLogic.configSignInProgressFromBundle(savedInstanceState);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing here refreshes the screen each time the fragment returns to the foreground. It
        // uses the userDetail that onStart loaded earlier in the lifecycle.
        setupView();
    }

    public void setupView() {
        ImageLoader.getInstance().displayImage(
                userDetail.avatar, imgAvatar, ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));

        tvPhone.setText(userDetail.phone);
        // The Facebook label is only ever set, never reset. With no saved social id, it keeps
        // whatever text the layout gives it.
        if (!TextUtils.isEmpty(AP.getStringData(getContext(), AK.SOCIAL_ID_KEY))) {
            tvFbStatus.setText(mainActivity.getString(R.string.Already_connect_facebook));
        }

        // A null or empty intro leaves the layout's prompt text in place; only a non-empty intro
        // replaces it.
        if (userDetail.intro != null && !userDetail.intro.equals("")) {
            tvPressChangeIntro.setText(userDetail.intro);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The profile is reloaded from AS on every start, so edits saved to AS while another
        // screen was on top show up here.
        userDetail = AS.getMyDetail(getActivity());

        // Listeners are attached again on every start. setOnClickListener replaces the previous
        // one, so no handler is ever doubled.
        rlAva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(imageEditLogic.getPickPictureIntent(), CHANGE_PIC);
            }
        });

        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PhoneActivity.class);
                intent.putExtra("change_phone", true);
                startActivity(intent);
            }
        });

        rlPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordDialog();
            }
        });

        rlFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only start the Facebook login when no social account is linked yet
                if (TextUtils.isEmpty(AP.getStringData(getContext(), AK.SOCIAL_ID_KEY))) {
                    fbLogic.performLogin();
                }
            }
        });

        rlIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntroDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog opens for every result, not only picker results. Paths that start no upload
        // close it again, either in the else branch or in the catch.
        showProgressDialog();

        try {
            // Only a successful pick with the CHANGE_PIC code starts an upload. A cancelled pick
            // or any other request code falls to the else branch.
            if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_PIC) {
                imageEditLogic.handleChooseImage(data);
                // The upload emits the stored image link, which success passes on to
                // updateUserAvatar, and the dialog stays open until that call ends. If no link
                // arrives within 7 seconds, the error handler shows a connection error and closes
                // the dialog.
                Subscription subscription = imageEditLogic.uploadImages()
                        .timeout(7L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String link) {
                                updateUserAvatar(userDetail.userId, link);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                Toast.makeText(getContext(),
                                        getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                closeProgressDialog();
                            }
                        });
                addToSubscriptionList(subscription);
            } else {
                closeProgressDialog();
            }

            // This call is reached for every result, including picker results, so FacebookLogic
            // sees those too.
            fbLogic.callActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            // An exception thrown while handling the result, for example while reading the picked
            // image, skips the FacebookLogic call. It shows the image error and closes the dialog
            // instead.
            ex.printStackTrace();
            Toast.makeText(getActivity(), R.string.cannot_get_image_error, Toast.LENGTH_SHORT).show();
            closeProgressDialog();
        }
    }

    public void showIntroDialog() {
        // With a null root, the dialog layout gets no parent layout parameters; the AlertDialog
        // hosts it.
        View dialogView = getLayoutInflater(null).inflate(R.layout.dialog_change_intro, null);
        edtIntro = (EditText) dialogView.findViewById(R.id.edt_intro);
        AlertDialog.Builder builder;
        // The theme is chosen by AS.isPassenger: true gives PasswordAlertDialogStyle, and false
        // gives the driver variant.
        if (AS.isPassenger) {
            builder = new AlertDialog.Builder(mainActivity, R.style.PasswordAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(mainActivity, R.style.PasswordAlertDialogStyleDriver);
        }
        builder.setView(dialogView);
        builder.setTitle(mainActivity.getString(R.string.Intro));
        builder.setPositiveButton(mainActivity.getString(R.string.Change),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty text sends nothing. Any other text, even just spaces, goes to
                        // updateUserIntro unchanged.
                        if (!(edtIntro.getText().toString()).equals("")) {
                            updateUserIntro(edtIntro.getText().toString());
                        }
                    }
                }
        );
        builder.setNegativeButton(mainActivity.getString(R.string.Cancel),
                null);
        builder.show();
    }

    public void showPasswordDialog() {
        View dialogView = getLayoutInflater(null).inflate(R.layout.dialog_change_password, null);
        edtCurrentPassword = (EditText) dialogView.findViewById(R.id.edt_current_password);
        edtNewPassword = (EditText) dialogView.findViewById(R.id.edt_new_password);
        edtConfirmNewPassword = (EditText) dialogView.findViewById(R.id.edt_confirm_password);

        ImageView imgClearCurrent = (ImageView) dialogView.findViewById(R.id.clear_current_pwd);
        // Each clear icon empties only its own field and leaves the other two as they are.
        imgClearCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtCurrentPassword.setText("");
            }
        });

        ImageView imgClearNew = (ImageView) dialogView.findViewById(R.id.clear_new_pwd);
        imgClearNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNewPassword.setText("");
            }
        });

        ImageView imgClearConfirm = (ImageView) dialogView.findViewById(R.id.clear_confirm_new_pwd);
        imgClearConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtConfirmNewPassword.setText("");
            }
        });

        AlertDialog.Builder builder;
        if (AS.isPassenger) {
            builder = new AlertDialog.Builder(mainActivity, R.style.PasswordAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(mainActivity, R.style.PasswordAlertDialogStyleDriver);
        }
        builder.setView(dialogView);
        builder.setTitle(mainActivity.getString(R.string.Change_password));
        builder.setPositiveButton(mainActivity.getString(R.string.Change),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only local check is that the new and confirm fields are equal. For
                        // example, "abc" against "abd" shows Password_not_right and sends nothing,
                        // while two empty fields count as equal and are sent.
                        if ((edtNewPassword.getText().toString()).equals(edtConfirmNewPassword.getText().toString())) {
                            showProgressDialog();
                            ChangePasswordAPI.Request request = new ChangePasswordAPI.Request();
                            request.userId = userDetail.userId;
                            request.deviceId = Utils.getDeviceId(mainActivity);
                            request.email = userDetail.email;
                            request.currentPassword = edtCurrentPassword.getText().toString();
                            request.newPassword = edtNewPassword.getText().toString();

                            // The request runs on a new thread and its result arrives on the main
                            // thread, so both callbacks can close the dialog and show toasts.
                            addToSubscriptionList(apiLogic.callServer(request, ChangePasswordAPI.Response.class)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<ChangePasswordAPI.Response>() {
                                        @Override
                                        public void call(ChangePasswordAPI.Response response) {
                                            closeProgressDialog();
                                            // On success, the new password is saved under
                                            // PASSWORD_KEY, so the stored value follows the change
                                            // just made.
                                            AP.saveData(mainActivity, AK.PASSWORD_KEY, request.newPassword);
                                            Toast.makeText(mainActivity, getString(R.string.Successfully),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                            closeProgressDialog();
                                            Toast.makeText(mainActivity,
                                                    getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                        }
                                    }));

                        } else {
                            Toast.makeText(mainActivity, getString(R.string.Password_not_right),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        builder.setNegativeButton(mainActivity.getString(R.string.Cancel),
                null);
        builder.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing drops any items the host activity added, leaving only the home arrow enabled in
        // onCreateView.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up navigation replaces the content with a new ProfileFragment without adding a back
            // stack entry, so this fragment and its state are discarded.
            case android.R.id.home: {
                mainActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content, ProfileFragment.newInstance())
                        .commit();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This is the first step of linking Facebook. It records fbId on the server as a Facebook
     * social account, then replaces userDetail with the returned profile, caches it and calls
     * doLoginByFacebook. On failure, it closes the dialog that onEvent opened and shows a login
     * error.
     */
    public void updateFacebookId(String fbId) {
        UpdateUserSocialAPI.Request request = new UpdateUserSocialAPI.Request();
        request.socialId = fbId;
        request.socialType = AC.RegisterAndLoginType.REGISTER_FACEBOOK;
        request.userId = userDetail.userId;
        addToSubscriptionList(apiLogic.callServer(request, UpdateUserSocialAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserSocialAPI.Response>() {
                    @Override
                    public void call(UpdateUserSocialAPI.Response response) {
                        // doLoginByFacebook reads socialId from this object, not from fbId, so the
                        // next step depends on the id returned here.
                        userDetail = response;
                        AS.setMyDetail(context, userDetail);
                        doLoginByFacebook();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        closeProgressDialog();
                        Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Logs in with the linked social id for this Android device. On success, it saves the social
     * id and type and the returned user id, then caches the returned profile. It then marks
     * Facebook as connected and sends the Facebook profile picture link through updateUserAvatar.
     */
    public void doLoginByFacebook() {
        // The id is captured once, so the success callback saves the same id that was sent.
        final String fbId = userDetail.socialId;
        LoginBySocialAPI.Request request = new LoginBySocialAPI.Request();
        request.socialId = fbId;
        request.socialType = AC.RegisterAndLoginType.REGISTER_FACEBOOK;
        request.deviceId = Utils.getDeviceId(getContext());
        request.os = AC.BroadcastOS.ANDROID;

        addToSubscriptionList(apiLogic.callServer(request, LoginBySocialAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginBySocialAPI.Response>() {
                    @Override
                    public void call(LoginBySocialAPI.Response response) {
                        AP.saveData(getContext(), AK.SOCIAL_ID_KEY, fbId);
                        AP.saveData(getContext(), AK.SOCIAL_TYPE_KEY, 2L);
                        AS.setMyDetail(getContext(), response);
                        AP.saveData(getContext(), AK.ME, response.userId);

                        tvFbStatus.setText(mainActivity.getString(R.string.Already_connect_facebook));
                        // This still uses the userDetail from updateFacebookId, because the login
                        // response was only cached. The closeProgressDialog below runs before this
                        // asynchronous call finishes.
                        updateUserAvatar(userDetail.userId,
                                "https://graph.facebook.com/" + fbId + "/picture?type=large");

                        closeProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        closeProgressDialog();
                        Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Sends the avatar link, then caches the server's profile, reloads userDetail and redraws the
     * avatar from it. Both outcomes close the progress dialog, which every shown caller opens
     * beforehand.
     */
    public void updateUserAvatar(long userId, String avatar) {
        UpdateUserAvatarAPI.Request request = new UpdateUserAvatarAPI.Request();
        request.userId = userId;
        request.avatar = avatar;
        addToSubscriptionList(apiLogic.callServer(request, UpdateUserAvatarAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDetail>() {
                    @Override
                    public void call(UserDetail response) {
                        closeProgressDialog();
                        AS.setMyDetail(getActivity(), response);
                        // The profile is read back from AS instead of using response directly, so
                        // the field matches what the cache holds.
                        userDetail = AS.getMyDetail(getActivity());
                        ImageLoader.getInstance().displayImage(
                                userDetail.avatar,
                                imgAvatar,
                                ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getActivity(),
                                getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        closeProgressDialog();
                    }
                }));
    }

    /**
     * Hides the keyboard first, then sends the intro under the user id cached in AS rather than
     * the one in the userDetail field. No progress dialog is involved, so neither callback closes
     * one.
     */
    public void updateUserIntro(String intro) {
        Utils.dismissKeyboard(getActivity());
        UpdateUserIntroAPI.Request request = new UpdateUserIntroAPI.Request();
        request.userId = AS.getMyDetail(getContext()).userId;
        request.intro = intro;

        addToSubscriptionList(apiLogic.callServer(request, UpdateUserIntroAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDetail>() {
                    @Override
                    public void call(UserDetail response) {
                        AS.setMyDetail(getActivity(), response);
                        userDetail = AS.getMyDetail(getActivity());
                        // Only success updates the visible intro; on failure, the label keeps its
                        // old text.
                        tvPressChangeIntro.setText(userDetail.intro);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getActivity(),
                                getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Receives JSON events from the event bus and ignores a null one. For any other event, it
     * opens the progress dialog and reads the fields with optString, which does not throw on a
     * missing key. It logs the fields and then starts updateFacebookId with the id.
     */
    public void onEvent(JSONObject fbResponse) {
        if (fbResponse != null) {
            showProgressDialog();
            String id = fbResponse.optString("id");

            String strFirstName = fbResponse.optString("first_name");
            String strLastName = fbResponse.optString("last_name");
            String email = fbResponse.optString("email");

            LogUtil.e("Facebook data response: " + id + " |firstname: " + strFirstName + " |lastname: " + strLastName + " |email: " + email);
            updateFacebookId(id);
        }
    }
}
