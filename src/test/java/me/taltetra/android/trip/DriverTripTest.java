/*
 * Plays a trip from the driver's app while the passenger's side is driven directly through client
 * calls to the test server. driverHome signs the driver in, gets through FirstActivity to
 * MainActivity and switches it to the driver home. requestShown goes online and has a passenger
 * request a trip, and accept turns that request dialog into the DriverActivity trip screen. The
 * fields home, d, p and trip carry those helpers' results into each test's later asserts. Tests
 * check the screen, the ongoing notification, and the server's trip and user records, the last
 * inside blocks synchronized on server.state.
 */
package me.taltetra.android.trip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.taltetra.android.R;
import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AP;
import me.taltetra.android.service.LocationService;
import me.taltetra.android.view.activity.AddBikeActivity;
import me.taltetra.android.view.activity.BikeManagementActivity;
import me.taltetra.android.view.activity.DriverActivity;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.fragment.DriverFirstFragment;
import me.taltetra.sharedjava.model.CheckDriverAcceptedAPI;
import me.taltetra.sharedjava.model.DestroyTripAPI;
import me.taltetra.sharedjava.model.GetDriverUpdatedAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The driver's side of a trip, the app as the driver and the passenger played through the server. */
public class DriverTripTest extends TripTestBase {

    /**
     * Kept so tests can pause and resume the driver home, which makes it refresh its bike and
     * earnings views.
     */
    ActivityController<MainActivity> home;
    UserDetail d, p;
    /**
     * Id returned by requestTrip in requestShown. It is used to look the trip up on the server and
     * to address client calls.
     */
    long trip;

    /** Starts the app as a signed-up verified driver, then "be driver" in the drawer opens the driver home. */
    MainActivity driverHome() throws Exception {
        signIn(d);
        // FirstActivity decides where to go next. The test waits until it has queued an activity,
        // then builds that intent as MainActivity.
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = home.get();
        // Waits until the value saved under driver_verified_key is 2 before clicking the role
        // switch, so the switch acts on a settled value.
        waitUntil(() -> AP.getLongData(app, "driver_verified_key") == 2);
        main.findViewById(R.id.tv_change_role).performClick();
        // The switch is complete once DriverFirstFragment fills main_layout.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof DriverFirstFragment);
        return main;
    }

