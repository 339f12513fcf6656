/*
 * Plays a trip from the passenger's app while every driver action is sent through client calls to
 * the test server. paired sets the stage on the server first: a driver goes online at HERE with a
 * seeded rating, the passenger requests a trip, and the driver polls and accepts it. Only then is
 * PassengerPairedActivity built, with the data the request screen would pass. Each test then moves
 * the trip forward or cancels it from either side, and checks the screen, the notification and the
 * server.
 */
package me.taltetra.android.trip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.taltetra.android.R;
import me.taltetra.android.helper.AK;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PassengerPairedActivity;
import me.taltetra.sharedjava.model.AcceptPassengerRequestAPI;
import me.taltetra.sharedjava.model.ArrivedPickUpLocationAPI;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.DestroyTripAPI;
import me.taltetra.sharedjava.model.EndTripAPI;
import me.taltetra.sharedjava.model.GetPassengerUpdatedAPI;
import me.taltetra.sharedjava.model.GetRequestFromPassengerAPI;
import me.taltetra.sharedjava.model.GetUserProfileAPI;
import me.taltetra.sharedjava.model.StartTripAPI;
import me.taltetra.sharedjava.model.UpdateMyLocationAPI;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's side of a trip, the app as the passenger and the driver played through the server. */
public class PassengerTripTest extends TripTestBase {
    UserDetail d, p;
    long trip;
    /**
     * Kept so tests can recreate the screen or take it through stop, restart and destroy.
     */
    ActivityController<PassengerPairedActivity> controller;

    /**
     * Sends a location update as the given user, the way that user's own app would report it.
     */
    void moveTo(UserDetail d, double lat, double lng) {
        UpdateMyLocationAPI.Request at = new UpdateMyLocationAPI.Request();
        at.userId = d.userId;
        at.location = new me.taltetra.sharedjava.model.base.LatLng(lat, lng);
        client.call(at, d.userId, UpdateMyLocationAPI.Response.class);
    }

    /** The driver accepted the passenger's request; the paired screen opens as the request screen opens it. */
    PassengerPairedActivity paired() throws Exception {
        d = driver("Binh", "+84901000001", "Honda Wave");
        ChangeAvailableStatusAPI.Request online = new ChangeAvailableStatusAPI.Request();
        online.userId = d.userId;
        online.isAvailable = true;
        client.call(online, d.userId, ChangeAvailableStatusAPI.Response.class);
        // The driver must be online and at HERE before requestTrip targets it.
        moveTo(d, HERE.latitude, HERE.longitude);
        synchronized (server.state) {
            // Seeded so the rating dialog can show 4.5 and the new average can be checked after
            // one more rating.
            server.state.user(d.userId).d.rating.totalScore = 4.5;
            server.state.user(d.userId).d.rating.ratingCount = 2;
        }
        p = register("Lan", "lan@example.com", "+84902000002");
        trip = requestTrip(p, d, 12000);
        GetRequestFromPassengerAPI.Request poll = new GetRequestFromPassengerAPI.Request();
        poll.driverId = d.userId;
        // The driver's poll returns the trip detail that the screen is given below.
        GetRequestFromPassengerAPI.Response request = client.call(poll, d.userId, GetRequestFromPassengerAPI.Response.class);
        AcceptPassengerRequestAPI.Request accept = new AcceptPassengerRequestAPI.Request();
        accept.tripId = trip;
        accept.driverId = d.userId;
        assertTrue(client.call(accept, d.userId, AcceptPassengerRequestAPI.Response.class).isSuccess);
        signIn(p);
        // The intent carries what PassengerPairedActivity.Data.setData packs from the trip detail,
        // the trip id and the driver's profile as others see it.
        controller = Robolectric.buildActivity(PassengerPairedActivity.class,
                new android.content.Intent(app, PassengerPairedActivity.class).putExtra(AK.DATA_KEY,
                        PassengerPairedActivity.Data.setData(request.tripDetail, trip, profile(d))))
                .setup();
        // Two seconds of looper time let the new screen's first scheduled work run before the test
        // starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller.get();
    }

    /** The user as the server gives it to others (the request screen has it from CreateTripAPI). */
    UserDetail profile(UserDetail u) {
        GetUserProfileAPI.Request q = new GetUserProfileAPI.Request();
        // The driver's profile is asked for with p as the caller, so paired must set p before
        // calling this.
        q.userId = q.ownerId = u.userId;
        return client.call(q, p.userId, UserDetail.class);
    }

