/*
 * Tests the path from passenger to verified driver, with the app talking to the test server that
 * BackendTestBase provides. Each test drives screens by clicking their views and waits on app
 * state with waitUntil. It then reads server.state under that object's lock, to see what the app
 * sent. sendVerification posts the verification through the API client, so a test can start from a
 * verification the staff already has. Two things are shared between tests: the static
 * AS.isPassenger, set before each test, and the facebook.account system property, which
 * FacebookSdk.readAccount reads to pick the signed-in account and which is cleared after each
 * test.
 */
package me.taltetra.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.State;
import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.ContactOfflineActivity;
import me.taltetra.android.view.activity.ContactOnlineActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.VerifyActivity;
import me.taltetra.android.view.activity.VerifyIntroActivity;
import me.taltetra.android.view.activity.VerifyWaitingActivity;
import me.taltetra.android.view.fragment.DriverFirstFragment;
import me.taltetra.android.view.fragment.HomeFragment;
import me.taltetra.sharedjava.model.AddVerificationAPI;
import me.taltetra.sharedjava.model.ConfirmVerifiedUserAPI;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverVerificationTest extends BackendTestBase {

    /**
     * AS.isPassenger is static, so a role switched by one test would carry into the next without
     * this reset.
     */
    @Before
    public void asPassenger() {
        AS.isPassenger = true;
    }

    /**
     * With no property set, the login button's click cancels and Graph requests get no object, so
     * clearing it keeps one test's Facebook account out of later tests.
     */
    @After
    public void signOutOfFacebook() {
        System.clearProperty("facebook.account");
    }

    @Test
    public void aPassengerSendsPhotosAndContactsAndSeesTheWaitingScreenAndOffices() throws Exception {
        UserDetail user = register("An", "an@example.com", "0901234567");
        signIn(user);
        // Names the profile that the Facebook login signs in with; its id is the value the server
        // must store as the facebook contact, checked at the end.
        System.setProperty("facebook.account", new File("stubs/facebook/account.json").getAbsolutePath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_change_role).performClick();
        startNext(VerifyIntroActivity.class).findViewById(R.id.tv_start).performClick();
        VerifyActivity verify = startNext(VerifyActivity.class);
        TextView next = verify.findViewById(R.id.tv_next);

        // The face slot and its spinner are looked up once, so that the waits below watch these
        // same views across both uploads.
        View face = page(verify, 0).findViewById(R.id.img_step);
        View loading = page(verify, 0).findViewById(R.id.av_loading);
        // goOffline returns the address that is saved back under KEY_MAIN_SERVER_ADDRESS after the
        // failed upload, so the second upload reaches the server.
        String address = goOffline();
        takePhoto(verify, face);
        // The spinner turning GONE marks the end of the failed upload; only then is its error
        // toast checked.
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.error_connect), ShadowToast.getTextOfLatestToast());
        AP.saveData(app, AConst.KEY_MAIN_SERVER_ADDRESS, address);
        takePhoto(verify, face);
        // Next must be enabled before it is clicked, so the loop below starts on page 1.
        waitUntil(next::isEnabled);
        next.performClick();
        // Pages 1 and 2 each hold two photo slots, img_step1 and img_step2, and both are filled
        // before Next is clicked.
        for (int step = 1; step <= 2; step++) {
            takePhoto(verify, page(verify, step).findViewById(R.id.img_step1));
            takePhoto(verify, page(verify, step).findViewById(R.id.img_step2));
            waitUntil(next::isEnabled);
            next.performClick();
        }
        View no = page(verify, 3).findViewById(R.id.rb_no);
        address = goOffline();
        // The toast count is taken before going offline, so exactly one error toast after the No
        // answer can be proved, not just a leftover one.
        int toasts = ShadowToast.shownToastCount();
        no.performClick();
        // Waiting for No to be enabled again covers the request it started while offline.
        waitUntil(no::isEnabled);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.error_connect), ShadowToast.getTextOfLatestToast());
        AP.saveData(app, AConst.KEY_MAIN_SERVER_ADDRESS, address);
        View yes = page(verify, 3).findViewById(R.id.rb_yes);
        // Yes is sent online; the server must end with isEnglishCommunicative true, as asserted
        // below.
        yes.performClick();
        waitUntil(yes::isEnabled);
        next.performClick();
        waitUntil(verify::isFinishing);

        Activity online = startNext(ContactOnlineActivity.class);
        TextView facebook = online.findViewById(R.id.edt_facebook);
        facebook.performClick();
        // The Facebook field fills only after the login posted to the main looper has completed.
        waitUntil(() -> facebook.length() > 0);
        ((TextView) online.findViewById(R.id.edt_skype)).setText("an.nguyen");
        online.findViewById(R.id.btn_done).performClick();
        waitUntil(online::isFinishing);
        startNext(VerifyWaitingActivity.class).findViewById(R.id.tv_confirm_offline).performClick();
        Activity offline = startNext(ContactOfflineActivity.class);
        RecyclerView list = offline.findViewById(R.id.recycler_view);
        // Five rows must be bound before the first one's text and the second one's click are
        // checked.
        waitUntil(() -> list.getChildCount() == 5);
        assertEquals("District 1 office, 42 Ton That Tung", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Tapping the second office starts an ACTION_CALL intent, which shadowOf(app) records
        // instead of dialing.
        list.getChildAt(1).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+84903112233", call.getDataString());

        // The lock is held because the app's requests may still be updating the state while it is
        // read.
        synchronized (server.state) {
            State.User u = server.state.user(user.userId);
            assertEquals(AC.VerifiedStatus.PENDING_VERIFIED, u.verified);
            assertTrue(u.d.isEnglishCommunicative);
            assertEquals("100000000000001", u.contacts.facebook);
            assertEquals("an.nguyen", u.contacts.skype);
            for (String url : new String[]{u.verification.faceImageUrl, u.verification.frontSideIdCardImageUrl,
                    u.verification.backSideIdCardImageUrl, u.verification.frontSideDriverLicenseImageUrl,
                    u.verification.backSideDriverLicenseImageUrl}) {
                // ImageIO.read returns null for data it cannot decode, so each of the five URLs
                // must serve a real image.
                assertNotNull(ImageIO.read(new URL(url)));
            }
        }
    }

    @Test
    public void contactsLeftBeforeTheServerAnswersDropTheLateAnswer() throws Exception {
        signIn(register("Hai", "hai@example.com", "0901234571"));
        ActivityController<ContactOnlineActivity> online = Robolectric.buildActivity(ContactOnlineActivity.class).setup();
        ((TextView) online.get().findViewById(R.id.edt_skype)).setText("hai.tran");
        // The answer must find no screen to crash on (checked after each test).
        leaveBeforeTheAnswer(() -> {
            // Done is clicked inside the supplier, and the controller is returned so the helper
            // gets the screen whose request is in flight.
            online.get().findViewById(R.id.btn_done).performClick();
            return online;
        });
    }

    @Test
    public void afterTheStaffApprovesThePendingUserTheChangeRoleItemOpensTheDriverHome() throws Exception {
        // The verification is sent through the API with empty photo URLs before MainActivity
        // starts, so the user is pending from the first screen.
        UserDetail user = sendVerification(register("Binh", "binh@example.com", "0901234568"), "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView changeRole = main.findViewById(R.id.tv_change_role);
        // The test relies on driver_verified_key holding 1 before the staff confirmation and 2
        // after it.
        waitUntil(() -> AP.getLongData(app, "driver_verified_key") == 1);
        changeRole.performClick();
        startNext(VerifyWaitingActivity.class);

        ConfirmVerifiedUserAPI.Request confirm = new ConfirmVerifiedUserAPI.Request();
        confirm.userId = user.userId;
        // The staff's approval goes straight to the server, outside the app.
        client.call(confirm, -1, ConfirmVerifiedUserAPI.Response.class);
        // Pausing and resuming gives MainActivity a resume after the approval, which the wait for
        // 2 follows.
        controller.pause().resume();
        waitUntil(() -> AP.getLongData(app, "driver_verified_key") == 2);
        changeRole.performClick();
        // The user leaves before the driver home is shown, and comes back to it.
        controller.pause().stop();
        // A second of main-looper time lets the pending role switch run while the activity is
        // stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().start().resume();
        waitUntil(() -> content(main) instanceof DriverFirstFragment);
        assertEquals(main.getString(R.string.Be_passenger), changeRole.getText().toString());

        AP.saveData(app, "driver_available_key", true);
        // While driver_available_key is true, the switch is refused with the go-offline toast.
        changeRole.performClick();
        assertEquals(main.getString(R.string.Must_stop_driver, main.getString(R.string.go_offline_cap)),
                ShadowToast.getTextOfLatestToast());
        AP.saveData(app, "driver_available_key", false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idle time the driver fragment is still shown, so the refused click
        // queued no switch.
        assertTrue(content(main) instanceof DriverFirstFragment);
        changeRole.performClick();
        waitUntil(() -> content(main) instanceof HomeFragment);
        assertEquals(main.getString(R.string.Be_driver), changeRole.getText().toString());
    }

    @Test
    public void joinFromTheNoDriverScreenAsksANewUserToVerify() throws Exception {
        signIn(register("Chi", "chi@example.com", "0901234569"));
        // No verification was sent for this user, so asking for the driver screen must lead to the
        // verification intro.
        Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_driver_key", true)).setup();
        startNext(VerifyIntroActivity.class);
    }

    @Test
    public void thePhotosSentBeforeComeBackFromTheServerWhenEditing() throws Exception {
        // A URL on the test server, so the stored value can be compared with it exactly.
        String url = server.url() + "/images/sent.jpg";
        sendVerification(register("Dung", "dung@example.com", "0901234570"), url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // step_key32 matching the URL shows the server's photos have reached the app before
        // editing starts.
        waitUntil(() -> url.equals(AP.getStringData(app, "step_key32")));
        main.findViewById(R.id.tv_change_role).performClick();
        startNext(VerifyWaitingActivity.class).findViewById(R.id.tv_edit_info).performClick();
        VerifyActivity verify = startNext(VerifyActivity.class);
        TextView next = verify.findViewById(R.id.tv_next);
        // The three photo pages are passed with no photo taken, which needs each page to be filled
        // already from the server.
        for (int step = 0; step < 3; step++) {
            assertTrue(next.isEnabled());
            next.performClick();
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void refusingTheStoragePermissionKeepsTheIntroWithoutAskingAgain() {
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        VerifyIntroActivity intro = Robolectric.buildActivity(VerifyIntroActivity.class).setup().get();
        intro.findViewById(R.id.tv_start).performClick();
        // Robolectric records the permission request as a started activity; its names are answered
        // with PERMISSION_DENIED.
        Intent asked = shadowOf(app).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result is fed back in the form the system permission dialog returns.
        shadowOf(intro).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        assertFalse(intro.isFinishing());
        // No further started activity means neither a second permission request nor the wizard was
        // opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Signs the user in after sending the verification with every photo at the given URL, as the staff sees it. */
    private UserDetail sendVerification(UserDetail user, String url) {
        signIn(user);
        AddVerificationAPI.Request request = new AddVerificationAPI.Request();
        request.userId = user.userId;
        // All five photo fields get the same URL, so one check on the app side covers them.
        request.faceImageUrl = request.frontSideIdCardImageUrl = request.backSideIdCardImageUrl = url;
        request.frontSideDriverLicenseImageUrl = request.backSideDriverLicenseImageUrl = url;
        client.call(request, -1, AddVerificationAPI.Response.class);
        return user;
    }

    private Fragment content(MainActivity main) {
        // The fragment now in main_layout is what tells the driver home from the passenger home.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** The wizard page at a position, as FragmentPagerAdapter tags it. */
    private View page(VerifyActivity verify, int position) {
        // For example, position 2 with pager id P gives the tag android:switcher:P:2.
        return verify.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }
}