    @Test
    public void driverGoesOnlineAndOffline() throws Exception {
        d = driver("Binh", "+84901000001", "Honda Wave");
        MainActivity main = driverHome();
        TextView toggle = main.findViewById(R.id.tv_avaiable);
        assertEquals("Honda Wave", ((TextView) main.findViewById(R.id.tv_bike)).getText().toString());
        assertEquals(main.getString(R.string.go_online_cap), toggle.getText().toString());

        // goOffline returns the server address in use. While it is away, a go-online click cannot
        // succeed: the toggle re-enables still offering go online. Saving the address back lets
        // the next click work.
        String address = goOffline();
        toggle.performClick();
        waitUntil(toggle::isEnabled);
        assertEquals(main.getString(R.string.go_online_cap), toggle.getText().toString());
        AP.saveData(app, AConst.KEY_MAIN_SERVER_ADDRESS, address);
        toggle.performClick();
        // Going online shows as the Driver_waiting notification title. On the server, the driver
        // becomes available at HERE.
        waitUntil(() -> app.getString(R.string.Driver_waiting).equals(notificationTitle()));
        assertEquals(main.getString(R.string.go_offline_cap), toggle.getText().toString());
        waitUntil(() -> onServer(() -> server.state.user(d.userId).d.currentLocation != null));
        synchronized (server.state) {
            assertTrue(server.state.user(d.userId).d.isAvailable);
            assertEquals(HERE.latitude, server.state.user(d.userId).d.currentLocation.lat, 1e-9);
        }
        // LocationService is started and five seconds of looper time pass before a GPS fix is
        // simulated. The wait ends only when the server's latitude reads 10.78, so the fix must
        // travel from the service all the way to the server.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.7800);
        fix.setLongitude(106.7000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitUntil(() -> onServer(() -> server.state.user(d.userId).d.currentLocation.lat == 10.78));

        // A further click goes offline: the notification goes away and the server clears
        // isAvailable.
        toggle.performClick();
        waitUntil(() -> notificationTitle() == null);
        assertEquals(main.getString(R.string.go_online_cap), toggle.getText().toString());
        synchronized (server.state) {
            assertFalse(server.state.user(d.userId).d.isAvailable);
        }

        toggle.performClick();
        waitUntil(() -> app.getString(R.string.Driver_waiting).equals(notificationTitle()));
        // The notification's own go-offline button must do what the toggle does, on screen and on
        // the server.
        tapNotification(R.id.tv_go_offline);
        waitUntil(() -> notificationTitle() == null);
        assertEquals(main.getString(R.string.go_online_cap), toggle.getText().toString());
        waitUntil(() -> onServer(() -> !server.state.user(d.userId).d.isAvailable));
    }

    /** Adds a bike in AddBikeActivity, opened from the bike list's "Add bike". */
    void addBike(BikeManagementActivity bikes, String model) throws Exception {
        // Calling onOptionsItemSelected runs the menu handler, which records the AddBikeActivity
        // start that startNext then builds.
        bikes.onOptionsItemSelected(shadowOf(bikes).getOptionsMenu().findItem(R.id.screen_action));
        AddBikeActivity add = startNext(AddBikeActivity.class);
        ((EditText) add.findViewById(R.id.edt_model)).setText(model);
        ((EditText) add.findViewById(R.id.edt_license_plate_start)).setText("59X2");
        ((EditText) add.findViewById(R.id.edt_license_plate_end)).setText("67890");
        add.findViewById(R.id.btn_finish).performClick();
        waitUntil(add::isFinishing);
        // The result AddBikeActivity set is handed back by hand through receiveResult, paired with
        // the intent the list started it with.
        shadowOf(bikes).receiveResult(shadowOf(bikes).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void driverAddsBikesAndPicksTheCurrentOne() throws Exception {
        // A driver with no bike: the online toggle is disabled and the driver home opens the bike
        // list by itself.
        d = driver("Binh", "+84901000001", null);
        MainActivity main = driverHome();
        assertFalse(main.findViewById(R.id.tv_avaiable).isEnabled());
        startNext(BikeManagementActivity.class).finish();
        // After a resume the list must not be started again; getNextStartedActivity returning null
        // shows no second start was recorded.
        home.pause().resume();
        assertNull("the bike list opens only once", shadowOf(app).getNextStartedActivity());

        main.findViewById(R.id.tv_choose_another_bike).performClick();
        BikeManagementActivity bikes = startNext(BikeManagementActivity.class);
        addBike(bikes, "Honda Wave");
        // Adding the first bike also finishes the list that was opened for it.
        assertTrue(bikes.isFinishing());
        home.pause().resume();
        assertEquals("Honda Wave", ((TextView) main.findViewById(R.id.tv_bike)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_avaiable).isEnabled());

        main.findViewById(R.id.tv_choose_another_bike).performClick();
        // This time the list is built through a controller, so it can be paused and resumed to
        // show the new row.
        ActivityController<BikeManagementActivity> list = Robolectric.buildActivity(BikeManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        addBike(list.get(), "Yamaha Sirius");
        list.pause().resume();
        // The list's RecyclerView is the content view's first child. Idling lays it out so both
        // bikes have rows.
        RecyclerView rows = (RecyclerView) ((ViewGroup) list.get().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        // Picking a bike swaps in a new adapter once the server answers, so waiting for a
        // different adapter is the sign the choice was saved.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        rows.getChildAt(1).performClick();
        waitUntil(() -> rows.getAdapter() != before);
        synchronized (server.state) {
            // Tapping row 1 must make the second stored bike the current one.
            assertEquals(server.state.user(d.userId).d.bikes.get(1).bikeId, server.state.user(d.userId).d.currentBikeId);
        }
        list.get().finish();
        home.pause().resume();
        assertEquals("Yamaha Sirius", ((TextView) main.findViewById(R.id.tv_bike)).getText().toString());
    }

    /** Online driver, a passenger's request shown; returns the request dialog. */
    Dialog requestShown() throws Exception {
        d = driver("Binh", "+84901000001", "Honda Wave");
        p = register("Lan", "lan@example.com", "+84902000002");
        MainActivity main = driverHome();
        main.findViewById(R.id.tv_avaiable).performClick();
        waitUntil(() -> app.getString(R.string.Driver_waiting).equals(notificationTitle()));
        // The 12000 passed here is what the full-trip test later expects to see in the month total
        // as 12,000 đ.
        trip = requestTrip(p, d, 12000);
        // The request dialog appears asynchronously, so the test waits for one that is actually
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The driver accepts the request with a long press; returns the trip screen it opens. */
    DriverActivity accept(Dialog request) throws Exception {
        // Accepting takes a long press; a plain click is not used.
        request.findViewById(R.id.tv_accept).performLongClick();
        DriverActivity screen = startNext(DriverActivity.class);
        // btn_come exists only once the trip screen has reached the pickup step.
        waitUntil(() -> screen.findViewById(R.id.btn_come) != null);
        return screen;
    }

    @Test
    public void driverAcceptsARequest() throws Exception {
        Dialog request = requestShown();
        assertEquals("Ben Thanh Market", text(request, R.id.tv_from));
        assertEquals("Notre-Dame Cathedral", text(request, R.id.tv_to));
        assertTrue(text(request, R.id.tv_name).contains("Lan"));

        DriverActivity screen = accept(request);
        synchronized (server.state) {
            assertEquals(d.userId, server.state.trip(trip).driverId);
            assertEquals(AC.UpdatedStatus.ON_ROAD, server.state.trip(trip).status);
        }
        assertEquals(screen.getString(R.string.Just_come), screen.getSupportActionBar().getTitle().toString());
        assertTrue(((TextView) screen.findViewById(R.id.rl_bottom_module).findViewById(R.id.tv_name)).getText().toString().contains("Lan"));
        assertEquals(app.getString(R.string.In_trip), notificationTitle());
        // The first marker is the passenger's pickup, drawn with pin_start at latitude 10.7725.
        Marker passenger = map(screen).getMarkers().get(0);
        assertEquals(10.7725, passenger.getPosition().latitude, 1e-9);
        assertEquals(R.drawable.pin_start, passenger.getIcon().resourceId);
    }

    @Test
    public void declinedRequestLeavesTheDriverFreeForTheNext() throws Exception {
        Dialog request = requestShown();
        request.findViewById(R.id.img_close).performClick();
        assertFalse(request.isShowing());
        CheckDriverAcceptedAPI.Request check = new CheckDriverAcceptedAPI.Request();
        check.tripId = trip;
        check.driverId = d.userId;
        // The decline has reached the server once CheckDriverAcceptedAPI reports driverId -1 to
        // the passenger, so the test polls until it does.
        waitUntil(() -> client.call(check, p.userId, CheckDriverAcceptedAPI.Response.class).driverId == -1);

        // A second passenger's request must then reach the same driver as a new dialog, distinct
        // from the closed one.
        requestTrip(register("Mai", "mai@example.com", "+84903000003"), d, 12000);
        waitUntil(() -> ShadowDialog.getLatestDialog() != request && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_name).contains("Mai"));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
    }

    @Test
    public void refusedAcceptLeavesTheDriverFree() throws Exception {
        Dialog request = requestShown();
        // The passenger re-sends the request with driverId -1 before the driver accepts. The long
        // press that follows must end in Request_timeout, with the driver back to waiting.
        RequestDriverAPI.Request stop = new RequestDriverAPI.Request();
        stop.tripId = trip;
        stop.passengerId = p.userId;
        stop.driverId = -1;
        client.call(stop, p.userId, RequestDriverAPI.Response.class);

        request.findViewById(R.id.tv_accept).performLongClick();
        DriverActivity screen = startNext(DriverActivity.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.Request_timeout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        waitUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.Driver_waiting), notificationTitle());
        // No pickup panel was ever built on the refused trip screen.
        assertNull(screen.findViewById(R.id.btn_come));
    }

    @Test
    public void driverTakesTheTripToTheEndAndRatesThePassenger() throws Exception {
        DriverActivity screen = accept(requestShown());
        screen.findViewById(R.id.btn_come).performClick();
        waitUntil(() -> screen.findViewById(R.id.btn_start) != null);
        assertEquals(screen.getString(R.string.Start), screen.getSupportActionBar().getTitle().toString());
        // Starting waits for a route polyline, so the start happens with the route drawn.
        waitUntil(() -> !map(screen).getPolylines().isEmpty());
        screen.findViewById(R.id.btn_start).performLongClick();
        waitUntil(() -> screen.findViewById(R.id.btn_finish) != null);
        assertEquals(screen.getString(R.string.Going), screen.getSupportActionBar().getTitle().toString());
        screen.findViewById(R.id.btn_finish).performLongClick();
        // Finishing brings up the rating dialog (it has btn_done), and the server marks the trip
        // ENDED.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null);
        synchronized (server.state) {
            assertEquals(AC.UpdatedStatus.ENDED, server.state.trip(trip).status);
        }

        rate(ShadowDialog.getLatestDialog(), "Friendly passenger");
        waitUntil(screen::isFinishing);
        synchronized (server.state) {
            // The rating given here is stored as 4. Since it is the passenger's first rating,
            // totalScore is exactly 4.
            assertEquals(4, server.state.trip(trip).passengerRated);
            assertEquals("Friendly passenger", server.state.user(p.userId).d.userRatingDetails.get(0).comment);
            assertEquals(4, server.state.user(p.userId).d.rating.totalScore, 1e-9);
        }
        assertEquals(app.getString(R.string.Driver_waiting), notificationTitle());
        // The comment typed here must not carry over into the next rating dialog.
        assertEquals("the next rating starts without a comment", "", nextComment());
        // Resuming the home refreshes the month total, which must then show the 12000 from
        // requestShown as 12,000 đ.
        home.pause().resume();
        waitUntil(() -> "12,000 đ".equals(((TextView) home.get().findViewById(R.id.tv_get_this_month)).getText().toString()));
    }

    @Test
    public void notificationButtonsTakeTheTripAlongAndCallThePassenger() throws Exception {
        DriverActivity screen = accept(requestShown());
        screen.findViewById(R.id.img_go).performClick();
        // The passenger's number from register is dialed through a tel: intent, from both the
        // screen and the notification.
        assertEquals("tel:+84902000002", shadowOf(app).getNextStartedActivity().getData().toString());
        tapNotification(R.id.img_phone);
        assertEquals("tel:+84902000002", shadowOf(app).getNextStartedActivity().getData().toString());

        // Each notification tap moves the trip one status forward. panels holds the view expected
        // after each step, and 0 means the rating dialog. For example, step 0 is ARRIVED and
        // brings btn_start.
        int[] steps = {AC.UpdatedStatus.ARRIVED, AC.UpdatedStatus.STARTED, AC.UpdatedStatus.ENDED};
        int[] panels = {R.id.btn_start, R.id.btn_finish, 0};
        for (int i = 0; i < 3; i++) {
            // Copied into effectively final locals so the lambdas below can read them.
            int step = steps[i], panel = panels[i];
            tapNotification(R.id.tv_do_something);
            waitUntil(() -> onServer(() -> server.state.trip(trip).status == step));
            waitUntil(() -> panel == 0 ? ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null
                    : screen.findViewById(panel) != null);
        }
        // After the last step the notification reads as a finished trip.
        assertEquals(app.getString(R.string.driver_status_trip_finish), notificationTitle());
    }

    @Test
    public void backAndUpAskToCancelAndTheDriverCancels() throws Exception {
        DriverActivity screen = accept(requestShown());
        screen.onBackPressed();
        // The negative answer only dismisses, so the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(screen.isFinishing());
        // Up asks the same confirm_cancel_trip question; only the positive answer cancels.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.confirm_cancel_trip), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.Driver_waiting), notificationTitle());

        GetDriverUpdatedAPI.Request updates = new GetDriverUpdatedAPI.Request();
        updates.tripId = trip;
        updates.driverId = d.userId;
        // The passenger's view of the trip must report DESTROYED after the driver's cancel.
        assertEquals(AC.UpdatedStatus.DESTROYED, client.call(updates, p.userId, GetDriverUpdatedAPI.Response.class).type);
    }

    @Test
    public void passengerCancelIsSeenByTheDriver() throws Exception {
        DriverActivity screen = accept(requestShown());
        DestroyTripAPI.Request cancel = new DestroyTripAPI.Request();
        cancel.tripId = trip;
        cancel.userId = p.userId;
        // The passenger cancels through the server. The driver's screen must notice on its own and
        // show Trip_destroyed.
        client.call(cancel, p.userId, DestroyTripAPI.Response.class);

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Trip_destroyed), shadowOf(told).getMessage().toString());
        told.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.Driver_waiting), notificationTitle());
    }
}
