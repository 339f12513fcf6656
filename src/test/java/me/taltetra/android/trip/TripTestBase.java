package me.taltetra.android.trip;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.logic.viewlogic.PassengerPairedLogic;
import me.taltetra.android.view.activity.CommentActivity;
import me.taltetra.sharedjava.model.AddBikeAPI;
import me.taltetra.sharedjava.model.ConfirmVerifiedUserAPI;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.UpdateMyCurrentBikeAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trips: services are bound for real (Robolectric's bindRealServices), long polls are short, and
 * the singletons a process restart would clear are cleared between tests.
 */
public abstract class TripTestBase extends BackendTestBase {
    /** Near Ben Thanh Market, where the trips start. */
    static final LatLng HERE = new LatLng(10.7720, 106.6980);

    @Before
    public void tripSetUp() {
        System.setProperty("robolectric.bindRealServices", "true");
        server.state.pollHold = 300;
        AS.isPassenger = true;
        AS.inDriverScreen = false;
        AS.comment = "";
        AS.currentLocation = HERE;
    }

    @After
    public void tripTearDown() throws Exception {
        System.clearProperty("robolectric.bindRealServices");
        AS.isPassenger = true;
        AS.inDriverScreen = false;
        AS.currentLocation = AS.HOCHIMINH_LOCATION;
        for (Class<?> c : new Class<?>[]{DriverLogic.class, PassengerPairedLogic.class, EventBus.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** A verified driver; with a current bike when a model is given. */
    UserDetail driver(String name, String phone, String bikeModel) {
        UserDetail d = register(name, name.toLowerCase() + "@example.com", phone);
        ConfirmVerifiedUserAPI.Request verify = new ConfirmVerifiedUserAPI.Request();
        verify.userId = d.userId;
        client.call(verify, -1, ConfirmVerifiedUserAPI.Response.class);
        if (bikeModel != null) {
            AddBikeAPI.Request bike = new AddBikeAPI.Request();
            bike.userId = d.userId;
            bike.model = bikeModel;
            bike.licensePlate = "59X1-12345";
            d = client.call(bike, d.userId, UserDetail.class);
            UpdateMyCurrentBikeAPI.Request current = new UpdateMyCurrentBikeAPI.Request();
            current.userId = d.userId;
            current.bikeId = d.currentBikeId = d.bikes.get(0).bikeId;
            client.call(current, d.userId, UpdateMyCurrentBikeAPI.Response.class);
        }
        return d;
    }

    /** The passenger's trip from Ben Thanh Market to Notre-Dame Cathedral, asked of the driver. */
    long requestTrip(UserDetail passenger, UserDetail driver) {
        CreateTripAPI.Request trip = new CreateTripAPI.Request();
        trip.passengerId = passenger.userId;
        trip.startLocation.lat = 10.7725;
        trip.startLocation.lng = 106.6980;
        trip.startLocation.address = "Ben Thanh Market";
        trip.endLocation.lat = 10.7798;
        trip.endLocation.lng = 106.6990;
        trip.endLocation.address = "Notre-Dame Cathedral";
        trip.distance = 1.2;
        trip.price = 12000;
        long tripId = client.call(trip, passenger.userId, CreateTripAPI.Response.class).tripId;
        RequestDriverAPI.Request ask = new RequestDriverAPI.Request();
        ask.tripId = tripId;
        ask.passengerId = passenger.userId;
        ask.driverId = driver.userId;
        client.call(ask, passenger.userId, RequestDriverAPI.Response.class);
        return tripId;
    }

    /** Reads the server's state while the app may be calling it. */
    boolean onServer(BooleanSupplier read) {
        synchronized (server.state) {
            return read.getAsBoolean();
        }
    }

    /** The app's foreground notification as shown, or null when none is. */
    View notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1001);
        return n == null ? null : n.contentView.apply(app, null);
    }

    String notificationTitle() {
        View n = notification();
        return n == null ? null : ((TextView) n.findViewById(R.id.title)).getText().toString();
    }

    /** Taps a button of the app's foreground notification. */
    void tapNotification(int id) {
        notification().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The map the screen's MapView shows. */
    GoogleMap map(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        return map[0];
    }

    /** Gives four stars with a comment written in CommentActivity, then Done. */
    void rate(Dialog rating, String comment) {
        rating.findViewById(R.id.star4).performClick();
        rating.findViewById(R.id.tv_leave_comment).performClick();
        CommentActivity edit = startNext(CommentActivity.class);
        ((EditText) edit.findViewById(R.id.edt_comment)).setText(comment);
        edit.onOptionsItemSelected(shadowOf(edit).getOptionsMenu().findItem(R.id.screen_action));
        rating.findViewById(R.id.btn_done).performClick();
    }

    /** The comment CommentActivity offers when opened for the next rating. */
    String nextComment() {
        CommentActivity edit = Robolectric.buildActivity(CommentActivity.class).setup().get();
        return ((EditText) edit.findViewById(R.id.edt_comment)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
