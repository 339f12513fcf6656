/*
 * Drives the passenger's home and ride request screens in Robolectric against the test server kept
 * by the base class, while the test plays each driver by calling the server's APIs through client
 * under that driver's id. Helpers register drivers and set their availability and position, open
 * the request screen with a fixed start, end and distance, and read the last trip out of
 * server.state. Tests read server.state inside synchronized blocks, and some hold that monitor
 * while a screen sends a call, so the server's answer comes only after the block ends. The static
 * fields of AS outlive a test, so tests reset the ones they change.
 */
package me.taltetra.android.passenger;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.State;
import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.service.LocationService;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PassengerPairedActivity;
import me.taltetra.android.view.activity.PassengerRequestNewActivity;
import me.taltetra.android.view.activity.SearchAddressActivity;
import me.taltetra.sharedjava.model.AcceptPassengerRequestAPI;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.GetRequestFromPassengerAPI;
import me.taltetra.sharedjava.model.UpdateMyLocationAPI;
import me.taltetra.sharedjava.model.base.LatLng;
import me.taltetra.sharedjava.model.base.Location;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's home, the ride request with its driver queue, and the promo code and message. */
public class RideRequestTest extends BackendTestBase {

    /**
     * Set by signInPassenger in each test and checked against the passengerId stored on the trip.
     */
    private UserDetail passenger;

    /** A verified driver with a bike, online at the given point, played through the server. */
    private UserDetail onlineDriver(String name, String phone, double lat, double lng) {
        UserDetail d = driver(name, phone, "Honda Wave");
        available(d, true);
        // The position is sent as the driver's own call, after the driver is made available, so
        // the driver can be listed near a nearby pickup.
        UpdateMyLocationAPI.Request location = new UpdateMyLocationAPI.Request();
        location.userId = d.userId;
        location.location = new LatLng(lat, lng);
        client.call(location, d.userId, UpdateMyLocationAPI.Response.class);
        return d;
    }

    /**
     * Also used after a request has been sent, which the queue test reads as the driver refusing
     * it.
     */
    private void available(UserDetail driver, boolean on) {
        ChangeAvailableStatusAPI.Request request = new ChangeAvailableStatusAPI.Request();
        request.userId = driver.userId;
        request.isAvailable = on;
        client.call(request, driver.userId, ChangeAvailableStatusAPI.Response.class);
    }

    /** The driver's app receives the passenger's request (a long poll). */
    private long receiveRequest(UserDetail driver) {
        // Returns the trip id of the request handed to this driver, which tests compare with
        // trip().id.
        GetRequestFromPassengerAPI.Request poll = new GetRequestFromPassengerAPI.Request();
        poll.driverId = driver.userId;
        return client.call(poll, driver.userId, GetRequestFromPassengerAPI.Response.class).tripId;
    }

    private void signInPassenger() {
        passenger = register("An", "an@example.com", "+84900000001");
        signIn(passenger);
        // Switches the app to the passenger screens.
        AS.isPassenger = true;
        // Cleared so the home test can wait for the model to arrive instead of finding one left by
        // an earlier test.
        AS.priceModel = null;
    }

    /** The request screen as the home screen opens it: Ben Thanh Market to Landmark 81, 5.18 km. */
    private ActivityController<PassengerRequestNewActivity> requestScreen() {
        // Set from the server directly because no home screen runs here to fetch it, as the first
        // test waits for it to.
        AS.priceModel = server.state.priceModel;
        Location start = new Location(), end = new Location();
        start.lat = 10.7725;
        start.lng = 106.698;
        start.address = "Le Loi, District 1";
        end.lat = 10.795;
        end.lng = 106.7218;
        end.address = "720A Dien Bien Phu, Binh Thanh";
        // The distance 5.18 reaches the trip as 5.1, so it is cut to one decimal, not rounded.
        return Robolectric.buildActivity(PassengerRequestNewActivity.class, new Intent(app, PassengerRequestNewActivity.class)
                .putExtra("data_key", PassengerRequestNewActivity.Data.setData(start, end, 5.18))).setup();
    }

    /**
     * reduce keeps the last element, so this is the trip last in the map's iteration order, or
     * null when no trip exists yet.
     */
    private State.Trip trip() {
        synchronized (server.state) {
            return server.state.trips.values().stream().reduce((a, b) -> b).orElse(null);
        }
    }

