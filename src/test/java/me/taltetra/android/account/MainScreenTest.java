/*
 * Checks the main screen for a signed-in user and the way out of it through the profile's logout.
 * The first test reads the header name and image, and the link and price values from the server's
 * settings, then adds a verification on the server and resumes the screen to show the refreshed
 * state. The second follows logout from the profile menu back to FirstActivity and checks that the
 * task is cleared and the stored user is gone.
 */
package me.taltetra.android.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.ProfileActivity;
import me.taltetra.sharedjava.model.AddVerificationAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends BackendTestBase {

    @Test
    public void mainScreenShowsTheUserAndTheServerSettings() throws Exception {
        UserDetail user = register("Binh", "binh@example.com", "+84900000001");
        signIn(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("Nguyen Van Binh", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // The header image loads asynchronously, so only a non-null drawable is awaited rather
        // than any particular picture.
        waitUntil(() -> ((ImageView) main.findViewById(R.id.img_header)).getDrawable() != null);
        // The FAQ link is built from the running server's URL, so it shows the settings came from
        // this server.
        assertEquals(server.url() + "/faq/passenger/en/", AS.qaLinkPassenger);
        assertEquals(11500, AS.priceModel.M_1, 0);

        AddVerificationAPI.Request verification = new AddVerificationAPI.Request();
        verification.userId = user.userId;
        verification.faceImageUrl = server.url() + "/images/face.jpg";
        client.call(verification, user.userId, AddVerificationAPI.Response.class);
        // Pausing and resuming the same controller makes the screen fetch the user again, and that
        // fetch picks up the verification just added.
        controller.pause().resume();
        waitUntil(() -> AP.getLongData(app, "driver_verified_key") == 1);
        assertEquals(verification.faceImageUrl, AP.getStringData(app, "step_key1"));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheStart() throws Exception {
        UserDetail user = register("Chi", "chi@example.com", "+84900000002");
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_header).performClick();
        ProfileActivity profile = startNext(ProfileActivity.class);
        shadowOf(profile).clickMenuItem(R.id.logout);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The intent is peeked before startNext consumes it, so its flags can still be checked
        // afterwards.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).peekNextStartedActivity();
        startNext(FirstActivity.class);

        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The progress dialog shown when logout began must have been dismissed by the time
        // FirstActivity starts.
        assertFalse(progress.isShowing());
        assertTrue(main.isFinishing());
        assertNull(AP.getStringData(app, "email_key"));
        assertNull(AS.getMyDetail(app));
    }
}
