/*
 * Starts the launcher with no stored user and waits for its option panel to show. It then checks
 * that Login opens LoginActivity with its email field visible, and that Sign up opens
 * PhoneActivity with its phone-number field visible.
 */
package me.taltetra.android.view;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.LoginActivity;
import me.taltetra.android.view.activity.PhoneActivity;

import static org.junit.Assert.assertEquals;

public class FirstActivityTest extends BackendTestBase {

    @Test
    public void withNoStoredUserTheLauncherOffersLoginAndSignUp() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The buttons are clicked only once the panel is visible, so they are the ones a user
        // could tap.
        waitUntil(() -> first.findViewById(R.id.ln_option_view).getVisibility() == View.VISIBLE);

        first.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, startNext(LoginActivity.class).findViewById(R.id.edt_email).getVisibility());

        first.findViewById(R.id.btn_signup).performClick();
        assertEquals(View.VISIBLE, startNext(PhoneActivity.class).findViewById(R.id.edt_phone_number).getVisibility());
    }
}
