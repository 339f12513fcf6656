/*
 * Collects sex, birthday and an intro text, and submits a RegisterAPI request built from them plus
 * fields of AS.signupInfo. onCreateView binds the views and injects ApiLogic, seeds the birthday
 * from AS.signupInfo or from today minus twenty years, and wires a date picker and a spinner that
 * write into startYear/startMonth/startDay and AS.signupInfo.sex. reviewDoSignUp checks for blanks
 * and asks for confirmation before signUp sends the request through apiLogic. Success stores the
 * response and credentials and opens MainActivity, while failure maps the returned code to a
 * toast. onDestroy writes the intro and birthday back into AS.signupInfo and reports the time
 * spent, and onResume builds the clickable terms and privacy text.
 */
package me.taltetra.android.view.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.GoInDone;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.AlertDialogHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.WebActivity;
import me.taltetra.sharedjava.model.RegisterAPI;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignupSecondFragment extends BaseFragment {
    @Inject
    ApiLogic apiLogic;

    @InjectView(R.id.spi_sex)
    Spinner spiSex;
    @InjectView(R.id.tv_birthday_click)
    TextView tvBirthDay;
    @InjectView(R.id.edt_intro)
    EditText edtIntro;
    @InjectView(R.id.tv_privacy)
    TextView tvPrivacy;

    /**
     * Creation time in whole seconds since the epoch, read back in onDestroy to measure how long
     * the fragment lived.
     */
    private long timeRegis;
    /**
     * Chosen birthday; startMonth is zero-based as in Calendar and DatePicker, so it is shifted by
     * one wherever it is shown or sent.
     */
    private Calendar mCalendar;
    private int startYear;
    private int startMonth;
    private int startDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeRegis = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Elapsed whole seconds: created at 1000 s and destroyed at 1090 s gives 90, which is
        // passed to postEvent with TRACK and the signup-second-screen key.
        long timeRegisTrack = (System.currentTimeMillis() / 1000) - timeRegis;

        // Copies the intro and the birthday back into AS.signupInfo so that onCreateView can
        // restore them when the fragment is created again.
        AS.signupInfo.intro = edtIntro.getText().toString();
        AS.signupInfo.startYear = startYear;
        AS.signupInfo.startMonth = startMonth;
        AS.signupInfo.startDay = startDay;

        postEvent(TRACK, AS.EVENT.KEY_TIME_SIGNUP_SECOND_SCREEN, timeRegisTrack);
    }

    /**
     * The argument Bundle is empty and nothing in this class reads it.
     */
    public static SignupSecondFragment newInstance() {
        Bundle args = new Bundle();

        SignupSecondFragment fragment = new SignupSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_signup_second, container, false);
        // Views must be bound before the code below touches tvBirthDay, spiSex or edtIntro, and
        // injection must happen before signUp uses apiLogic.
        ButterKnife.inject(this, view);
        TalteTraApp.get(getContext()).inject(this);

        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(new Date().getTime());
        // Default birthday is today's day and month twenty years back; these remain the picker's
        // start values unless AS.signupInfo holds a saved year.
        startYear = mCalendar.get(Calendar.YEAR) - 20;
        startMonth = mCalendar.get(Calendar.MONTH);
        startDay = mCalendar.get(Calendar.DATE);

        // A saved year of 0 is treated as nothing saved, so the birthday text view is left as it
        // is and the blank check in reviewDoSignUp still applies.
        if (AS.signupInfo.startYear != 0) {
            startYear = AS.signupInfo.startYear;
            startMonth = AS.signupInfo.startMonth;
            startDay = AS.signupInfo.startDay;
            // Display order is day/month/year with a one-based month, so a saved startMonth of 11
            // with day 3 shows as 3/12/ followed by the year.
            int monthTemp = startMonth + 1;

            String time = startDay + "/" + monthTemp + "/" + startYear;
            tvBirthDay.setText(time);
        }

        tvBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Stores the raw zero-based month so later dialogs reopen on the same date
                        // and signUp can add the one itself.
                        startDay = dayOfMonth;
                        startMonth = monthOfYear;
                        startYear = year;

                        monthOfYear = monthOfYear + 1;
                        String time = dayOfMonth + "/" + monthOfYear + "/" + year;
                        tvBirthDay.setText(time);
                    }
                };
                DatePickerDialog dpd;
                // Both branches pass the current start values and a transparent window background;
                // only the dialog theme depends on the API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dpd = new DatePickerDialog(getContext(),
                            android.R.style.Theme_Holo_Light_Dialog,
                            onDateSetListener, startYear, startMonth, startDay);
                    dpd.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                } else {
                    dpd = new DatePickerDialog(getContext(),
                            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth,
                            onDateSetListener, startYear, startMonth, startDay);
                    dpd.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                }

                dpd.show();
            }
        });

        // Spinner entries come from R.array.sex_array; position p is stored as AS.signupInfo.sex =
        // p + 1, so the first entry means sex 1.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getContext(),
                android.R.layout.simple_spinner_item, getResources()
                .getStringArray(
                        R.array.sex_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiSex.setAdapter(adapter);

        // Restores the saved choice with the reverse mapping, sex minus one.
        spiSex.setSelection((AS.signupInfo.sex - 1));
        spiSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AS.signupInfo.sex = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores a previously typed intro when AS.signupInfo holds one.
        if (AS.signupInfo.intro != null) {
            edtIntro.setText(AS.signupInfo.intro);
        }
        return view;
    }

    /**
     * Entry point for submitting: an empty birthday text or intro shows an error toast. Otherwise
     * a confirmation dialog is shown, one of whose two callbacks does nothing while the other
     * calls signUp.
     */
    public void reviewDoSignUp() {
        if (tvBirthDay.getText().toString().equals("") || edtIntro.getText().toString().equals("")
                || tvBirthDay.getText().toString().equals("")) {
            Toast.makeText(getContext(), getString(R.string.error_blank), Toast.LENGTH_SHORT).show();
        } else {
            AlertDialogHelper.showWithFullCase(getContext(), getString(R.string.Sure_content),
                    getString(R.string.notyet_cap), getString(R.string.sure_cap),
                    new AlertDialogHelper.IDialogDo() {
                        @Override
                        public void doWhat() {
                        }
                    }, new AlertDialogHelper.IDialogDo() {
                        @Override
                        public void doWhat() {
                            signUp();
                        }
                    });
        }
    }

    /**
     * Builds a RegisterAPI request from the chosen birthday, the intro field and values in
     * AS.signupInfo, sends it through apiLogic, and handles the single result or error on the main
     * thread.
     */
    private void signUp() {
        showProgressDialog();
        final RegisterAPI.Request request = new RegisterAPI.Request();
        // The month is shifted to one-based before conversion, and hour, minute and second are all
        // passed as 0.
        request.birthday = Utils.dateToEpoch(startYear, startMonth + 1, startDay, 0, 0, 0);
        request.email = AS.signupInfo.email;
        request.socialId = AS.signupInfo.facebookId;
        request.givenName = AS.signupInfo.givenName;
        request.familyName = AS.signupInfo.familyName;
        request.middleName = AS.signupInfo.middleName;
        request.sex = AS.signupInfo.sex;
        request.password = AS.signupInfo.password;
        request.phone = AS.signupInfo.phoneNumber;
        request.intro = edtIntro.getText().toString();

        request.avatar = "";
        request.deviceId = Utils.getDeviceId(getContext());
        request.os = AC.BroadcastOS.ANDROID;
        // A non-empty socialId selects REGISTER_FACEBOOK; a null or empty one falls back to
        // REGISTER_EMAIL.
        if (request.socialId != null && !request.socialId.equals("")) {
            request.socialType = AC.RegisterAndLoginType.REGISTER_FACEBOOK;
        } else {
            request.socialType = AC.RegisterAndLoginType.REGISTER_EMAIL;
        }

        // callServer is subscribed on a new thread and both callbacks are delivered on the main
        // thread; the subscription is handed to addToSubscriptionList.
        addToSubscriptionList(apiLogic.callServer(request, RegisterAPI.Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<RegisterAPI.Response>() {
                    @Override
                    public void call(RegisterAPI.Response registerAPI) {
                        // On success the progress dialog is closed first, then the response and
                        // credentials are stored before any navigation.
                        closeProgressDialog();
                        AS.setMyDetail(getContext(), registerAPI);
                        AP.saveData(getContext(), AK.PASSWORD_KEY, request.password);
                        AP.saveData(getContext(), AK.EMAIL_KEY, request.email);
                        AP.saveData(getContext(), AK.ME, registerAPI.userId);

                        // Mirrors the socialType choice: social registrations store 2L and the id,
                        // while email ones set both keys to null.
                        if (request.socialId != null && !request.socialId.equals("")) {
                            AP.saveData(getContext(), AK.SOCIAL_TYPE_KEY, 2L);
                            AP.saveData(getContext(), AK.SOCIAL_ID_KEY, request.socialId);
                        } else {
                            AP.saveData(getContext(), AK.SOCIAL_TYPE_KEY, null);
                            AP.saveData(getContext(), AK.SOCIAL_ID_KEY, null);
                        }

                        // GoInDone is posted to the default EventBus before MainActivity starts
                        // and the host activity finishes.
                        EventBus.getDefault().post(new GoInDone());
                        IntentActivityHelper.go(getContext(), MainActivity.class);
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        closeProgressDialog();

                        try {
                            // Reads a numeric code by removing the exception prefix and all
                            // spaces, so a message of that prefix, a space and 12 parses to 12.
                            // Any message that does not parse, including a null one, throws inside
                            // the try and ends in the generic error toast.
                            int error = Integer.parseInt(throwable.getMessage()
                                    .replace("java.lang.Exception:", "").replace(" ", ""));
                            // Codes for a phone, an email or a social id that is already in use
                            // each get their own message; any other code gets the generic login
                            // error.
                            if (error == AC.MessageCode.PHONE_HAS_BEEN_USING) {
                                Toast.makeText(getContext(), getString(R.string.Signup_error_phone), Toast.LENGTH_SHORT).show();
                            } else if (error == AC.MessageCode.EMAIL_HAS_BEEN_USING) {
                                Toast.makeText(getContext(), getString(R.string.Signup_error_email), Toast.LENGTH_SHORT).show();
                            } else if (error == AC.MessageCode.FACEBOOK_HAS_BEEN_USING) {
                                Toast.makeText(getContext(), getString(R.string.Signup_error_facebook), Toast.LENGTH_SHORT).show();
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
    public void onResume() {
        super.onResume();

        // The terms and privacy text is rebuilt on every resume, not only when the view is
        // created.
        setupSpanClick();
    }

    private void setupSpanClick() {
        // For the "vi" language, span positions come from the ?? and || markers in
        // R.string.About_privacy, and both markers are stripped from the displayed text.
        if (Locale.getDefault().getLanguage().equals("vi")) {
            SpannableString ss = new SpannableString(getString(R.string.About_privacy)
                    .replace("??", "")
                    .replace("||", ""));

            // The index of ?? in the raw string equals its index in the stripped text only when
            // nothing before it is removed.
            int termsPossition = getString(R.string.About_privacy).indexOf("??");
            // The || index is taken after ?? is removed, so it lines up with ss when no other ||
            // appears earlier.
            int policyPossition = getString(R.string.About_privacy)
                    .replace("??", "")
                    .indexOf("||");

            // A position of 0, or -1 when the marker is absent, leaves that part unstyled;
            // otherwise an 18-character range gets a link span and a color span.
            if (termsPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.termsLink + "/vi/"),
                        termsPossition, termsPossition + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)),
                        termsPossition, termsPossition + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Same rule for the policy link, over 19 characters, opening AS.privacyLink with the
            // /vi/ suffix.
            if (policyPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.privacyLink + "/vi/"),
                        policyPossition, policyPossition + 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)),
                        policyPossition, policyPossition + 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvPrivacy.setText(ss);
        } else {
            SpannableString ss = new SpannableString(getString(R.string.About_privacy)
                    .replace("??", "")
                    .replace("||", ""));

            // For other languages the phrases are found by their text, and the spans cover 16 and
            // 14 characters, the lengths of "terms of service" and "privacy policy".
            int termsPossition = getString(R.string.About_privacy).indexOf("terms of service");
            int policyPossition = getString(R.string.About_privacy).indexOf("privacy policy");

            if (termsPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.termsLink + "/en/"),
                        termsPossition, termsPossition + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)),
                        termsPossition, termsPossition + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (policyPossition > 0) {
                ss.setSpan(setClickableSpan(getString(R.string.Privacy), AS.privacyLink + "/en/"),
                        policyPossition, policyPossition + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v2_lipstick)),
                        policyPossition, policyPossition + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvPrivacy.setText(ss);
        }

        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the pressed-state background.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Returns a span that opens WebActivity with the given title and link; every caller here
     * passes R.string.Privacy as the title.
     */
    private ClickableSpan setClickableSpan(final String title, final String link) {
        return new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                IntentActivityHelper.go(getContext(), WebActivity.class,
                        WebActivity.Data.setData(title, link));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link drawing from the superclass but turns off the underline.
                ds.setUnderlineText(false);
            }
        };
    }
}
