/*
 * Tracks the passenger's side of one trip as a service that is both bound and started sticky. On
 * creation it registers on the EventBus and uploads the last known location, then re-uploads each
 * CurrentLocationUpdate. A client binds through PassengerServiceBinder and calls updateDriver with
 * the paired driver and trip, which raises a foreground notification, before starting the polls.
 * pullDriverUpdate and pullDriverUpdateLocation each issue themselves again after every completion
 * or error while the service runs, reporting status changes and driver positions to an
 * IPassengerDo callback on the main thread. Rating, cancelling the trip and checking the user's
 * status are single server calls reporting to that callback.
 */
package me.taltetra.android.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import me.taltetra.android.R;
import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.PollingUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.CurrentLocationUpdate;
import me.taltetra.android.event.StopPassengerService;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.sharedjava.model.DestroyTripAPI;
import me.taltetra.sharedjava.model.GetDriverUpdatedAPI;
import me.taltetra.sharedjava.model.GetLocationUpdatedAPI;
import me.taltetra.sharedjava.model.GetUserProfileAPI;
import me.taltetra.sharedjava.model.RatingTripAPI;
import me.taltetra.sharedjava.model.UpdateMyLocationAPI;
import me.taltetra.sharedjava.model.base.LatLng;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.base.UserReason;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PassengerService extends Service {
    /**
     * Values of passengerState; pullDriverUpdate sets ARRIVED through DESTROYED from the driver's
     * reported status, and beFree sets OUT_TRIP.
     */
    public static final int STATE_ARRIVED = 1;
    public static final int STATE_GO = 2;
    public static final int STATE_PAIRED = 3;
    public static final int STATE_END_TRIP = 4;
    public static final int STATE_DESTROYED = 5;
    public static final int STATE_OUT_TRIP = 7;

    /**
     * Returned from every bind, so each client gets this same instance.
     */
    IBinder mBinder = new PassengerServiceBinder();

    /**
     * Gates the self-repeating polls: true from onCreate until onDestroy or stopService, after
     * which the next completion or error stops issuing requests.
     */
    private boolean isRunning = false;

    /**
     * Volatile so a write from a poll callback is visible to any thread that reads it through
     * getPassengerState.
     */
    private volatile int passengerState;

    /**
     * Set together by updateDriver; the notification, both polls and rating dereference
     * driverDetail, so updateDriver must run before any of them.
     */
    private UserDetail driverDetail;
    private TripDetail tripDetail;
    /**
     * Sent with every poll, rating and cancel request to name the current trip.
     */
    private long tripId;


    public int getPassengerState() {
        return passengerState;
    }

    public void setPassengerState(int passengerState) {
        this.passengerState = passengerState;
    }

    /**
     * Marks the passenger as outside a trip without stopping the polls or the service.
     */
    public void beFree() {
        passengerState = STATE_OUT_TRIP;
    }

    public void go(Context context) {
        // Starts the PassengerServiceTest service through the caller's context.
        context.startService(new Intent(context, PassengerServiceTest.class));
    }


    /**
     * Local binder: clients in the same process get the service object itself and call its methods
     * directly.
     */
    public class PassengerServiceBinder extends Binder {
        public PassengerService getPassengerServiceInstance() {
            return PassengerService.this;
        }
    }

    public UserDetail getDriverDetail() {
        return driverDetail;
    }


    public long getTripId() {
        return tripId;
    }

    public TripDetail getTripDetail() {
        return tripDetail;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.e("PASSENGER SERVICE CREATE");
        // Registered before the location upload below so later CurrentLocationUpdate events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        TalteTraApp.get(this).inject(this);

        isRunning = true;
        passengerState = STATE_PAIRED;
        passengerState = 0;
        pollingUtil = new PollingUtil(this);
        // Built before the upload on the next line, which calls through it.
        apiLogic = new ApiLogic(new ApiClient(new OkHttpClient(), new Gson(), this), this);
        // Sends the last fix stored by LocationService right away; AS.currentLocation must already
        // be set when the service is created.
        updateLocation(AS.currentLocation.latitude, AS.currentLocation.longitude);
    }

    /**
     * Builds a custom-layout notification with the driver's avatar and a call button and puts the
     * service in the foreground. When ring is true the notification cannot be swiped away and uses
     * the default vibration, sound and lights.
     */
    private void startPairedNotification(String titleString, boolean ring) {
        int icon = R.drawable.ic_app;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, getString(R.string.app_name), when);

        // The title line carries the caller's text, the second line a fixed prompt to open the
        // app.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti_passenger_paired);
        contentView.setTextViewText(R.id.title, titleString);
        contentView.setTextViewText(R.id.text, getString(R.string.Click_to_open_app));

        // set avatar
        ImageLoader.getInstance().loadImage(driverDetail.avatar,
                new ImageSize(Utils.dptopx(getApplicationContext(), 60), Utils.dptopx(getApplicationContext(), 60)), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Called when the asynchronous avatar load, sized 60 dp square in pixels,
                        // completes; failure and cancellation leave the image view unchanged.
                        contentView.setImageViewBitmap(R.id.img_avatar, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        // Tapping the phone icon sends ACTION_PASSENGER_CALL as a broadcast to
        // ServiceCommunicateBroadcastReceiver.
        Intent communicateBroadcastReceiver = new Intent(getApplicationContext(), ServiceCommunicateBroadcastReceiver.class);
        communicateBroadcastReceiver.setAction(ServiceCommunicateBroadcastReceiver.ACTION_PASSENGER_CALL);
        PendingIntent communicateBroadcastPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, communicateBroadcastReceiver, 0);
        contentView.setOnClickPendingIntent(R.id.img_phone, communicateBroadcastPendingIntent);

        notification.contentView = contentView;


        Intent notificationIntent = new Intent(this, MainActivity.class);


        // Tapping the rest of the notification opens MainActivity.
        notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        if (ring) {
            //add vibrate
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }

        // The fixed ID 1001 means each call replaces the previous notification instead of adding
        // another.
        startForeground(1001, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent is otherwise ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("PASSENGER SERVICE DESTROYED");
        // Cleared so pending poll callbacks stop issuing new requests.
        isRunning = false;
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CurrentLocationUpdate event) {
        // Forwards each position posted by LocationService to the server while this service is
        // registered.
        updateLocation(event.currentLocation.latitude, event.currentLocation.longitude);
    }

    public void onEventMainThread(StopPassengerService event) {
        // Lets other components end the service through the EventBus without binding.
        stopService();
    }

    /**
     * Removes the foreground notification, stops the service and halts both poll loops; clients
     * still bound keep the service alive until they unbind.
     */
    public void stopService() {
        stopForeground(true);
        stopSelf();
        isRunning = false;
    }

    /**
     * Assigned in onCreate; pollingUtil serves the repeating driver polls and apiLogic the single
     * calls.
     */
    PollingUtil pollingUtil;
    ApiLogic apiLogic;

    /**
     * Must be called before any poll, rating or notification, since they read driverDetail; the
     * first notification does not ring.
     */
    public void updateDriver(UserDetail driverDetail, long tripId, TripDetail tripDetail) {
        this.driverDetail = driverDetail;
        this.tripId = tripId;
        this.tripDetail = tripDetail;
        startPairedNotification(getString(R.string.passenger_see_driver_coming), false);
    }

    /**
     * Sends the current user's position; both subscribe and observe use new threads because the
     * result is only logged. Errors are printed and not retried.
     */
    private void updateLocation(double lat, double lng) {
        final UpdateMyLocationAPI.Request request = new UpdateMyLocationAPI.Request();
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        request.location = new LatLng(lat, lng);
        apiLogic.callServer(request, UpdateMyLocationAPI.Response.class).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread()).subscribe(new Action1<UpdateMyLocationAPI.Response>() {
                    @Override
                    public void call(UpdateMyLocationAPI.Response response) {
                        LogUtil.e("Passenger update location: " + request.location.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }


    /**
     * Asks for the driver's next status change on the current trip and, on the main thread, maps
     * it to a state, a callback and a ringing notification, e.g. STARTED sets STATE_GO, calls
     * seeDriverStartTrip and rings with the trip-start text. Response types outside the four cases
     * change nothing.
     */
    public void pullDriverUpdate(final IPassengerDo iPassengerDo) {
        GetDriverUpdatedAPI.Request request = new GetDriverUpdatedAPI.Request();
        request.driverId = driverDetail.userId;
        request.tripId = tripId;
        pollingUtil.callServer(request, GetDriverUpdatedAPI.Response.class)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDriverUpdatedAPI.Response>() {
                    @Override
                    public void call(GetDriverUpdatedAPI.Response response) {

                        // driver update types: 3 arrived, 4 trip started, 5 trip ended, 6 trip destroyed
                        switch (response.type) {
                            case AC.UpdatedStatus.ARRIVED:
                                passengerState = STATE_ARRIVED;
                                iPassengerDo.seeDriverArrived();
                                startPairedNotification(getString(R.string.passenger_see_driver_come), true);

                                break;
                            case AC.UpdatedStatus.STARTED:
                                passengerState = STATE_GO;
                                iPassengerDo.seeDriverStartTrip();
                                startPairedNotification(getString(R.string.passenger_see_trip_start), true);

                                break;
                            case AC.UpdatedStatus.ENDED:
                                passengerState = STATE_END_TRIP;
                                iPassengerDo.seeDriverFinishTrip();
                                startPairedNotification(getString(R.string.passenger_see_trip_end), true);

                                break;
                            case AC.UpdatedStatus.DESTROYED:
                                passengerState = STATE_DESTROYED;
                                iPassengerDo.seeDriverDestroyedTrip();
                                startPairedNotification(getString(R.string.passenger_see_trip_destroy), true);
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Repeats the same poll after an error while the service runs; calling
                        // this method again starts a second, separate loop.
                        if (isRunning) {
                            pullDriverUpdate(iPassengerDo);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion also repeats the poll, so one call keeps the status loop
                        // going until isRunning turns false.
                        if (isRunning) {
                            pullDriverUpdate(iPassengerDo);
                        }
                    }
                });
    }

    /**
     * Same looping pattern as pullDriverUpdate, but for the driver's position on the current trip.
     */
    public void pullDriverUpdateLocation(final IPassengerDo iPassengerDo) {
        GetLocationUpdatedAPI.Request request = new GetLocationUpdatedAPI.Request();
        // The driver is passed as the partner whose position is wanted.
        request.partnerId = driverDetail.userId;
        request.tripId = tripId;
        pollingUtil.callServer(request, GetLocationUpdatedAPI.Response.class).
                subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetLocationUpdatedAPI.Response>() {
                    @Override
                    public void call(GetLocationUpdatedAPI.Response response) {
                        // A null response is skipped; the completion handler still issues the next
                        // poll.
                        if (response != null) {
                            iPassengerDo.seeDriverUpdateLocation(response.location);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isRunning) {
                            pullDriverUpdateLocation(iPassengerDo);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (isRunning) {
                            pullDriverUpdateLocation(iPassengerDo);
                        }
                    }
                });
    }


    /**
     * Rates the driver of the current trip with the given score and comment; only success reaches
     * afterRating, and an error is just printed.
     */
    public void rating(final IPassengerDo iPassengerDo, int score, String comment) {
        RatingTripAPI.Request request = new RatingTripAPI.Request();
        // The rated user is the driver, not the current user.
        request.userId = driverDetail.userId;
        request.tripId = tripId;
        request.comment = comment;
        request.score = score;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        iPassengerDo.afterRating();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Cancels the current trip as this user with the given reason type and text; destroyTrip is
     * called only on success, an error is just printed.
     */
    public void destroy(final IPassengerDo iPassengerDo, int type, String description) {
        DestroyTripAPI.Request request = new DestroyTripAPI.Request();
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        request.tripId = tripId;
        request.reason = new UserReason();
        request.reason.description = description;
        request.reason.reasonType = type;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        iPassengerDo.destroyTrip();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Callbacks for the polls and single calls, each delivered on the main thread by observeOn.
     */
    public interface IPassengerDo {
        void seeDriverArrived();

        void seeDriverStartTrip();

        void seeDriverFinishTrip();

        void seeDriverDestroyedTrip();

        void seeDriverUpdateLocation(LatLng latLng);

        void afterRating();

        void destroyTrip();

        void seeStatus(int statusCode);
    }


    /**
     * Fetches the current user's own profile, since user and owner IDs are both that user, and
     * reports its status code; a null callback is allowed and the result is then dropped.
     */
    public void checkStatus(final IPassengerDo iPassengerDo) {
        GetUserProfileAPI.Request request = new GetUserProfileAPI.Request();
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        request.ownerId = AS.getMyDetail(getApplicationContext()).userId;
        apiLogic.callServer(request, GetUserProfileAPI.Response.class).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetUserProfileAPI.Response>() {
                    @Override
                    public void call(GetUserProfileAPI.Response response) {
                        if (iPassengerDo != null) {
                            iPassengerDo.seeStatus(response.status);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }
}
