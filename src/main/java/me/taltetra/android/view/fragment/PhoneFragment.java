/*
 * Collects a phone number, turns it into one string with a country prefix, and asks the server to
 * send an activation code, then opens PhoneActiveActivity with that number. fillPhoneNumber hands
 * PermissionUtils a callback that reads the device's own number and prefills the field;
 * onRequestPermissionsResult runs it again once READ_PHONE_STATE is granted. The optional code
 * field replaces the default +84 prefix. A change_phone extra on the host activity's intent is
 * carried forward as the changed-phone flag.
 */
package me.taltetra.android.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.PermissionUtils;
import me.taltetra.android.Utils.ProfileScouringUtils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.PhoneActiveActivity;
import me.taltetra.sharedjava.model.ActivatePhoneNumberAPI;
import me.taltetra.sharedjava.model.GetActivationCodeAPI;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhoneFragment extends Fragment {
    @Inject ApiLogic apiLogic;
    @InjectView(R.id.edt_phone_number) EditText edtPhoneNumber;
    @InjectView(R.id.edt_phone_code) EditText edtPhoneCode;
    @InjectView(R.id.btn_next) Button btnNext;

    public PhoneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static PhoneFragment newInstance() {
        Bundle args = new Bundle();
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_phone, container, false);
        ButterKnife.inject(this, view);
        // apiLogic must be injected before the click listener below can call registerPhoneCode.
        TalteTraApp.get(getActivity()).inject(this);
        fillPhoneNumber();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number is ignored; this check also keeps substring(0, 1) in
                // registerPhoneCode from running on empty text.
                if (!edtPhoneNumber.getText().toString().equals("")) {
                    btnNext.setEnabled(false);
                    registerPhoneCode();
                }
            }
        });
        return view;
    }

    private void fillPhoneNumber() {
        // REQUEST_CODE_PHONE_STATE is matched in onRequestPermissionsResult, which calls this method
        // again once the permission is granted.
        PermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE,
                PermissionUtils.REQUEST_CODE_PHONE_STATE, new PermissionUtils.IDo() {
            @Override
            public void doWhat() {
                // Also asks for the two SMS permissions before reading the device's number.
                PermissionUtils.checkPermission(PhoneFragment.this,
                        new String[] { Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS });
                ProfileScouringUtils profileScouringUtils = new ProfileScouringUtils(getContext());
                // Strips the +84 prefix and all spaces, then one leading zero, e.g. "+84 912 345
                // 678" becomes "912345678" and "0912 345 678" becomes "912345678".
                String phoneNumber = profileScouringUtils.getPhoneNumber().replace("+84","").replace(" ", "");
                if (phoneNumber.indexOf("0") == 0)
                    phoneNumber = phoneNumber.substring(1);
                edtPhoneNumber.setText(phoneNumber);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_PHONE_STATE:
                // Only the first result is checked, because only one permission is requested under
                // this code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    fillPhoneNumber();
                break;
            default:
                break;
        }
    }

    private void registerPhoneCode() {
        final GetActivationCodeAPI.Request request = new GetActivationCodeAPI.Request();
        // The leading-zero test below looks at the raw text, not at phoneNumber; e.g. "0912345678"
        // becomes "912345678", then "+84912345678" with an empty code field, or "+1912345678" if
        // the code field holds "+1".
        String phoneNumber = edtPhoneNumber.getText().toString().replace("+84", "");
        if (edtPhoneNumber.getText().toString().substring(0, 1).equals("0")) {
            phoneNumber = phoneNumber.substring(1);
        }
        if (!edtPhoneCode.getText().toString().equals("")) {
            request.phoneNumber = edtPhoneCode.getText().toString() + phoneNumber;
        } else {
            request.phoneNumber = "+84" + phoneNumber;
        }
        LogUtil.e("Phone number regis: " + request.phoneNumber);
        AS.startRequestPhoneActivateCode = System.currentTimeMillis() / 1000;
        // The request runs on a new thread while the callbacks run on the main thread, since both
        // update views or start an activity.
        apiLogic.callServer(request, ActivatePhoneNumberAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActivatePhoneNumberAPI.Response>() {
                    @Override
                    public void call(ActivatePhoneNumberAPI.Response response) {
                        // Only a successful request moves on, carrying the exact number that was
                        // sent so the next screen submits the code for the same string.
                        PhoneActiveActivity.Data data = PhoneActiveActivity.Data.setData(request.phoneNumber);
                        if (getActivity().getIntent().getBooleanExtra("change_phone", false)) {
                            data.setChangedPhone(true);
                        }
                        IntentActivityHelper.go(getActivity(), PhoneActiveActivity.class, data, true);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // The server's error is expected as a message whose text, once
                            // "java.lang.Exception:" and spaces are removed, is a number. Only
                            // PHONE_HAS_BEEN_USING gets its own message; other numbers show
                            // nothing.
                            int responseCode = Integer.parseInt(throwable.getMessage()
                                    .replace("java.lang.Exception:", "").replace(" ", ""));
                            if (responseCode == AC.MessageCode.PHONE_HAS_BEEN_USING) {
                                Toast.makeText(getContext(), getString(R.string.Signup_error_phone), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A null or non-numeric message makes the parse throw, and it lands
                            // here with a general login error.
                            e.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                        }
                        throwable.printStackTrace();
                        // Runs for every error, whatever message was shown, so the user can edit
                        // the number and try again.
                        edtPhoneNumber.setEnabled(true);
                        edtPhoneCode.setEnabled(true);
                        btnNext.setEnabled(true);
                    }
                });
    }
}
