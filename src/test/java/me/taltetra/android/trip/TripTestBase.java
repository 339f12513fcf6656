package me.taltetra.android.trip;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
