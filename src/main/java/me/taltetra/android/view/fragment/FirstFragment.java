/*
 * Shows the first screen, then either logs in automatically with stored credentials or shows the
 * login and sign-up options. The choice is made through the iDo callback handed to the permission
 * helper. onCreate registers with EventBus, injects apiLogic and creates permissionNewUtils.
 * onCreateView binds the views, wires both buttons and starts the permission check. Both login
 * methods call the server off the main thread. On success they open MainActivity and finish the
 * host activity, and on failure they bring the options back. A GoInDone event also finishes the
 * host activity.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.PermissionNewUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.GoInDone;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.LoginActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PhoneActivity;
import me.taltetra.sharedjava.model.LoginByEmailAPI;
import me.taltetra.sharedjava.model.LoginBySocialAPI;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FirstFragment extends BaseFragment {

    /**
     * Set by the inject call in onCreate, and both login methods call the server through it, so
     * neither may run before onCreate.
     */
    @Inject
    ApiLogic apiLogic;
    @InjectView(R.id.btn_signup)
    Button btnSignUp;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.ln_option_view)
    View lnOptionView;
    @InjectView(R.id.pg_loading)
    ProgressBar pgLoading;
    @InjectView(R.id.img_background)
    ImageView imgBackground;

    /**
     * Created in onCreate and used in onCreateView and onRequestPermissionsResult, which both come
     * later in the fragment lifecycle.
     */
    PermissionNewUtils permissionNewUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive GoInDone. onDestroy undoes it so the bus
        // drops this fragment.
        EventBus.getDefault().register(this);
        // Fills apiLogic from the application's object graph before any view or login code runs.
        TalteTraApp.get(getContext()).inject(this);
        permissionNewUtils = new PermissionNewUtils();
        String url = "http://examplepetstore.com/index.html?utm_source=email&utm_medium=email_marketing&utm_campaign=summer&utm_content=email_variation_1";
        postCampaign(url);
    }

    public static FirstFragment newInstance() {
        Bundle args = new Bundle();
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result with the same iDo callback that checkPermission gets in
        // onCreateView.
        permissionNewUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, iDo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        // Views are bound before the listeners and before checkPermission, since iDo changes
        // lnOptionView and pgLoading.
        ButterKnife.inject(this, view);
        String url = "drawable://" + R.drawable.img_first_background;
        ImageLoader.getInstance().displayImage(url, imgBackground);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivityHelper.go(getActivity(), LoginActivity.class);
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts a new AS.SignupInfo in place before PhoneActivity opens, so each sign-up
                // starts from a fresh object.
                AS.signupInfo = new AS.SignupInfo();
                IntentActivityHelper.go(getActivity(), PhoneActivity.class);
            }
        });
        permissionNewUtils.checkPermission(this, iDo);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Auto-login with stored credentials, otherwise show the login/sign-up options
    PermissionNewUtils.IDo iDo = new PermissionNewUtils.IDo() {
        @Override
        public void doWhat() {
            // The social id is checked first, so when both a social id and an email are stored the
            // social login runs. With neither stored, the options appear and the spinner hides.
            if (AP.getStringData(getContext(), AK.SOCIAL_ID_KEY) != null) {
                doLoginByFacebook();
            } else if (AP.getStringData(getContext(), AK.EMAIL_KEY) != null) {
                doLoginByEmail();
            } else {
                lnOptionView.setVisibility(View.VISIBLE);
                pgLoading.setVisibility(View.GONE);
            }
        }
    };

    /**
     * EventBus calls this on the main thread because of the method name, and it closes the host
     * activity.
     */
    public void onEventMainThread(GoInDone event){
        getActivity().finish();
    }

    /**
     * Builds the request from the stored email and password, the device id and the Android OS
     * constant.
     */
    private void doLoginByEmail() {
        LoginByEmailAPI.Request request = new LoginByEmailAPI.Request();
        request.email = AP.getStringData(getContext(), AK.EMAIL_KEY);
        request.password = AP.getStringData(getContext(), AK.PASSWORD_KEY);
        request.deviceId = Utils.getDeviceId(getContext());
        request.os = AC.BroadcastOS.ANDROID;
        // The call runs on a new thread and both callbacks run on the main thread, so they can
        // change views. The subscription goes into the base class's list.
        addToSubscriptionList(apiLogic.callServer(request, LoginByEmailAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginByEmailAPI.Response>() {
                    @Override
                    public void call(LoginByEmailAPI.Response response) {
                        // On success, stores the response, saves its userId under AK.ME, opens
                        // MainActivity and finishes this activity.
                        AS.setMyDetail(getContext(), response);
                        AP.saveData(getContext(),AK.ME,response.userId);
                        IntentActivityHelper.go(getContext(), MainActivity.class);
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, brings back the options and hides the spinner, printing only
                        // a stack trace with no toast.
                        lnOptionView.setVisibility(View.VISIBLE);
                        pgLoading.setVisibility(View.GONE);
                        throwable.printStackTrace();

                    }
                }));
    }

    /**
     * Mirrors doLoginByEmail but sends the stored social id with the Facebook register type.
     */
    public void doLoginByFacebook() {
        LoginBySocialAPI.Request request = new LoginBySocialAPI.Request();
        request.socialId = AP.getStringData(getContext(), AK.SOCIAL_ID_KEY);
        request.socialType = AC.RegisterAndLoginType.REGISTER_FACEBOOK;
        request.deviceId = Utils.getDeviceId(getContext());
        request.os = AC.BroadcastOS.ANDROID;
        addToSubscriptionList(apiLogic.callServer(request, LoginBySocialAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginBySocialAPI.Response>() {
                    @Override
                    public void call(LoginBySocialAPI.Response response) {
                        AS.setMyDetail(getContext(), response);
                        AP.saveData(getContext(),AK.ME,response.userId);
                        IntentActivityHelper.go(getContext(), MainActivity.class);
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        lnOptionView.setVisibility(View.VISIBLE);
                        pgLoading.setVisibility(View.GONE);
                        // Unlike the email login, a failure here also shows the error_login toast.
                        Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                }));
    }

}
