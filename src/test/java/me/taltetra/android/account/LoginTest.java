/*
 * Drives the email, Facebook and forgotten-password sign-in flows through the real screens against
 * the test server, starting each time from FirstActivity. Each test first registers a user through
 * the base class, opens the login screen with openLogin, and then checks the screen reached, the
 * shown name, toasts and the values AP holds afterwards. logIn fills the two fields and fires the
 * screen's action item directly, so the options menu has to exist first. The Facebook tests set
 * the facebook.account system property, and the @After method removes it again.
 */
package me.taltetra.android.account;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AP;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.ForgottenPasswordActivity;
import me.taltetra.android.view.activity.LoginActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.sharedjava.model.UpdateUserSocialAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTestBase {

    /**
     * The property is JVM-wide, so without clearing it a later test in the same run would still
     * find a Facebook account and take the Facebook path.
     */
    @After
    public void noFacebookAccount() {
        System.clearProperty("facebook.account");
    }

    /**
     * The login button is only clicked once it is shown, because FirstActivity may still be
     * deciding whether to skip its choice screen; the next started activity must then be a
     * LoginActivity.
     */
    private LoginActivity openLogin(FirstActivity first) throws Exception {
        waitUntil(() -> first.findViewById(R.id.btn_login).isShown());
        first.findViewById(R.id.btn_login).performClick();
        return startNext(LoginActivity.class);
    }

    private void logIn(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.edt_email)).setText(email);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        // The item is taken from the shadow's options menu and passed to onOptionsItemSelected, so
        // the menu the activity created is the one exercised, not a toolbar click.
        login.onOptionsItemSelected(shadowOf(login).getOptionsMenu().findItem(R.id.screen_action));
    }

    /** Links the stand-in's Facebook account to the user, as the profile editor does. */
    private void linkFacebook(UserDetail user) {
        UpdateUserSocialAPI.Request link = new UpdateUserSocialAPI.Request();
        link.userId = user.userId;
        // This same id is later expected under social_id_key after a Facebook login, and that is
        // what ties the Facebook login to this user.
        link.socialId = "100000000000001";
        link.socialType = 2;
        client.call(link, user.userId, UpdateUserSocialAPI.Response.class);
    }

    @Test
    public void userLogsInByEmail() throws Exception {
        register("Dung", "dung@example.com", "+84900000003");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        LoginActivity login = openLogin(first);
        logIn(login, "dung@example.com", "secret");
        // Login answers asynchronously, so the test waits for any started activity before
        // requiring it to be MainActivity.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = startNext(MainActivity.class);
        waitUntil(login::isFinishing);

        // Registering as "Dung" shows the full name "Nguyen Van Dung", so the header reads the
        // server's user record.
        assertEquals("Nguyen Van Dung", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(first.isFinishing());
        assertEquals("dung@example.com", AP.getStringData(app, "email_key"));
    }

    @Test
    public void wrongPasswordAndUnknownEmailAreRefused() throws Exception {
        register("Em", "em@example.com", "+84900000004");
        LoginActivity login = openLogin(Robolectric.buildActivity(FirstActivity.class).setup().get());
        logIn(login, "em@example.com", "wrong");
        // Both refusals are told apart only by their toast text: a known email with a wrong
        // password gives Login_error_account_password, and an unknown email gives
        // Login_error_not_regis.
        waitUntil(() -> login.getString(R.string.Login_error_account_password).equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "nobody@example.com", "secret");
        waitUntil(() -> login.getString(R.string.Login_error_not_regis).equals(ShadowToast.getTextOfLatestToast()));
        // After two refusals the login screen must still be open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordSetsANewOne() throws Exception {
        register("Giang", "giang@example.com", "+84900000005");
        LoginActivity login = openLogin(Robolectric.buildActivity(FirstActivity.class).setup().get());
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgottenPasswordActivity forgotten = startNext(ForgottenPasswordActivity.class);
        ((TextView) forgotten.findViewById(R.id.edt_email)).setText("giang@example.com");
        forgotten.findViewById(R.id.btn_next).performClick();
        waitUntil(forgotten::isFinishing);

        assertEquals("Done! Please check your e-mail.", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            // register sets "secret", so a different stored password shows the reset really
            // replaced it; the read is locked on server.state because the server thread writes it.
            assertFalse("secret".equals(server.state.userByEmail("giang@example.com").password));
        }
    }

    @Test
    public void facebookAccountLinkedToAUserLogsIn() throws Exception {
        UserDetail user = register("Hoa", "hoa@example.com", "+84900000006");
        linkFacebook(user);
        // Set after linkFacebook, so the Facebook login finds an account already tied to Hoa.
        System.setProperty("facebook.account", "stubs/facebook/account.json");
        LoginActivity login = openLogin(Robolectric.buildActivity(FirstActivity.class).setup().get());
        login.findViewById(R.id.btn_login_facebook).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = startNext(MainActivity.class);

        assertEquals("Nguyen Van Hoa", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100000000000001", AP.getStringData(app, "social_id_key"));
    }

    @Test
    public void storedLoginsSkipTheChoiceScreen() throws Exception {
        UserDetail user = register("Khanh", "khanh@example.com", "+84900000007");
        signIn(user);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // With a stored sign-in, FirstActivity finishes by itself and opens MainActivity, and its
        // option panel is never shown.
        waitUntil(first::isFinishing);
        startNext(MainActivity.class);
        assertFalse(first.findViewById(R.id.ln_option_view).isShown());

        linkFacebook(user);
        // The second half clears everything and keeps only the social id, so the automatic sign-in
        // has to go through the Facebook link made just above; the same myId shows it resolved to
        // Khanh.
        AP.clearPrefs(app);
        AP.saveData(app, "social_id_key", "100000000000001");
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitUntil(again::isFinishing);
        startNext(MainActivity.class);
        assertEquals(user.userId, AP.getLongData(app, "myId"));
    }
}
