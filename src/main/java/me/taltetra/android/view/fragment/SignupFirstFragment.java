/*
 * Runs the first signup step: name, email and password fields, a Facebook sign-in button, and a
 * privacy text with tappable links. The fields are filled by typing or from a Facebook profile,
 * and doNext copies them into the shared AS.signupInfo before opening SignupSecondActivity.
 * FacebookLogic is created in onCreate and receives both activity results and saved state.
 * EventBus delivers the Facebook profile as a JSONObject, and a GoInDone event closes the host
 * activity. Time on the screen is measured from onCreate to onDestroy and posted as a tracking
 * event.
 */
package me.taltetra.android.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.event.GoInDone;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.modulelogic.FacebookLogic;
import me.taltetra.android.view.activity.SignupSecondActivity;
import me.taltetra.android.view.activity.WebActivity;

import org.json.JSONObject;

public class SignupFirstFragment extends BaseFragment {

    /**
     * Bundle key under which the password visibility flag survives recreation.
     */
    private static String PASSWORD_KEY = "password_key";
    @InjectView(R.id.btn_login_facebook)
    Button btnLoginFacebook;
    FacebookLogic fbLogic;
    @InjectView(R.id.edt_family_name)
    EditText edtFamilyName;
    @InjectView(R.id.img_visble)
    ImageView imgVisble;
    @InjectView(R.id.edt_middle_name)
    EditText edtMiddleName;
    @InjectView(R.id.edt_given_name)
    EditText edtGivenName;
    @InjectView(R.id.edt_email)
    EditText edtEmail;
    @InjectView(R.id.edt_password)
    EditText edtPassword;
    @InjectView(R.id.tv_privacy)
    TextView tvPrivacy;
    /**
     * True while the password field masks its text; imgVisble toggles it and onSaveInstanceState
     * saves it.
     */
    private boolean isPasswordHidden = true;
    /**
     * Creation time in whole seconds, used as the base for the duration tracked in onDestroy.
     */
    private long timeRegis = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fbLogic = new FacebookLogic(getContext(), this);
        // Pairs with unregister in onDestroy; until then EventBus can call onEventMainThread and
        // onEvent.
        EventBus.getDefault().register(this);
        trackScreen(SignupFirstFragment.class.getName());
        timeRegis = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Elapsed whole seconds since onCreate: created at 1000 s and destroyed at 1045 s gives
        // 45.
        long timeRegisTrack = System.currentTimeMillis() / 1000 - timeRegis;
        postEvent(TRACK, AS.EVENT.KEY_TIME_SIGNUP_FIRST_SCREEN, timeRegisTrack);

    }

    /**
     * EventBus runs this on the main thread when a GoInDone is posted.
     */
    public void onEventMainThread(GoInDone event) {
        getActivity().finish();
    }

    public static SignupFirstFragment newInstance() {
        Bundle args = new Bundle();

        SignupFirstFragment fragment = new SignupFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSpanClick() {
        // Vietnamese text marks where each link starts with ?? and ||, and both markers are
        // stripped from the shown string. The terms offset is taken in the raw text and the policy
        // offset after removing ??, so both match positions in the stripped string as long as ??
        // comes before ||. The links then cover 18 and 19 characters.
        if (Locale.getDefault().getLanguage().equals("vi")) {
            SpannableString ss = new SpannableString(getString(R.string.About_privacy).replace("??", "").replace("||", ""));
            int termsPossition = getString(R.string.About_privacy).indexOf("??");
            int policyPossition = getString(R.string.About_privacy).replace("??", "").indexOf("||");

            // A result of 0 (marker at the very start) or -1 (marker absent) adds no span.
            if (termsPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.termsLink + "/vi/"), termsPossition, termsPossition + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)), termsPossition, termsPossition + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (policyPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.privacyLink + "/vi/"), policyPossition, policyPossition + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)), policyPossition, policyPossition + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPrivacy.setText(ss);
        } else {
            // English text finds the links by the phrases themselves: 16 and 14 are the lengths of
            // "terms of service" and "privacy policy". The offsets come from the unstripped
            // string.
            SpannableString ss = new SpannableString(getString(R.string.About_privacy).replace("??", "").replace("||", ""));
            int termsPossition = getString(R.string.About_privacy).indexOf("terms of service");
            int policyPossition = getString(R.string.About_privacy).indexOf("privacy policy");
            if (termsPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.termsLink + "/en/"), termsPossition, termsPossition + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)), termsPossition, termsPossition + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (policyPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.privacyLink + "/en/"), policyPossition, policyPossition + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)), policyPossition, policyPossition + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPrivacy.setText(ss);
        }
        // LinkMovementMethod makes the ClickableSpans react to taps, and the transparent highlight
        // hides the press colour.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        tvPrivacy.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Builds a span that opens link in WebActivity under the given title and draws without the
     * default underline.
     */
    private ClickableSpan setClickableSpan(final String title, final String link) {
        return new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                IntentActivityHelper.go(getContext(), WebActivity.class, WebActivity.Data.setData(title, link));

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_signup_first, container, false);
        // This call fills the injected fields, so every listener below must be set after it.
        ButterKnife.inject(this, view);

        btnLoginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(CLICK, AS.EVENT.KEY_SIGNUP_FROM_FACEBOOK);
                fbLogic.performLogin();
            }
        });

        // On recreation, restores FacebookLogic's sign-in progress and the password flag; on first
        // creation isPasswordHidden keeps its default of true.
        if (savedInstanceState != null) {
            fbLogic.configSignInProgressFromBundle(savedInstanceState);
            isPasswordHidden = savedInstanceState.getBoolean(PASSWORD_KEY);
        }
        setupView();

        return view;
    }

    private void setupView() {
        imgVisble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them again.
                if (!isPasswordHidden) {
                    isPasswordHidden = true;
                    edtPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                } else {
                    isPasswordHidden = false;
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
            }
        });
    }

    /**
     * Email, password, family name and given name must be non-empty, while middle name may be
     * blank; whitespace alone passes the check. SignupSecondActivity is started without extras, so
     * the values travel only through AS.signupInfo.
     */
    public void doNext() {
        if (edtEmail.getText().toString().equals("") || edtPassword.getText().toString().equals("") || edtFamilyName.getText().toString().equals("") || edtGivenName.getText().toString().equals("")) {
            Toast.makeText(getContext(), getString(R.string.error_blank), Toast.LENGTH_SHORT).show();
        } else {
            AS.signupInfo.familyName = edtFamilyName.getText().toString();
            AS.signupInfo.middleName = edtMiddleName.getText().toString();
            AS.signupInfo.givenName = edtGivenName.getText().toString();
            AS.signupInfo.email = edtEmail.getText().toString();
            AS.signupInfo.password = edtPassword.getText().toString();
            IntentActivityHelper.go(getContext(), SignupSecondActivity.class);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of a login started by performLogin to FacebookLogic.
        fbLogic.callActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by EventBus for a posted JSONObject holding the Facebook profile. optString yields an
     * empty string for a missing key, so an absent name or email clears the matching field. The
     * Facebook id is kept in AS.signupInfo.
     */
    public void onEvent(JSONObject fbResponse) {
        if (fbResponse != null) {
            String id = fbResponse.optString("id");
            fbResponse.optString("birthday");
            String strFirstName = fbResponse.optString("first_name");
            String strLastName = fbResponse.optString("last_name");
            String email = fbResponse.optString("email");
            LogUtil.e("Facebook data response: " + id + " |firstname: " + strFirstName + " |lastname: " + strLastName + " |email: " + email);

            edtGivenName.setText(strFirstName);
            edtFamilyName.setText(strLastName);
            edtEmail.setText(email);

            AS.signupInfo.facebookId = id;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when the fragment is recreated.
        outState.putBoolean(PASSWORD_KEY, isPasswordHidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the links follow whatever default locale is current at that
        // moment.
        setupSpanClick();
    }
}
