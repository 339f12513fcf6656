package me.taltetra.android;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendClient;
import backend.BackendServer;
import de.greenrobot.event.EventBus;
import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.sharedjava.model.ActivatePhoneNumberAPI;
import me.taltetra.sharedjava.model.AddBikeAPI;
import me.taltetra.sharedjava.model.ConfirmVerifiedUserAPI;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.GetActivationCodeAPI;
import me.taltetra.sharedjava.model.RegisterAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.UpdateMyCurrentBikeAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement for each test and stores its address in the server-address setting,
 * as StartApp does; the user has allowed the app's permissions.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected Application app;
    protected BackendServer server;
    /** Plays other users through the server's API. */
    protected BackendClient client;
    /** What would have crashed the app: RxJava hands main-thread errors to the thread's handler. */
    private Throwable crash;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        client = new BackendClient(server);
        AP.saveData(app, AConst.KEY_MAIN_SERVER_ADDRESS, server.url());
        AS.setMyDetail(app, null);
        // Screens of earlier tests are still subscribed to the event bus: start with a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @After
    public void stopBackend() {
        server.stop();
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
    }

    /** Registers a user through the server's API (phone activation, then sign-up); password "secret". */
    protected UserDetail register(String givenName, String email, String phone) {
        GetActivationCodeAPI.Request code = new GetActivationCodeAPI.Request();
        code.phoneNumber = phone;
        client.call(code, -1, GetActivationCodeAPI.Response.class);
        ActivatePhoneNumberAPI.Request activate = new ActivatePhoneNumberAPI.Request();
        activate.phoneNumber = phone;
        activate.activationCode = server.lastCode(phone);
        client.call(activate, -1, ActivatePhoneNumberAPI.Response.class);
        RegisterAPI.Request request = new RegisterAPI.Request();
        request.givenName = givenName;
        request.familyName = "Nguyen";
        request.middleName = "Van";
        request.email = email;
        request.phone = phone;
        request.password = "secret";
        request.intro = "Hello";
        request.sex = 1;
        request.socialType = 1;
        return client.call(request, -1, RegisterAPI.Response.class);
    }

    /** A verified driver; with a current bike when a model is given. */
    protected UserDetail driver(String name, String phone, String bikeModel) {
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
    protected long requestTrip(UserDetail passenger, UserDetail driver, double price) {
        CreateTripAPI.Request trip = new CreateTripAPI.Request();
        trip.passengerId = passenger.userId;
        trip.startLocation.lat = 10.7725;
        trip.startLocation.lng = 106.6980;
        trip.startLocation.address = "Ben Thanh Market";
        trip.endLocation.lat = 10.7798;
        trip.endLocation.lng = 106.6990;
        trip.endLocation.address = "Notre-Dame Cathedral";
        trip.distance = 1.2;
        trip.price = price;
        long tripId = client.call(trip, passenger.userId, CreateTripAPI.Response.class).tripId;
        RequestDriverAPI.Request ask = new RequestDriverAPI.Request();
        ask.tripId = tripId;
        ask.passengerId = passenger.userId;
        ask.driverId = driver.userId;
        client.call(ask, passenger.userId, RequestDriverAPI.Response.class);
        return tripId;
    }

    /** The map the screen's MapView shows. */
    protected GoogleMap map(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        return map[0];
    }

    /** Points the app at a server that no longer answers, as when the network is down; returns the working address. */
    protected String goOffline() throws IOException {
        String address = AP.getStringData(app, AConst.KEY_MAIN_SERVER_ADDRESS);
        BackendServer down = BackendServer.start(0);
        down.stop();
        AP.saveData(app, AConst.KEY_MAIN_SERVER_ADDRESS, down.url());
        return address;
    }

    /** Stores the user in the app as a finished email login does. */
    protected void signIn(UserDetail user) {
        AP.saveData(app, "email_key", user.email);
        AP.saveData(app, "password_key", "secret");
        AS.setMyDetail(app, user);
        AP.saveData(app, "myId", user.userId);
    }

    /** Runs the main looper until the condition holds: network replies come back on other threads. */
    protected void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Starts the activity that the app asked for last, as Android would. */
    protected <T extends Activity> T startNext(Class<T> expected) {
        return buildNext(expected).get();
    }

    /** The same, keeping the controller to leave the screen later. */
    protected <T extends Activity> ActivityController<T> buildNext(Class<T> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * The user leaves a screen while its request is on the way: the server holds its answer until
     * the screen (opened or tapped by the given steps) is destroyed, then the late answer comes.
     */
    protected void leaveBeforeTheAnswer(Callable<ActivityController<?>> send) throws Exception {
        synchronized (server.state) {
            send.call().pause().stop().destroy();
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Plays the camera: writes a small photo where the app asked for it (a tap on the view) and returns OK. */
    protected void takePhoto(Activity activity, View image) throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        image.performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        Intent camera = asked;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = (Intent) camera.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        }
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /** The device's media store, as far as the camera intent needs it: file scans keep the file's Uri. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
