/*
 * Signs the user in by email and password or by a social account id, and opens MainActivity on
 * success. Email login starts when a DoLoginByEmailEvent arrives on the EventBus. Social login
 * starts from the button through FacebookLogic and continues when a JSONObject is posted on the
 * bus, whose id is sent to the server. Both flows then pass the results to AP.saveData and
 * AS.setMyDetail, open MainActivity, and post GoInDone and finish the activity after a delay.
 * Failures are shown as toasts chosen by the server's error code. The fragment stays registered on
 * the bus from onCreate until onDestroy.
 */
package me.taltetra.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.DoLoginByEmailEvent;
import me.taltetra.android.event.GoInDone;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.HandlerHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.modulelogic.FacebookLogic;
import me.taltetra.android.view.activity.ForgottenPasswordActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.sharedjava.model.LoginByEmailAPI;
import me.taltetra.sharedjava.model.LoginBySocialAPI;
import me.taltetra.sharedjava.model.constanst.AC;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {

    @Inject
    ApiLogic apiLogic;

    @InjectView(R.id.tv_forgot_password)
    TextView tvForgottenPassword;
    @InjectView(R.id.btn_login_facebook)
    Button btnLoginFacebook;
    @InjectView(R.id.edt_email)
    EditText edtEmail;
    @InjectView(R.id.edt_password)
    EditText edtPassword;

    /**
     * Created in onCreate with this fragment. The button, the saved-state restore and
     * onActivityResult all forward to it.
     */
    FacebookLogic fbLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fbLogic = new FacebookLogic(getContext(), this);
        // This is paired with unregister in onDestroy, so events are delivered for the fragment's
        // whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    public static LoginFragment newInstance() {

        // No arguments are stored. The empty bundle only gives the fragment a non-null arguments
        // object.
        Bundle args = new Bundle();
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        // apiLogic is set here, in onCreateView, so it is available only after a view has been
        // created. Both login flows need it.
        TalteTraApp.get(getContext()).inject(this);

        btnLoginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogic.performLogin();
            }
        });

        // After recreation, FacebookLogic's sign-in progress is restored from the saved bundle.
        if (savedInstanceState != null) {
            fbLogic.configSignInProgressFromBundle(savedInstanceState);
        }

        tvForgottenPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ForgottenPasswordActivity.class));
            }
        });

        return view;
    }


    public void doLoginByEmail() {
        // Either field being empty stops the login with a toast and no request. Text made only of
        // spaces is not empty here, so it is still sent.
        if (edtEmail.getText().toString().equals("") || edtPassword.getText().toString().equals("")) {
            Toast.makeText(getContext(), getString(R.string.error_blank), Toast.LENGTH_SHORT).show();
            return;
        }

        final LoginByEmailAPI.Request request = new LoginByEmailAPI.Request();
        request.email = edtEmail.getText().toString();
        request.password = edtPassword.getText().toString();
        // Every login request carries the device id and the Android OS constant, in both the email
        // and the social flow.
        request.deviceId = Utils.getDeviceId(getContext());
        request.os = AC.BroadcastOS.ANDROID;

        // The server call runs on a new thread and its callbacks run on the main thread, where
        // toasts and navigation are allowed.
        addToSubscriptionList(apiLogic.callServer(request, LoginByEmailAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginByEmailAPI.Response>() {
                    @Override
                    public void call(LoginByEmailAPI.Response response) {
                        // request is final so the success callback can read back the exact email
                        // and password that were sent.
                        AP.saveData(getContext(), AK.PASSWORD_KEY, request.password);
                        AP.saveData(getContext(), AK.EMAIL_KEY, request.email);
                        AS.setMyDetail(getContext(), response);
                        AP.saveData(getContext(), AK.ME, response.userId);
                        IntentActivityHelper.go(getContext(), MainActivity.class);
                        // GoInDone is posted and the host activity finished only after the 1000
                        // delay given to HandlerHelper.run, which comes after MainActivity has
                        // been started.
                        HandlerHelper.run(new HandlerHelper.IHandlerDo() {
                            @Override
                            public void doThis() {
                                EventBus.getDefault().post(new GoInDone());
                                getActivity().finish();
                            }
                        }, 1000);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Example: the message "java.lang.Exception: 12" becomes "12" once the
                        // prefix and spaces are removed, and is parsed to 12. A null message or
                        // any remaining non-numeric text throws instead and goes to the catch
                        // block, which shows the generic error.
                        try {
                            // The server's error code arrives as the exception message
                            int errorCode = Integer.parseInt(throwable.getMessage().replace("java.lang.Exception:", "").replace(" ", ""));
                            // Four known codes get their own messages. Any other code that parses
                            // gets the generic login error.
                            if (errorCode == AC.MessageCode.ACCOUNT_IS_DEACTIVATED) {
                                Toast.makeText(getContext(), getString(R.string.Login_error_locked), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == AC.MessageCode.WRONG_PASSWORD) {
                                Toast.makeText(getContext(), getString(R.string.Login_error_account_password), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == AC.MessageCode.ACCOUNT_HAS_BEEN_USING) {
                                Toast.makeText(getContext(), getString(R.string.Login_error_other_device), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == AC.MessageCode.NOT_EXIST) {
                                Toast.makeText(getContext(), getString(R.string.Login_error_not_regis), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                        }
                        // The stack trace is printed in every failure case, after the toast.
                        throwable.printStackTrace();
                    }
                }));
    }


    /**
     * Reached from onEvent, which has already shown the progress dialog. Both callbacks close that
     * dialog first.
     */
    public void doLoginByFacebook(final String fbId) {
        LoginBySocialAPI.Request request = new LoginBySocialAPI.Request();
        request.socialId = fbId;
        request.socialType = AC.RegisterAndLoginType.REGISTER_FACEBOOK;
        request.deviceId = Utils.getDeviceId(getContext());
        request.os = AC.BroadcastOS.ANDROID;
        // Uses the same threading as the email flow: the work runs on a new thread and the results
        // come back on the main thread.
        addToSubscriptionList(apiLogic.callServer(request, LoginBySocialAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginBySocialAPI.Response>() {
                               @Override
                               public void call(LoginBySocialAPI.Response response) {
                                   closeProgressDialog();
                                   // fbId is final so the callback can pass the id that was sent
                                   // to AP.saveData.
                                   AP.saveData(getContext(), AK.SOCIAL_ID_KEY, fbId);
                                   AP.saveData(getContext(), AK.SOCIAL_TYPE_KEY, 2l);
                                   AS.setMyDetail(getContext(), response);
                                   AP.saveData(getContext(), AK.ME, response.userId);
                                   IntentActivityHelper.go(getContext(), MainActivity.class);
                                   // As in the email flow, the bus event and finish run after the
                                   // same delay.
                                   HandlerHelper.run(new HandlerHelper.IHandlerDo() {
                                       @Override
                                       public void doThis() {
                                           EventBus.getDefault().post(new GoInDone());
                                           getActivity().finish();
                                       }
                                   }, 1000);

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The dialog is closed before parsing, so it closes even when the
                                // message is not a number.
                                closeProgressDialog();
                                try {
                                    // This uses the same prefix removal and code mapping as
                                    // doLoginByEmail, so changes to the codes must be made in both
                                    // places.
                                    int errorCode = Integer.parseInt(throwable.getMessage().replace("java.lang.Exception:", "").replace(" ", ""));
                                    if (errorCode == AC.MessageCode.ACCOUNT_IS_DEACTIVATED) {
                                        Toast.makeText(getContext(), getString(R.string.Login_error_locked), Toast.LENGTH_SHORT).show();
                                    } else if (errorCode == AC.MessageCode.WRONG_PASSWORD) {
                                        Toast.makeText(getContext(), getString(R.string.Login_error_account_password), Toast.LENGTH_SHORT).show();
                                    } else if (errorCode == AC.MessageCode.ACCOUNT_HAS_BEEN_USING) {
                                        Toast.makeText(getContext(), getString(R.string.Login_error_other_device), Toast.LENGTH_SHORT).show();
                                    } else if (errorCode == AC.MessageCode.NOT_EXIST) {
                                        Toast.makeText(getContext(), getString(R.string.Login_error_not_regis), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                                }

                                throwable.printStackTrace();
                            }
                        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to FacebookLogic, whatever the request code.
        fbLogic.callActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus calls this method on the main thread. That is required here, because doLoginByEmail
     * reads the EditTexts and shows toasts.
     */
    public void onEventMainThread(DoLoginByEmailEvent event) {
        doLoginByEmail();
    }

    /**
     * EventBus calls this on the posting thread. A null object is ignored, and missing keys give
     * empty strings rather than null.
     */
    public void onEvent(JSONObject fbResponse) {
        if (fbResponse != null) {
            showProgressDialog();
            String id = fbResponse.optString("id");
            fbResponse.optString("birthday");
            String strFirstName = fbResponse.optString("first_name");
            String strLastName = fbResponse.optString("last_name");
            String email = fbResponse.optString("email");
            LogUtil.e("Facebook data response: " + id + " |firstname: " + strFirstName + " |lastname: " + strLastName + " |email: " + email);
            doLoginByFacebook(id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the bus here ends the event delivery that began in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