    @Test
    public void passengerFollowsTheDriverToTheEndAndRatesHim() throws Exception {
        PassengerPairedActivity screen = paired();
        // The screen must still show the driver and keep the notification after a stop and
        // restart.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Binh", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Honda Wave", ((TextView) screen.findViewById(R.id.tv_bike)).getText().toString());
        assertEquals(app.getString(R.string.passenger_see_driver_coming), notificationTitle());

        moveTo(d, 10.7730, 106.6990);
        // The marker moves asynchronously; the wait counts it only once the first marker sits at
        // the new latitude 10.7730.
        waitUntil(() -> !map(screen).getMarkers().isEmpty() && map(screen).getMarkers().get(0).getPosition().latitude == 10.7730);
        assertEquals(R.drawable.pin_bike, map(screen).getMarkers().get(0).getIcon().resourceId);

        ArrivedPickUpLocationAPI.Request arrived = new ArrivedPickUpLocationAPI.Request();
        arrived.tripId = trip;
        arrived.driverId = d.userId;
        client.call(arrived, d.userId, ArrivedPickUpLocationAPI.Response.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.Driver_come), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(app.getString(R.string.passenger_see_driver_come), notificationTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the arrival alert is confirmed, only that one dialog may have been shown, so the
        // arrival is announced once.
        assertEquals("told once", 1, ShadowDialog.getShownDialogs().size());

        StartTripAPI.Request start = new StartTripAPI.Request();
        start.tripId = trip;
        start.driverId = d.userId;
        client.call(start, d.userId, StartTripAPI.Response.class);
        waitUntil(() -> !map(screen).getPolylines().isEmpty());
        assertEquals(screen.getString(R.string.Going), screen.getSupportActionBar().getTitle().toString());

        EndTripAPI.Request end = new EndTripAPI.Request();
        end.tripId = trip;
        end.driverId = d.userId;
        client.call(end, d.userId, EndTripAPI.Response.class);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals("Binh", text(rating, R.id.tv_name));
        // tv_rank shows the seeded 4.5.
        assertEquals("4.5", text(rating, R.id.tv_rank));
        assertEquals(d.getVnFullName(), text(rating, R.id.tv_user_info1));
        rate(rating, "Safe driver");
        waitUntil(screen::isFinishing);
        synchronized (server.state) {
            assertEquals(4, server.state.trip(trip).driverRated);
            assertEquals("Safe driver", server.state.user(d.userId).d.userRatingDetails.get(0).comment);
            // (4.5 × 2 + 4) / 3 = 13 / 3 ≈ 4.333: the seeded two-rating average with the new 4
            // folded in.
            assertEquals((4.5 * 2 + 4) / 3, server.state.user(d.userId).d.rating.totalScore, 1e-9);
        }
        assertEquals("the next rating starts without a comment", "", nextComment());
        assertEquals(null, notificationTitle());
    }

    @Test
    public void passengerCallsAndCancelsAndTheDriverIsTold() throws Exception {
        paired();
        // A rotation rebuilds the screen without opening the main screen over it.
        controller.recreate();
        // Nothing else may have been started by the rebuild.
        assertNull(shadowOf(app).getNextStartedActivity());
        PassengerPairedActivity screen = controller.get();
        screen.findViewById(R.id.tv_call).performClick();
        // +84901000001 is the number the driver was created with.
        assertEquals("tel:+84901000001", shadowOf(app).getNextStartedActivity().getData().toString());
        tapNotification(R.id.img_phone);
        assertEquals("tel:+84901000001", shadowOf(app).getNextStartedActivity().getData().toString());

        screen.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();
        // Destroying the cancelled screen opens MainActivity exactly once; the second read finds
        // nothing further.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(null, notificationTitle());
        GetPassengerUpdatedAPI.Request updates = new GetPassengerUpdatedAPI.Request();
        updates.tripId = trip;
        updates.passengerId = p.userId;
        // The driver's poll for this trip must report DESTROYED.
        assertEquals(AC.UpdatedStatus.DESTROYED, client.call(updates, d.userId, GetPassengerUpdatedAPI.Response.class).type);
    }

    @Test
    public void driverCancelIsSeenByThePassenger() throws Exception {
        PassengerPairedActivity screen = paired();
        DestroyTripAPI.Request cancel = new DestroyTripAPI.Request();
        cancel.tripId = trip;
        cancel.userId = d.userId;
        // The driver cancels. The passenger sees Trip_destroyed with its own notification title,
        // and the notification goes away once the alert is confirmed.
        client.call(cancel, d.userId, DestroyTripAPI.Response.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.Trip_destroyed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(app.getString(R.string.passenger_see_trip_destroy), notificationTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(null, notificationTitle());
    }
}
