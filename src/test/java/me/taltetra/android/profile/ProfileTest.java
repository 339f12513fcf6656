/*
 * Drives the profile screens through Robolectric against the test backend. Each test registers a
 * user, signs in, opens ProfileActivity from the main screen's drawer header, and checks both the
 * views and the server's stored state. openProfile keeps the activity controller in a field, so
 * later steps can cycle the lifecycle or hand it to leaveBeforeTheAnswer. openEditor builds on
 * openProfile by picking the update-profile menu item. restore undoes the two process-wide
 * switches the Facebook test flips, so later tests start with network downloads allowed and no
 * stub account.
 */
package me.taltetra.android.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.State;
import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PhoneActiveActivity;
import me.taltetra.android.view.activity.PhoneActivity;
import me.taltetra.android.view.activity.ProfileActivity;
import me.taltetra.android.view.fragment.EditProfileFragment;
import me.taltetra.android.view.fragment.ProfileFragment;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.base.UserRatingDetail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends BackendTestBase {
    /**
     * Set by openProfile. The phone test reuses it for its stop-and-restart cycle, and the
     * password test returns it to leaveBeforeTheAnswer.
     */
    private ActivityController<ProfileActivity> controller;

    @After
    public void restore() {
        // The Facebook test sets this property and denies downloads on the shared ImageLoader
        // singleton. Both outlive a test, so they are reset after every test, whether it passed or
        // not.
        System.clearProperty("facebook.account");
        ImageLoader.getInstance().denyNetworkDownloads(false);
    }

    /** Signs the user in and opens the profile from the main screen's drawer header. */
    private ProfileActivity openProfile(UserDetail user) {
        signIn(user);
        // Clicking the header only records the intent under Robolectric. That intent is checked
        // and then used to build the real ProfileActivity, so the profile gets exactly the extras
        // the main screen sent.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rl_header).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        return controller.get();
    }

    private ProfileActivity openEditor(UserDetail user) {
        ProfileActivity profile = openProfile(user);
        shadowOf(profile).clickMenuItem(R.id.update_profile);
        // Idling the main looper runs the queued fragment switch, so the editor's rows exist when
        // the caller looks them up.
        shadowOf(getMainLooper()).idle();
        return profile;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Taps the row, fills the fields of the dialog it opens and confirms. */
    private static void dialog(ProfileActivity profile, int row, int[] fields, String... texts) {
        profile.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // fields and texts are matched by position, so texts needs at least as many entries as
        // fields or the loop throws; extra texts are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) dialog.findViewById(fields[i])).setText(texts[i]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted before the caller goes on to wait or assert.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The order is current, new, then confirmation, so callers pass their texts in that order.
     */
    private static final int[] PASSWORD = {R.id.edt_current_password, R.id.edt_new_password, R.id.edt_confirm_password};

    /**
     * Builds a five-point rating with a fixed rater name. dateCreated is what the first test
     * relies on to order the feed.
     */
    private static UserRatingDetail rating(String comment, long date) {
        UserRatingDetail r = new UserRatingDetail();
        r.score = 5;
        r.comment = comment;
        r.dateCreated = date;
        r.givenName = "Khoa";
        return r;
    }

    @Test
    public void profileShowsTheUserAndItsRatingsNewestFirst() throws Exception {
        UserDetail user = register("Dao", "dao@example.com", "+84900000040");
        // The older rating (1500000000) is added before the newer one (1600000000). "On time" can
        // lead the feed only if the screen orders by date rather than by insertion.
        user.userRatingDetails.add(rating("Safe ride", 1500000000));
        user.userRatingDetails.add(rating("On time", 1600000000));
        ProfileActivity profile = openProfile(user);
        RecyclerView feed = profile.findViewById(R.id.second_sec);

        // The name is expected in full Vietnamese order, and phone and email share one view joined
        // by a newline.
        assertEquals("Nguyen Van Dao", text(profile, R.id.profile_name));
        assertEquals("Hello", text(profile, R.id.profile_self_intro));
        assertEquals("+84900000040\ndao@example.com", text(profile, R.id.profile_phone_email));
        assertEquals("Profile", profile.getSupportActionBar().getTitle());
        assertEquals("On time", ((TextView) feed.getChildAt(0).findViewById(R.id.comment)).getText().toString());

        shadowOf(profile).clickMenuItem(R.id.update_profile);
        shadowOf(getMainLooper()).idle();
        assertTrue(profile.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EditProfileFragment);
        // Up from the editor must bring back ProfileFragment. The feed is looked up again after
        // that fragment switch rather than reusing the earlier reference.
        shadowOf(profile).clickMenuItem(android.R.id.home);
        shadowOf(getMainLooper()).idle();
        assertTrue(profile.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ProfileFragment);
        RecyclerView again = profile.findViewById(R.id.second_sec);
        assertEquals("On time", ((TextView) again.getChildAt(0).findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void theEditorSavesANewIntroPasswordAndAvatar() throws Exception {
        UserDetail user = register("Em", "em@example.com", "+84900000041");
        ProfileActivity profile = openEditor(user);
        dialog(profile, R.id.block_intro, new int[]{R.id.edt_intro}, "I ride every day");
        // The intro is saved asynchronously, so the test waits for the editor's label to change
        // instead of asserting right after the dialog closes.
        waitUntil(() -> text(profile, R.id.tv_press_change_intro).equals("I ride every day"));
        // "secret" is the password the user starts with, as the next test confirms by reading it
        // back from the server.
        dialog(profile, R.id.block_password, PASSWORD, "secret", "newpass", "newpass");
        waitUntil(() -> "Done!".equals(ShadowToast.getTextOfLatestToast()));
        // Building FirstActivity and waiting for it to finish, then taking the MainActivity it
        // queued, checks that the app still gets past its launcher after the password change.
        FirstActivity launcher = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitUntil(launcher::isFinishing);
        startNext(MainActivity.class);
        takePhoto(profile, profile.findViewById(R.id.block_ava));
        // The upload finishes asynchronously, and the stored avatar is null until then.
        waitUntil(() -> AS.getMyDetail(app).avatar != null);
        shadowOf(profile).clickMenuItem(android.R.id.home);
        shadowOf(getMainLooper()).idle();
        ImageView shown = profile.findViewById(R.id.img_avatar);
        // The 160-px upload, halved by the loader for the 72dp view (the placeholder is 48 px).
        waitUntil(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 80);

        assertEquals("I ride every day", text(profile, R.id.profile_self_intro));
        String avatar = AS.getMyDetail(app).avatar;
        // Intro, password and avatar are checked on the server's copy as well, and the avatar the
        // app stored must equal the server's.
        synchronized (server.state) {
            State.User u = server.state.user(user.userId);
            assertEquals("I ride every day", u.d.intro);
            assertEquals("newpass", u.password);
            assertEquals(avatar, u.d.avatar);
        }
        // Reading the URL back as an image checks that a decodable picture was stored, not just a
        // URL.
        assertNotNull(ImageIO.read(new URL(avatar)));
    }

    @Test
    public void aWrongCurrentPasswordOrAnUnmatchedConfirmationChangesNothing() throws Exception {
        ProfileActivity profile = openEditor(register("Giang", "giang@example.com", "+84900000042"));
        // "newpas" differs from "newpass", so the mismatch is reported at once; the toast is
        // asserted without any waiting.
        dialog(profile, R.id.block_password, PASSWORD, "secret", "newpass", "newpas");
        assertEquals(app.getString(R.string.Password_not_right), ShadowToast.getTextOfLatestToast());
        // Only the server can reject a wrong current password, so the test waits for the
        // error_connect toast that the failed call produces.
        dialog(profile, R.id.block_password, PASSWORD, "wrong", "newpass", "newpass");
        waitUntil(() -> app.getString(R.string.error_connect).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            // After both attempts the stored password is still the original one.
            assertEquals("secret", server.state.userByEmail("giang@example.com").password);
        }
        // A change whose editor is left before the answer: the late answer finds no screen.
        leaveBeforeTheAnswer(() -> {
            // The returned controller lets leaveBeforeTheAnswer take the screen away while this
            // change is still unanswered.
            dialog(profile, R.id.block_password, PASSWORD, "secret", "newpass", "newpass");
            return controller;
        });
    }

    @Test
    public void aNewPhoneNumberIsActivatedSavedAndShown() throws Exception {
        UserDetail user = register("Hoa", "hoa@example.com", "+84900000043");
        ProfileActivity profile = openEditor(user);
        profile.findViewById(R.id.block_phone).performClick();
        // The number is typed in local form (0900000044), and the test expects it saved and shown
        // as +84900000044.
        PhoneActivity phone = startNext(PhoneActivity.class);
        ((TextView) phone.findViewById(R.id.edt_phone_number)).setText("0900000044");
        phone.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PhoneActiveActivity active = startNext(PhoneActiveActivity.class);
        ((TextView) active.findViewById(R.id.edt_code)).setText(server.lastCode("+84900000044"));
        waitUntil(active::isFinishing);
        // The profile shows the new number only after this stop-and-restart cycle, the way coming
        // back from the phone screens would bring it forward.
        controller.pause().stop().restart().start().resume();

        assertEquals("+84900000044", text(profile, R.id.tv_phone));
        synchronized (server.state) {
            assertEquals("+84900000044", server.state.user(user.userId).d.phone);
        }
    }

    @Test
    public void linkingFacebookSavesTheAccountAndItsPicture() throws Exception {
        UserDetail user = register("Khanh", "khanh@example.com", "+84900000045");
        // Points the Facebook login at a canned account file; restore clears it.
        System.setProperty("facebook.account", "stubs/facebook/account.json");
        String picture = "https://graph.facebook.com/100000000000001/picture?type=large";
        // The app shows the account's picture from Facebook's host, which no test may reach: the image loader
        // finds it in its disk cache, as after an earlier fetch; with downloads denied a miss fails the test.
        ImageLoader.getInstance().denyNetworkDownloads(true);
        // A 40-by-30 JPEG is saved in the loader's disk cache under the picture URL. The later
        // check for a width of 40 then proves that this cached file, and not a placeholder, was
        // drawn.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        assertTrue(ImageLoader.getInstance().getDiskCache().save(picture, new ByteArrayInputStream(jpeg.toByteArray()), null));
        ProfileActivity profile = openEditor(user);
        profile.findViewById(R.id.block_facebook).performClick();
        // Linking counts as done once the stored avatar equals the account's picture URL.
        waitUntil(() -> picture.equals(AS.getMyDetail(app).avatar));
        ImageView avatar = profile.findViewById(R.id.img_avatar);
        waitUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40);

        // The status label changes, and the server keeps the account id as socialId along with the
        // picture as avatar.
        assertEquals(app.getString(R.string.Already_connect_facebook), text(profile, R.id.tv_fb_status));
        synchronized (server.state) {
            UserDetail d = server.state.user(user.userId).d;
            assertEquals("100000000000001", d.socialId);
            assertEquals(picture, d.avatar);
        }
    }
}
