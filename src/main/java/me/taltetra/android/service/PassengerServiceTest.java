/*
 * Runs a passenger's trip flow against the server as a service that can be both started and bound.
 * createTrip stores the trip id from the server's response, and requestDriver and pullDriverUpdate
 * send whatever id is stored when they are called, so before a create-trip response arrives they
 * send 0. Each request goes through ApiLogic or PollingUtil, and its callbacks run on a new
 * thread, which is why passengerState and isRunning are volatile. The service registers on the
 * default EventBus in onCreate and unregisters in onDestroy, and a StopPassengerService event
 * stops it. Bound clients reach the instance through the binder that onBind returns.
 */
package me.taltetra.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.PollingUtil;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.StopPassengerService;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.GetDriverUpdatedAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.UpdateMyLocationAPI;
import me.taltetra.sharedjava.model.base.LatLng;
import me.taltetra.sharedjava.model.base.Location;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PassengerServiceTest extends Service {
    /**
     * Returned to every bound client; it hands back this same service instance, so clients call
     * its methods directly.
     */
    IBinder mBinder = new PassengerServiceBinder();

    ApiLogic apiLogic;
    PollingUtil pollingUtil;


    /**
     * Progress codes held in passengerState: 0 on creation, 1 once a trip is created, and 2 once a
     * driver request gets a response.
     */
    private final int STATE_FREE = 0;
    private final int STATE_CREATED_TRIP = 1;
    private final int STATE_SEE_DRIVER = 2;
    private final int STATE_PAIRED = 3;
    /**
     * Written from response callbacks on worker threads and read on other threads, so it is
     * volatile to keep every thread seeing the latest value.
     */
    private volatile int passengerState = STATE_FREE;

    /**
     * Read at call time by requestDriver and pullDriverUpdate, and written only by the create-trip
     * response callback.
     */
    private long tripId;

    /**
     * Cleared in onDestroy, so pullDriverUpdate stops starting new polls.
     */
    private volatile boolean isRunning = true;

    /**
     * Starts the service through the caller's context; a started service keeps running after its
     * clients unbind, until stopSelf runs.
     */
    public void go(Context context) {
        context.startService(new Intent(context, PassengerServiceTest.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is needed before StopPassengerService events can reach onEventMainThread;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        TalteTraApp.get(this).inject(this);

        passengerState = STATE_FREE;
        pollingUtil = new PollingUtil(this);
        // Each service instance builds its own HTTP client, Gson and ApiLogic.
        apiLogic = new ApiLogic(new ApiClient(new OkHttpClient(), new Gson(), this), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before unregistering, so a poll callback that fires after destruction does not
        // start another request.
        isRunning = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread method name.
     */
    public void onEventMainThread(StopPassengerService stopPassengerService) {
        stopService();
    }

    public void stopService() {
        stopSelf();
    }

    public void createTrip() {
        CreateTripAPI.Request request = new CreateTripAPI.Request();
        Location location = new Location();
        location.address = "Hồ văn huê";
        location.lat = 10.14713;
        location.lng = 106.3841;

        request.distance = 10;
        request.endLocation = location;
        request.passengerId = 1234;
        request.price = 10000;
        request.startLocation = location;

        // Callbacks run on a new thread rather than the main thread, so they only record the state
        // and trip id and never touch views.
        apiLogic.callServer(request, CreateTripAPI.Response.class)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<CreateTripAPI.Response>() {
                    @Override
                    public void call(CreateTripAPI.Response response) {
                        passengerState = STATE_CREATED_TRIP;
                        tripId = response.tripId;

                        LogUtil.e("Trip create: " + response.tripId);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void requestDriver() {
        final RequestDriverAPI.Request request = new RequestDriverAPI.Request();
        request.driverId = 2345;
        request.passengerId = 1234;
        request.tripId = tripId;

        // Time is logged in whole seconds (milliseconds / 1000), so it can be matched against the
        // response log line below.
        LogUtil.e("Passenger request driver " + request.driverId + " at " + System.currentTimeMillis()/1000);

        apiLogic.callServer(request, RequestDriverAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Action1<RequestDriverAPI.Response>() {
            @Override
            public void call(RequestDriverAPI.Response response) {
                LogUtil.e("Passenger seen driver accepted: " + response.driverId + " at " + System.currentTimeMillis()/1000);
                // Marks that a driver answered; completion then runs after this callback.
                passengerState = STATE_SEE_DRIVER;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }, new Action0() {
            @Override
            public void call() {
                if (passengerState == STATE_SEE_DRIVER) {

                }
            }
        });
    }

    public void updateLocation() {
        final UpdateMyLocationAPI.Request request = new UpdateMyLocationAPI.Request();
        request.userId = 1234;
        request.location = new LatLng(10.1234, 106.134);

        apiLogic.callServer(request, UpdateMyLocationAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Action1<UpdateMyLocationAPI.Response>() {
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
     * Each poll starts the next one from its error or completion callback, so polling continues
     * until the service is destroyed.
     */
    public void pullDriverUpdate() {
        GetDriverUpdatedAPI.Request request = new GetDriverUpdatedAPI.Request();
        request.driverId = 2345;
        request.tripId = tripId;

        // A successful poll only logs the update type; the next poll starts from the completion
        // handler, or from the error handler if the call fails.
        pollingUtil.callServer(request, GetDriverUpdatedAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Action1<GetDriverUpdatedAPI.Response>() {
            @Override
            public void call(GetDriverUpdatedAPI.Response response) {
                LogUtil.e("Passenger see driver update: " + response.type);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();

                // Retries at once after a failure, with no delay, for as long as the service is
                // alive.
                if (isRunning) {
                    pullDriverUpdate();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                if (isRunning) {
                    pullDriverUpdate();
                }

            }
        });
    }


    /**
     * Returns the enclosing service object itself, so it serves only clients in the same process.
     */
    public class PassengerServiceBinder extends Binder {
        public PassengerServiceTest getPassengerServiceInstance() {
            return PassengerServiceTest.this;
        }
    }
}
