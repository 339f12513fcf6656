/*
 * Form screen where the user gives Facebook, Skype, Hangout and Viber contacts and submits them
 * together in one verify request. Facebook is not typed in: tapping its field starts a
 * FacebookLogic login, and the profile comes back as a JSONObject on the default EventBus, which
 * fills fbId and shows the name. Text watchers on the other three fields, plus the Facebook event,
 * keep Done enabled only while at least one field has text. Done shows a progress dialog and sends
 * the request off the main thread. On success it opens the waiting screen and finishes the
 * activity; on failure it re-enables Done.
 */
package me.taltetra.android.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.modulelogic.FacebookLogic;
import me.taltetra.android.view.activity.VerifyWaitingActivity;
import me.taltetra.sharedjava.model.RequestVerifyAPI;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactOnlineFragment extends BaseFragment {
    /**
     * Filled by the app graph in onCreateView; it is first used when Done is tapped.
     */
    @Inject
    ApiLogic apiLogic;
    @InjectView(R.id.rlFacebook)
    RelativeLayout rlFacebook;
    @InjectView(R.id.rlSkype)
    RelativeLayout rlSkype;
    @InjectView(R.id.rlHangout)
    RelativeLayout rlHangout;
    @InjectView(R.id.rlViber)
    RelativeLayout rlViber;
    @InjectView(R.id.edt_facebook)
    EditText edtFacebook;
    @InjectView(R.id.edt_skype)
    EditText edtSkype;
    @InjectView(R.id.edt_hangout)
    EditText edtHangout;
    @InjectView(R.id.edt_viber)
    EditText edtViber;
    @InjectView(R.id.btn_done)
    AppCompatButton btnDone;

    /**
     * Set only by onEvent; this, not the displayed name, is what the request carries for Facebook.
     */
    private String fbId;
    private String fbName;

    /**
     * Created in onCreate because onCreateView may need it to restore sign-in progress from the
     * saved bundle.
     */
    private FacebookLogic fbLogic;
    /**
     * Non-null from showDialog until a response arrives; both callbacks dismiss it and set it back
     * to null, and onDestroy dismisses it if it is still set.
     */
    private ProgressDialog progressDialog;

    /**
     * The arguments bundle is empty; nothing reads arguments in this fragment.
     */
    public static ContactOnlineFragment newInstance() {
        ContactOnlineFragment fragment = new ContactOnlineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fbLogic = new FacebookLogic(getActivity(), this);
        // Registration here pairs with the unregister in onDestroy and lets onEvent receive the
        // Facebook profile even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_online_first, container, false);
        // Views must be bound before setupView attaches listeners to them.
        ButterKnife.inject(this, view);
        TalteTraApp.get(getContext()).inject(this);
        // A non-null bundle means the fragment is being recreated, so FacebookLogic picks up any
        // login that was in progress.
        if (savedInstanceState != null) {
            fbLogic.configSignInProgressFromBundle(savedInstanceState);
        }

        setupView();
        return view;
    }

    private void setupView() {
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                // Disabled at once so a second tap cannot send a duplicate request while this one
                // is in flight.
                btnDone.setEnabled(false);
                RequestVerifyAPI.Request request = new RequestVerifyAPI.Request();
                request.userId = AS.getMyDetail(getContext()).userId;
                // Empty fields leave their request field unset. For Facebook the field's text is
                // only a presence check; the value sent is fbId.
                if (!edtFacebook.getText().toString().equals("")) {
                    request.facebook = fbId;
                }
                if (!edtHangout.getText().toString().equals("")) {
                    request.hangout = edtHangout.getText().toString();
                }
                if (!edtSkype.getText().toString().equals("")) {
                    request.skype = edtSkype.getText().toString();
                }
                if (!edtViber.getText().toString().equals("")) {
                    request.viber = edtViber.getText().toString();
                }
                // The call runs on a new thread and both callbacks run on the main thread, so they
                // can touch views. The subscription goes into the base class list.
                addToSubscriptionList(apiLogic.callServer(request, RequestVerifyAPI.Response.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<RequestVerifyAPI.Response>() {
                            @Override
                            public void call(RequestVerifyAPI.Response response) {
                                // Both callbacks rely on progressDialog having been set by
                                // showDialog at the start of this click.
                                progressDialog.dismiss();
                                progressDialog = null;
                                IntentActivityHelper.go(getContext(), VerifyWaitingActivity.class);
                                // The whole host activity is finished, so this screen is not left
                                // on the back stack behind the waiting screen.
                                getActivity().finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                progressDialog.dismiss();
                                progressDialog = null;
                                throwable.printStackTrace();
                                Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                // Done is enabled again even if every field has since been
                                // cleared; the watchers only re-check on the next text change.
                                btnDone.setEnabled(true);
                            }
                        }));

            }
        });
        // Tapping the Facebook field starts a login instead of editing it; its text is filled
        // later by onEvent.
        edtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogic.performLogin();
            }
        });
        // Only Viber, Hangout and Skype get watchers; the Facebook field re-checks the button from
        // onEvent instead.
        edtViber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnableDoneButton();
            }
        });
        edtHangout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnableDoneButton();
            }
        });
        edtSkype.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnableDoneButton();
            }
        });
    }

    /**
     * Done is disabled only when all four fields are empty; for example, Skype "abc" with the rest
     * empty enables it.
     */
    private void checkEnableDoneButton() {
        if (edtFacebook.getText().toString().equals("") && edtSkype.getText().toString().equals("")
                && edtHangout.getText().toString().equals("") && edtViber.getText().toString().equals("")) {
            btnDone.setEnabled(false);
        } else {
            btnDone.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any open soft keyboard whenever the screen comes back to the foreground.
        Utils.dismissKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a destroyed fragment, and dismisses a
        // dialog still showing from an unfinished request.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call replaces the previous dialog reference; Done is disabled right after, so only one
     * dialog is normally alive.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(getContext(), R.style.Theme_MyDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.Loading_load_data));
        progressDialog.setTitle(getString(R.string.Loading_title));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    public void onEvent(JSONObject fbResponse) {
        // optString returns "" for a missing key, so a profile with first name "Ann" and no last
        // name shows "Ann ".
        if (fbResponse != null) {
            fbId = fbResponse.optString("id");
            String strFirstName = fbResponse.optString("first_name");
            String strLastName = fbResponse.optString("last_name");
            fbName = strFirstName + " " + strLastName;
            edtFacebook.setText(fbName);
            // The email is read only for the log line below and is not sent anywhere.
            String email = fbResponse.optString("email");
            checkEnableDoneButton();
            LogUtil.e("Facebook data response: " + fbId + " |firstname: "
                    + strFirstName + " |lastname: " + strLastName + " |email: " + email);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so FacebookLogic can finish a login it started.
        fbLogic.callActivityResult(requestCode, resultCode, data);
    }

}