    private static View row(RecyclerView list, int position) {
        // A fixed measure and layout make the RecyclerView bind its rows; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dialog(AppCompatActivity activity) {
        Fragment last = null;
        // Keeps the last DialogFragment met, so with several shown the latest one wins; null means
        // no dialog is open, which tests use to check that one closed or never opened.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            last = f instanceof DialogFragment ? f : last;
        }
        return last == null ? null : last.getView();
    }

    @Test
    public void homeShowsDriversAroundTheFixAndTheFareOfTheRouteThenRequests() throws Exception {
        signInPassenger();
        // More than 10 km from the default position, near the fix below.
        onlineDriver("Binh", "+84900000002", 10.7300, 106.7150);
        // Started so the fix simulated below reaches the app.
        ServiceController<LocationService> locationService = Robolectric.buildService(LocationService.class).create()
                .startCommand(0, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The fare shown later needs the server's price model, fetched once the home screen is up.
        waitUntil(() -> AS.priceModel != null);
        GoogleMap map = map(main);
        assertTrue(map.getMarkers().isEmpty());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.7293);
        fix.setLongitude(106.7188);
        fix.setTime(System.currentTimeMillis());
        // The LocationManager shadow delivers the fix to the app's listeners, which then search
        // for drivers around it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The single marker is Binh's bike, which the camera centred on the fix now shows.
        waitUntil(() -> map.getMarkers().size() == 1);
        assertEquals(10.7293, map.getCameraPosition().target.latitude, 1e-9);
        Marker bike = map.getMarkers().get(0);
        assertEquals(R.drawable.pin_bike, bike.getIcon().resourceId);
        assertEquals(106.7150, bike.getPosition().longitude, 1e-9);

        main.findViewById(R.id.tv_from).performClick();
        // Picks the current location as the pickup; the text is then filled with the address the
        // server gives for the fix.
        startNext(SearchAddressActivity.class).findViewById(R.id.rl_current_location).performClick();
        TextView from = main.findViewById(R.id.tv_from);
        waitUntil(() -> from.getText().length() > 0);
        assertEquals("Crescent Mall, 101 Ton Dat Tien, District 7, Ho Chi Minh City", from.getText().toString());
        main.findViewById(R.id.tv_to).performClick();
        SearchAddressActivity search = startNext(SearchAddressActivity.class);
        ((EditText) search.findViewById(R.id.edt_address)).setText("Landmark 81");
        RecyclerView found = search.findViewById(R.id.lv_address_list);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        // Takes the first search result as the destination.
        row(found, 0).findViewById(R.id.content).performClick();
        TextView distance = main.findViewById(R.id.tv_distance);
        // With the rates in the comment below, 7.6 km cost 11,500 + 4.6 × 3,900 = 29,440, which
        // the final fare rounds up to the next 500, giving 29,500.
        waitUntil(() -> distance.getVisibility() == View.VISIBLE);
        // 0.3 km east, then 7.3 km north; 11,500 for the first 3 km, 3,900 a km after.
        assertEquals("7.6 km - 29,500 đ", distance.getText().toString());
        // Besides the bike, two more markers and two polylines appear once both ends of the route
        // are known.
        assertEquals(2, map.getPolylines().size());
        assertEquals(3, map.getMarkers().size());

        // The request button opens the request screen with the route and finishes the home screen.
        main.findViewById(R.id.btn_request).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        PassengerRequestNewActivity.Data data = (PassengerRequestNewActivity.Data) next.getSerializableExtra("data_key");
        assertEquals(PassengerRequestNewActivity.class.getName(), next.getComponent().getClassName());
        // The request screen receives the same one-decimal distance that is shown.
        assertEquals(7.6, data.getDistance(), 1e-9);
        assertEquals(from.getText().toString(), data.getStartLocation().address);
        assertEquals(10.795, data.getEndLocation().lat, 1e-9);
        assertTrue(main.isFinishing());
        controller.destroy();
        locationService.destroy();
        // The fix changed the shared current location, so it is put back for later tests.
        AS.currentLocation = AS.HOCHIMINH_LOCATION;
    }

    @Test
    public void requestCreatesTheTripAndADriverAcceptingOpensThePairedScreen() throws Exception {
        signInPassenger();
        // This driver is close to the request screen's start point, so it is the one listed.
        UserDetail driver = onlineDriver("Binh", "+84900000002", 10.7800, 106.6900);
        ActivityController<PassengerRequestNewActivity> controller = requestScreen();
        RecyclerView drivers = controller.get().findViewById(R.id.recycler_view);
        waitUntil(() -> drivers.getAdapter() != null && drivers.getAdapter().getItemCount() == 1);
        State.Trip trip = trip();
        synchronized (server.state) {
            assertEquals(passenger.userId, trip.d.passengerId);
            // 5.18 km stored as 5.1; the fare is 11,500 + 2.1 × 3,900 = 19,690, rounded up to
            // 20,000.
            assertEquals(5.1, trip.d.distance, 1e-9);
            assertEquals(20000, trip.d.price, 1e-9);
            // The request also sends the passenger's current location, which the server stores on
            // the user.
            assertEquals(AS.currentLocation.latitude, server.state.user(passenger.userId).d.currentLocation.lat, 1e-9);
        }
        assertEquals("20,000 đ", ((TextView) controller.get().findViewById(R.id.tv_cost)).getText().toString());

        // Tapping a row's button sends the request to that driver, who then receives the trip in
        // the long poll.
        row(drivers, 0).findViewById(R.id.btn_request).performClick();
        assertEquals(trip.id, receiveRequest(driver));
        AcceptPassengerRequestAPI.Request accept = new AcceptPassengerRequestAPI.Request();
        accept.driverId = driver.userId;
        accept.tripId = trip.id;
        // The driver accepts through the API, as the driver's app would.
        assertTrue(client.call(accept, driver.userId, AcceptPassengerRequestAPI.Response.class).isSuccess);
        // The next poll (3 s) learns of it; a 5 s count-down then opens the paired screen.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getTitle().toString().equals(driver.getVnFullName()));
        // Nothing opens while the dialog with the driver's name counts down.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Idling past the count-down lets its timer fire and start the paired screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent paired = shadowOf(app).getNextStartedActivity();
        assertEquals(PassengerPairedActivity.class.getName(), paired.getComponent().getClassName());
        PassengerPairedActivity.Data data = (PassengerPairedActivity.Data) paired.getSerializableExtra("data_key");
        assertEquals(trip.id, data.getTripId());
        assertEquals(driver.userId, data.getDriverDetail().userId);
        assertTrue(controller.get().isFinishing());
        // Some work of the screen can still be running off the main thread, so a short sleep comes
        // before the trip's status and driver are checked.
        controller.pause().stop().destroy();
        Thread.sleep(300);
        synchronized (server.state) {
            assertEquals(AC.UpdatedStatus.ON_ROAD, trip.status);
            assertEquals(driver.userId, trip.driverId);
        }
    }

    @Test
    public void queueAsksTheNextDriverWhenOneDoesNotAnswerOrRefuses() throws Exception {
        signInPassenger();
        // A request the driver does not answer runs out at once after the driver has been asked.
        server.state.requestTimeout = 0;
        UserDetail silent = onlineDriver("Binh", "+84900000002", 10.7730, 106.6990);
        UserDetail refusing = onlineDriver("Cuong", "+84900000003", 10.7800, 106.6900);
        ActivityController<PassengerRequestNewActivity> controller = requestScreen();
        RecyclerView drivers = controller.get().findViewById(R.id.recycler_view);
        waitUntil(() -> drivers.getAdapter() != null && drivers.getAdapter().getItemCount() == 2);
        Button first = (Button) row(drivers, 0).findViewById(R.id.btn_request);
        Button second = (Button) row(drivers, 1).findViewById(R.id.btn_request);
        // Both drivers are queued; only the first is asked, so the second row's button stays
        // hidden until its turn.
        first.performClick();
        second.performClick();

        // Asked for 15 s, then no answer within the count-down (0 s here): the next driver is asked.
        Thread.sleep(10000);
        waitUntil(() -> first.getVisibility() == View.VISIBLE);
        // The first row shows that its driver did not answer.
        assertEquals(app.getString(R.string.no_answer), first.getText().toString());
        // The same trip is then handed to the next driver in the queue.
        assertEquals(trip().id, receiveRequest(refusing));
        assertEquals(View.GONE, second.getVisibility());
        // Closing the request on the driver's screen refuses it.
        available(refusing, true);
        waitUntil(() -> second.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_answer), second.getText().toString());
        // The screen is destroyed first because the count is only sent when it closes.
        controller.pause().stop().destroy();
        // Counted at the end: 1 request of 2 ran out of time (a refusal is not counted).
        assertTrue(((TalteTraApp) app).getTracker().hits.stream()
                .anyMatch(h -> "Track false per driver request".equals(h.get("ea")) && "12".equals(h.get("ev"))));
    }

    @Test
    public void withNoDriverAroundTheScreenSaysSoAndLeavingDestroysTheTrip() throws Exception {
        signInPassenger();
        ActivityController<PassengerRequestNewActivity> controller = requestScreen();
        View noDriver = controller.get().findViewById(R.id.tv_no_more_driver);
        // No driver is online, so the screen says none is left.
        waitUntil(() -> noDriver.getVisibility() == View.VISIBLE);
        State.Trip trip = trip();

        // Going back returns home; the default of true in getBooleanExtra makes the assertion fail
        // if the extra is missing.
        controller.get().onBackPressed();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("show_driver_key", true));
        controller.pause().stop().destroy();
        // Leaving the screen destroys the trip on the server, which happens off the main thread,
        // hence the wait.
        waitUntil(() -> {
            synchronized (server.state) {
                return trip.status == AC.UpdatedStatus.DESTROYED;
            }
        });

        // Left before the server has created the trip: it is cancelled once the answer comes.
        synchronized (server.state) {
            // Holding the lock lets the screen be created and destroyed before the server can
            // create its trip.
            requestScreen().pause().stop().destroy();
        }
        waitUntil(() -> {
            synchronized (server.state) {
                // trip() != trip tells the second trip apart from the first, which is already
                // destroyed.
                return trip() != trip && trip().status == AC.UpdatedStatus.DESTROYED;
            }
        });
    }

    @Test
    public void promoCodeLowersThePriceOrIsRefusedAndTheMessageReachesTheTrip() throws Exception {
        signInPassenger();
        ActivityController<PassengerRequestNewActivity> controller;
        // Holding the lock keeps the trip from being created while the taps are made, so neither
        // dialog opens.
        synchronized (server.state) {
            // The trip is not created yet: no code or message can be given for it.
            controller = requestScreen();
            controller.get().findViewById(R.id.tv_input_promote).performClick();
            controller.get().findViewById(R.id.tv_input_message).performClick();
            shadowOf(getMainLooper()).idle();
            assertNull(dialog(controller.get()));
        }
        PassengerRequestNewActivity screen = controller.get();
        // No driver is online, so the screen ends with the no-driver text once the trip exists.
        waitUntil(() -> trip() != null && screen.findViewById(R.id.tv_no_more_driver).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_input_promote).performClick();
        shadowOf(getMainLooper()).idle();
        EditText code = dialog(screen).findViewById(R.id.edt_promote);
        code.setText("TET2016");
        dialog(screen).findViewById(R.id.tv_ok).performClick();
        // A refused code leaves the dialog open with an error on the field.
        waitUntil(() -> code.getError() != null);
        assertEquals(app.getString(R.string.Cant_use_promote_code), code.getError().toString());
        code.setText("TALTE10");
        dialog(screen).findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> dialog(screen) == null);
        // The accepted code takes 10,000 off the 20,000 fare, and the promo line shows the
        // discount.
        assertEquals("10,000 đ", ((TextView) screen.findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("-10,000 đ", ((TextView) screen.findViewById(R.id.tv_input_promote)).getText().toString());
        // A refused code whose dialog is closed before the answer: the answer finds no dialog.
        screen.findViewById(R.id.tv_input_promote).performClick();
        shadowOf(getMainLooper()).idle();
        View ok = dialog(screen).findViewById(R.id.tv_ok);
        // The lock delays the refusal until after the dialog is cancelled.
        synchronized (server.state) {
            ((EditText) dialog(screen).findViewById(R.id.edt_promote)).setText("TET2016");
            ok.performClick();
            dialog(screen).findViewById(R.id.tv_cancel).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // The OK button is enabled again once the answer has come back with no dialog to show it
        // in.
        waitUntil(ok::isEnabled);

        screen.findViewById(R.id.tv_input_message).performClick();
        shadowOf(getMainLooper()).idle();
        ((EditText) dialog(screen).findViewById(R.id.edt_message)).setText("Red hat, gate 2");
        dialog(screen).findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> dialog(screen) == null);
        assertEquals("Red hat, gate 2", ((TextView) screen.findViewById(R.id.tv_input_message)).getText().toString());
        // A message sent, then edited and the dialog closed before the answer: the screen shows
        // what the server has.
        screen.findViewById(R.id.tv_input_message).performClick();
        shadowOf(getMainLooper()).idle();
        EditText message = dialog(screen).findViewById(R.id.edt_message);
        // Gate 3 is sent, then the field is edited and the dialog cancelled while the lock holds
        // the answer back.
        synchronized (server.state) {
            message.setText("Gate 3");
            dialog(screen).findViewById(R.id.tv_ok).performClick();
            message.setText("Gate 4");
            dialog(screen).findViewById(R.id.tv_cancel).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // The screen ends up with what the server stored, not the unsent edit.
        waitUntil(() -> "Gate 3".equals(((TextView) screen.findViewById(R.id.tv_input_message)).getText().toString()));
        synchronized (server.state) {
            // The trip keeps the discount of the accepted code and the last message sent.
            assertEquals(10000, trip().d.promoCodeValue, 1e-9);
            assertEquals("Gate 3", trip().d.passengerMessage);
        }
        controller.pause().stop().destroy();
    }
}
