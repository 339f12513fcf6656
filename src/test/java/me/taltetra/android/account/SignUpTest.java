/*
 * Walks new users through phone entry, code activation and the two sign-up steps to the main
 * screen, and checks the refusals for a used phone, email or Facebook id and for blank fields.
 * signupFirst activates a phone through direct server calls and opens the first sign-up step,
 * skipping the phone screens. second and secondScreen fill that step, and signUp completes the
 * second one. AS.signupInfo is static and is read by the sign-up screens, so @Before replaces it
 * and also points facebook.account at a Facebook account file for every test. The server state is
 * read under its lock for the final checks.
 */
package me.taltetra.android.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PhoneActiveActivity;
import me.taltetra.android.view.activity.PhoneActivity;
import me.taltetra.android.view.activity.ProfileActivity;
import me.taltetra.android.view.activity.SignupFirstActivity;
import me.taltetra.android.view.activity.SignupSecondActivity;
import me.taltetra.sharedjava.model.ActivatePhoneNumberAPI;
import me.taltetra.sharedjava.model.GetActivationCodeAPI;
import me.taltetra.sharedjava.model.UpdateUserSocialAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends BackendTestBase {

    /**
     * A fresh SignupInfo per test keeps phone, names or a Facebook id from an earlier test out of
     * this one; within a test it is deliberately kept, so the second-person case checks the
     * screens themselves start afresh.
     */
    @Before
    public void newSignUp() {
        AS.signupInfo = new AS.SignupInfo();
        System.setProperty("facebook.account", "stubs/facebook/account.json");
    }

    @After
    public void noFacebookAccount() {
        System.clearProperty("facebook.account");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Fires the screen's action item directly through onOptionsItemSelected, which needs the
     * options menu already created by setup.
     */
    private static void action(Activity activity) {
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.screen_action));
    }

    /**
     * Screens that move on after a server answer start the next activity late, so this waits for
     * one before requiring its class.
     */
    private <T extends Activity> T next(Class<T> expected) throws Exception {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return startNext(expected);
    }

    /** The first sign-up step for a phone activated through the server, as the code screen leaves it. */
    private SignupFirstActivity signupFirst(String phone) {
        // The phone is activated with the code the server recorded as last sent, just as the code
        // screen would, before SignupFirstActivity is built straight from its class.
        GetActivationCodeAPI.Request code = new GetActivationCodeAPI.Request();
        code.phoneNumber = phone;
        client.call(code, -1, GetActivationCodeAPI.Response.class);
        ActivatePhoneNumberAPI.Request activate = new ActivatePhoneNumberAPI.Request();
        activate.phoneNumber = phone;
        activate.activationCode = server.lastCode(phone);
        client.call(activate, -1, ActivatePhoneNumberAPI.Response.class);
        // SignupFirstActivity reads the phone from AS.signupInfo, so it must be set before the
        // activity is built.
        AS.signupInfo.phoneNumber = phone;
        return Robolectric.buildActivity(SignupFirstActivity.class).setup().get();
    }

    /** Fills the first step and goes on to the second. */
    private SignupSecondActivity second(SignupFirstActivity first, String email) {
        return secondScreen(first, email).get();
    }

    /**
     * The controller is returned rather than the activity, so a test can pause or destroy the
     * second step while its request is still on the way.
     */
    private ActivityController<SignupSecondActivity> secondScreen(SignupFirstActivity first, String email) {
        type(first, R.id.edt_family_name, "Nguyen");
        type(first, R.id.edt_given_name, "An");
        type(first, R.id.edt_email, email);
        type(first, R.id.edt_password, "pass1");
        action(first);
        return buildNext(SignupSecondActivity.class);
    }

    /** Picks a birthday, writes the intro and confirms the sign-up. */
    private void signUp(SignupSecondActivity second) {
        second.findViewById(R.id.tv_birthday_click).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 picks 20 May 1995.
        picker.updateDate(1995, 4, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback before the intro is typed and the
        // sign-up is sent.
        shadowOf(getMainLooper()).idle();
        type(second, R.id.edt_intro, "I ride to work");
        action(second);
        // The sign-up asks for confirmation, and only the positive button sends it to the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newUserSignsUpFromPhoneToMainScreen() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitUntil(() -> first.findViewById(R.id.btn_signup).isShown());
        first.findViewById(R.id.btn_signup).performClick();
        PhoneActivity phone = startNext(PhoneActivity.class);
        // Entered in local form; the server records the code under "+84912345678", so the number
        // is converted to +84 form before sending.
        type(phone, R.id.edt_phone_number, "0912345678");
        phone.findViewById(R.id.btn_next).performClick();
        PhoneActiveActivity active = next(PhoneActiveActivity.class);
        String sent = server.lastCode("+84912345678");

        // Always a wrong code: if the server sent "0000" the test types "1111", otherwise "0000".
        type(active, R.id.edt_code, sent.equals("0000") ? "1111" : "0000");
        waitUntil(() -> active.getString(R.string.Wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        active.findViewById(R.id.tv_resend_code).performClick();
        // Resend is only accepted once the server's last code for this phone differs from the
        // first one.
        waitUntil(() -> !sent.equals(server.lastCode("+84912345678")));
        // Typing the full code is enough to move on, without any button.
        type(active, R.id.edt_code, server.lastCode("+84912345678"));
        SignupFirstActivity signupFirst = next(SignupFirstActivity.class);
        SignupSecondActivity signupSecond = second(signupFirst, "an@example.com");
        signUp(signupSecond);
        MainActivity main = next(MainActivity.class);

        assertEquals("Nguyen An", text(main, R.id.tv_name));
        // The sign-up chain leaves no earlier screen open behind MainActivity.
        assertTrue(first.isFinishing() && signupFirst.isFinishing() && signupSecond.isFinishing());
        synchronized (server.state) {
            UserDetail d = server.state.userByEmail("an@example.com").d;
            assertEquals("+84912345678", d.phone);
            assertEquals("I ride to work", d.intro);
        }
    }

    @Test
    public void facebookAccountPrefillsTheSignUpAndTheNextPersonStartsAfresh() throws Exception {
        SignupFirstActivity first = signupFirst("+84900000020");
        first.findViewById(R.id.btn_login_facebook).performClick();
        // The Facebook account fills email and given name asynchronously; the email is awaited and
        // the name then checked directly.
        waitUntil(() -> text(first, R.id.edt_email).equals("minh.tran@example.com"));
        assertEquals("Minh", text(first, R.id.edt_given_name));
        type(first, R.id.edt_password, "pass1");
        action(first);
        signUp(startNext(SignupSecondActivity.class));

        MainActivity main = next(MainActivity.class);
        assertEquals("Tran Minh", text(main, R.id.tv_name));
        assertEquals("100000000000001", AP.getStringData(app, "social_id_key"));
        main.findViewById(R.id.rl_header).performClick();
        shadowOf(startNext(ProfileActivity.class)).clickMenuItem(R.id.logout);
        FirstActivity start = next(FirstActivity.class);
        waitUntil(() -> start.findViewById(R.id.btn_signup).isShown());
        // After logout the second person signs up without Facebook, through the same screens and
        // in the same process.
        start.findViewById(R.id.btn_signup).performClick();
        PhoneActivity phone = startNext(PhoneActivity.class);
        type(phone, R.id.edt_phone_number, "0900000021");
        phone.findViewById(R.id.btn_next).performClick();
        type(next(PhoneActiveActivity.class), R.id.edt_code, server.lastCode("+84900000021"));
        signUp(second(next(SignupFirstActivity.class), "an@example.com"));

        assertEquals("Nguyen An", text(next(MainActivity.class), R.id.tv_name));
        synchronized (server.state) {
            // Only the first user got Facebook data (socialType 2) while the second has no
            // socialId, and exactly two users exist, so nothing carried over between them.
            assertEquals(2, server.state.userByEmail("minh.tran@example.com").d.socialType);
            assertNull(server.state.userByEmail("an@example.com").d.socialId);
            assertEquals(2, server.state.users.size());
        }
    }

    @Test
    public void usedPhoneEmailOrFacebookAndBlankFieldsAreRefused() throws Exception {
        UserDetail user = register("Lan", "lan@example.com", "+84900000010");
        UpdateUserSocialAPI.Request link = new UpdateUserSocialAPI.Request();
        link.userId = user.userId;
        link.socialId = "100000000000001";
        link.socialType = 2;
        client.call(link, user.userId, UpdateUserSocialAPI.Response.class);

        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        type(phone, R.id.edt_phone_number, "0900000010");
        phone.findViewById(R.id.btn_next).performClick();
        // This phone already belongs to Lan, so the phone screen refuses it with
        // Signup_error_phone.
        waitUntil(() -> app.getString(R.string.Signup_error_phone).equals(ShadowToast.getTextOfLatestToast()));

        SignupSecondActivity second = second(signupFirst("+84900000011"), "lan@example.com");
        // Sending before a birthday or intro is given is refused at once with error_blank, so no
        // waiting is needed.
        action(second);
        assertEquals(app.getString(R.string.error_blank), ShadowToast.getTextOfLatestToast());
        signUp(second);
        waitUntil(() -> app.getString(R.string.Signup_error_email).equals(ShadowToast.getTextOfLatestToast()));

        SignupFirstActivity first = signupFirst("+84900000012");
        first.findViewById(R.id.btn_login_facebook).performClick();
        // The same Facebook id that is linked to Lan above must arrive in AS.signupInfo before
        // going on.
        waitUntil(() -> "100000000000001".equals(AS.signupInfo.facebookId));
        type(first, R.id.edt_password, "pass1");
        action(first);
        signUp(startNext(SignupSecondActivity.class));
        waitUntil(() -> app.getString(R.string.Signup_error_facebook).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            // All three refusals leave Lan as the only user.
            assertEquals(1, server.state.users.size());
        }
    }

    @Test
    public void leavingWhileTheSignUpIsSentDropsTheLateAnswer() throws Exception {
        // The controller, not the activity, is handed on so leaveBeforeTheAnswer can take the
        // screen away while the sign-up request is still pending.
        ActivityController<SignupSecondActivity> second = secondScreen(signupFirst("+84900000040"), "an@example.com");
        // The answer must find no screen to crash on (checked after each test).
        leaveBeforeTheAnswer(() -> {
            signUp(second.get());
            shadowOf(getMainLooper()).idle();
            return second;
        });
    }

    @Test
    public void phoneEnteredAgainStaysAChangeOfPhone() throws Exception {
        UserDetail user = register("Mai", "mai@example.com", "+84900000030");
        signIn(user);
        // The change_phone extra marks the screen as changing the phone of the signed-in Mai
        // rather than starting a sign-up.
        Intent change = new Intent(app, PhoneActivity.class).putExtra("change_phone", true);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, change).setup().get();
        type(phone, R.id.edt_phone_number, "0900000031");
        phone.findViewById(R.id.btn_next).performClick();
        // Going back to enter another number opens a new PhoneActivity; the check below shows it
        // still works as a change of phone.
        next(PhoneActiveActivity.class).findViewById(R.id.tv_input_phone_again).performClick();
        PhoneActivity again = startNext(PhoneActivity.class);
        type(again, R.id.edt_phone_number, "0900000032");
        again.findViewById(R.id.btn_next).performClick();
        PhoneActiveActivity active = next(PhoneActiveActivity.class);
        type(active, R.id.edt_code, server.lastCode("+84900000032"));
        waitUntil(active::isFinishing);

        synchronized (server.state) {
            // The second number replaces Mai's phone on her existing user, and the first number is
            // never activated.
            assertEquals("+84900000032", server.state.user(user.userId).d.phone);
        }
    }
}
