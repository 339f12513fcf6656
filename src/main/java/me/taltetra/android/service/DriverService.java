/*
 * Runs the driver side of a ride as a foreground service that drives a state machine held in
 * driverState: free, seeing a passenger request, paired, met, trip started, trip ended, destroyed
 * or stopped. While free it polls the server for passenger requests and stores the trip id,
 * passenger and trip details from the first one it accepts to show. Later calls (accept, meet,
 * start, end, rate, destroy and the passenger polls) all send that stored tripId. Each state
 * change goes through checkState, which swaps the foreground notification and posts a
 * CheckStateEvent. Results reach the UI through IDriverDo callbacks on the main thread, and a
 * 55-minute timer resends the driver location after each successful upload.
 */
package me.taltetra.android.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import me.taltetra.android.R;
import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.PollingUtil;
import me.taltetra.android.event.CheckStateEvent;
import me.taltetra.android.event.CurrentLocationUpdate;
import me.taltetra.android.event.StopDriverService;
import me.taltetra.android.event.UpdateViewAfterAcceptTripEvent;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.AlertDialogHelper;
import me.taltetra.android.helper.TimerHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.dialog.SeePassengerRequestDialog;
import me.taltetra.sharedjava.model.AcceptPassengerRequestAPI;
import me.taltetra.sharedjava.model.ArrivedPickUpLocationAPI;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.DestroyTripAPI;
import me.taltetra.sharedjava.model.EndTripAPI;
import me.taltetra.sharedjava.model.GetLocationUpdatedAPI;
import me.taltetra.sharedjava.model.GetPassengerUpdatedAPI;
import me.taltetra.sharedjava.model.GetRequestFromPassengerAPI;
import me.taltetra.sharedjava.model.RatingTripAPI;
import me.taltetra.sharedjava.model.StartTripAPI;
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

public class DriverService extends Service {
    /**
     * The state codes stored in driverState; STATE_STOP is -1 so that it cannot match any live
     * state, and it is set both by lockFlag and onDestroy.
     */
    public static final int STATE_FREE = 0;
    public static final int STATE_SEE_PASSENGER = 1;
    public static final int STATE_PAIRED = 2;
    public static final int STATE_MEET = 3;
    public static final int STATE_TRIP_STARTED = 4;
    public static final int STATE_TRIP_END = 5;
    public static final int STATE_DESTROY = 6;
    public static final int STATE_STOP = -1;
    /**
     * Returned from onBind, so bound clients reach this same instance through
     * getDriverServiceInstance.
     */
    IBinder mBinder = new DriverServiceBinder();
    /**
     * Volatile so that a write made in one thread's callback is seen by any other thread reading
     * getDriverState; the poll callbacks read it again before acting because it can change while a
     * request is in flight.
     */
    private volatile int driverState = STATE_FREE;
    /**
     * Set only in getRequest when a request is shown, and then reused as the trip for accept,
     * meet, start, end, rating, destroy and both passenger polls.
     */
    private long tripId;
    private UserDetail passengerDetail;
    private TripDetail tripDetail;
    /**
     * Set true only when an accept succeeds while the driver screen is not showing; isInTrip reads
     * and clears it.
     */
    private boolean inTrip = false;
    private PollingUtil pollingUtil;
    private ApiLogic apiLogic;
    /**
     * Together with lastRejectPassenger, stops the same passenger's request from being shown again
     * too soon; despite its name, lastRejectPassenger holds the id of the last passenger shown,
     * rejected or not.
     */
    private long lastSeePassengerTime;
    private long lastRejectPassenger;

    /**
     * Drives the repeated location upload scheduled at the end of updateLocation; it is stopped in
     * onDestroy.
     */
    private TimerHelper timerHelper = new TimerHelper();

    public DriverService() {
    }

    /**
     * Starting the service runs onStartCommand, which resets the state to STATE_FREE; polling
     * itself begins only with start or updateState.
     */
    public void go(Context context) {
        context.startService(new Intent(context, DriverService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public int getDriverState() {
        return driverState;
    }

    /**
     * After this, pending getRequest results are dropped because they require STATE_FREE, and both
     * passenger polls stop at their next round.
     */
    public void lockFlag() {
        driverState = STATE_STOP;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the two onEventMainThread handlers
        // receive events only for the life of the service.
        LogUtil.e("DRIVER SERVICE CREATE");
        EventBus.getDefault().register(this);
        pollingUtil = new PollingUtil(this);
        apiLogic = new ApiLogic(new ApiClient(new OkHttpClient(), new Gson(), this), this);
        // Only the latitude is compared: if it still equals the HOCHIMINH_LOCATION latitude, no
        // position is sent now, and the next CurrentLocationUpdate event sends one.
        if (AS.currentLocation.latitude != AS.HOCHIMINH_LOCATION.latitude) {
            updateLocation(AS.currentLocation.latitude, AS.currentLocation.longitude);
        }
        // The service goes to the foreground at creation, so the waiting notification is shown
        // before any state is set.
        startWaitingNotification(getString(R.string.Driver_waiting));
    }

    /**
     * Both notification builders post under id 1001, so each call replaces the notification
     * already shown instead of adding another one.
     */
    private void startWaitingNotification(String titleString) {
        int icon = R.drawable.ic_app;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, getString(R.string.app_name), when);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti_driver_waiting);
        contentView.setTextViewText(R.id.title, titleString);
        contentView.setTextViewText(R.id.text, getString(R.string.Click_to_open_app));

        // The go-offline button sends ACTION_STOP_DRIVER_SERVICE to
        // ServiceCommunicateBroadcastReceiver rather than opening a screen.
        Intent communicateBroadcastReceiver = new Intent(getApplicationContext(), ServiceCommunicateBroadcastReceiver.class);
        communicateBroadcastReceiver.setAction(ServiceCommunicateBroadcastReceiver.ACTION_STOP_DRIVER_SERVICE);
        // Request code 0 is shared with the paired notification's PendingIntents, but the actions
        // differ, so the system keeps them as separate PendingIntents.
        PendingIntent communicateBroadcastPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, communicateBroadcastReceiver, 0);
        contentView.setOnClickPendingIntent(R.id.tv_go_offline, communicateBroadcastPendingIntent);

        notification.contentView = contentView;

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // A tap on the notification body opens MainActivity, and FLAG_NO_CLEAR keeps the user from
        // swiping the notification away.
        notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        startForeground(1001, notification);
    }

    /**
     * A null buttonString hides the action button, and a null action leaves it with no click
     * handler; the phone icon always sends ACTION_DRIVER_CALL.
     */
    private void startPairedNotification(String titleString, String buttonString, String action) {
        int icon = R.drawable.ic_app;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, getString(R.string.app_name), when);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti_driver_paired);
        contentView.setTextViewText(R.id.title, titleString);
        if (buttonString != null)
            contentView.setTextViewText(R.id.tv_do_something, buttonString);
        else
            contentView.setViewVisibility(R.id.tv_do_something, View.GONE);
        contentView.setTextViewText(R.id.text, getString(R.string.Click_to_open_app));
        // Only attached when an action is given; checkState passes null for both button and action
        // in the finished, destroyed and fallback cases.
        if (action != null) {
            Intent communicateBroadcastReceiver = new Intent(getApplicationContext(), ServiceCommunicateBroadcastReceiver.class);
            communicateBroadcastReceiver.setAction(action);
            PendingIntent communicateBroadcastPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, communicateBroadcastReceiver, 0);
            contentView.setOnClickPendingIntent(R.id.tv_do_something, communicateBroadcastPendingIntent);
        }

        Intent communicateBroadcastReceiver = new Intent(getApplicationContext(), ServiceCommunicateBroadcastReceiver.class);
        communicateBroadcastReceiver.setAction(ServiceCommunicateBroadcastReceiver.ACTION_DRIVER_CALL);
        PendingIntent communicateBroadcastPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, communicateBroadcastReceiver, 0);
        contentView.setOnClickPendingIntent(R.id.img_phone, communicateBroadcastPendingIntent);

        notification.contentView = contentView;

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        startForeground(1001, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request, including the restart the system performs for START_STICKY, puts
        // the driver back in STATE_FREE without restarting the poll.
        driverState = STATE_FREE;
        return START_STICKY;
    }

    /**
     * The state must be written before getRequest, since getRequest polls only when the state is
     * STATE_FREE; for any other state it only refreshes the notification.
     */
    public void updateState(int state, IDriverDo iDriverDo) {
        driverState = state;
        getRequest(iDriverDo, "update state");
        checkState();
    }

    /**
     * Maps the state to a notification: paired, met and started each get a button for the next
     * step, ended and stopped share the finished text, and any other state, such as
     * STATE_SEE_PASSENGER, falls through to the plain in-trip notification.
     */
    public void checkState() {
        if (driverState == STATE_FREE)
            startWaitingNotification(getString(R.string.Driver_waiting));
        else if (driverState == STATE_PAIRED)
            startPairedNotification(getString(R.string.In_trip), getString(R.string.driver_see_passenger), ServiceCommunicateBroadcastReceiver.ACTION_JUST_COMING);
        else if (driverState == STATE_MEET)
            startPairedNotification(getString(R.string.In_trip), getString(R.string.driver_start_trip), ServiceCommunicateBroadcastReceiver.ACTION_START_TRIP);
        else if (driverState == STATE_TRIP_STARTED)
            startPairedNotification(getString(R.string.In_trip), getString(R.string.driver_end_trip), ServiceCommunicateBroadcastReceiver.ACTION_END_TRIP);
        else if (driverState == STATE_TRIP_END || driverState == DriverService.STATE_STOP) {
            startPairedNotification(getString(R.string.driver_status_trip_finish), null, null);
        }
        else if (driverState == STATE_DESTROY) {
            startPairedNotification(getString(R.string.driver_status_trip_destroy), null, null);
        }
        else
            startPairedNotification(getString(R.string.In_trip), null, null);

        // Posted after the notification is updated, so listeners see the new state through
        // getDriverState.
        EventBus.getDefault().post(new CheckStateEvent());
    }

    public void start(IDriverDo iDriverDo) {
        // Starts the request poll if the state is STATE_FREE; in any other state it does nothing.
        getRequest(iDriverDo, "start");
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread; each location update event is
     * sent to the server, which also restarts the 55-minute timer.
     */
    public void onEventMainThread(CurrentLocationUpdate event) {
        updateLocation(event.currentLocation.latitude, event.currentLocation.longitude);
    }

    public void onEventMainThread(StopDriverService event) {
        LogUtil.e("stop driver service from eventbus");
        // Availability is saved as false before stopping, so the stored flag is already off when
        // onDestroy runs.
        AP.saveData(getApplicationContext(), AK.DRIVER_AVAILABLE_KEY, false);
        stopService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("DRIVER SERVICE DESTROYED");
        // Setting STATE_STOP makes in-flight poll results get ignored, and stopping the timer
        // keeps any further location uploads from being scheduled.
        driverState = STATE_STOP;
        timerHelper.stop();
        EventBus.getDefault().unregister(this);
    }

    public void stopService() {
        // Removes the notification, then asks the system to destroy the service, which leads to
        // onDestroy.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Long-poll loop for passenger requests: each result or error starts a new call, but only
     * while the state stays STATE_FREE, and the recursion goes through a fresh subscription rather
     * than deepening the stack.
     */
    private void getRequest(final IDriverDo iDriverDo, final String from) {
        LogUtil.e("GET REQUEST STATE: " + driverState);
        if (driverState == STATE_FREE) {
            LogUtil.e("--- Driver waiting " + from);
            GetRequestFromPassengerAPI.Request request = new GetRequestFromPassengerAPI.Request();
            request.driverId = AS.getMyDetail(getApplicationContext()).userId;
            pollingUtil.callServer(request, GetRequestFromPassengerAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetRequestFromPassengerAPI.Response>() {
                @Override
                public void call(GetRequestFromPassengerAPI.Response response) {
                    // Checked again because the state may have left STATE_FREE while this call was
                    // pending; in that case the loop ends silently.
                    if (driverState == STATE_FREE) {
                        // A request is shown if it comes from a different passenger, or once
                        // countDown plus 15 seconds have passed since the last one was shown; for
                        // example, with countDown 30000 and the last request shown at time 0, the
                        // same passenger is skipped at 40000 ms and shown again from 45000 ms.
                        if (response != null && (lastRejectPassenger != response.passengerDetail.userId || System.currentTimeMillis() - lastSeePassengerTime >= (response.countDown + 15000L))) {
                            // Leaving STATE_FREE here ends the poll loop until something sets the
                            // state back to free.
                            driverState = STATE_SEE_PASSENGER;
                            LogUtil.e("Driver see passenger at " + System.currentTimeMillis() / 1000);
                            LogUtil.e("check request from passenger: " + lastRejectPassenger + " | " + response.passengerDetail.userId + " | " + System.currentTimeMillis() + " | " + lastSeePassengerTime);
                            lastRejectPassenger = response.passengerDetail.userId;
                            lastSeePassengerTime = System.currentTimeMillis();
                            tripId = response.tripId;
                            passengerDetail = response.passengerDetail;
                            tripDetail = response.tripDetail;
                            // With the driver screen showing and a callback given, the response
                            // goes to the screen; otherwise a dialog is opened from the
                            // application context with the same details and countdown.
                            if (AS.inDriverScreen && iDriverDo != null) {
                                iDriverDo.seePassengerRequest(response);
                            }
                            else {
                                SeePassengerRequestDialog.show(getApplicationContext(), false, passengerDetail, tripDetail, response.countDown);
                            }

                        }
                        else
                            getRequest(iDriverDo, "again");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    // An error also polls again at once, with no delay between attempts.
                    getRequest(iDriverDo, "error");
                }
            });
        }
    }

    /**
     * Read-once flag: it returns true a single time after an accept that succeeded off screen,
     * then reads false until the next such accept.
     */
    public boolean isInTrip() {
        if (inTrip) {
            inTrip = false;
            return true;
        }
        else
            return false;
    }

    public void acceptTrip(final boolean fromActivity, final IDriverDo iDriverDo) {
        // Cleared first so that a flag left over from an earlier trip cannot be reported for this
        // accept.
        inTrip = false;
        LogUtil.e("Driver request join trip at " + System.currentTimeMillis() / 1000);
        final AcceptPassengerRequestAPI.Request request = new AcceptPassengerRequestAPI.Request();
        request.driverId = AS.getMyDetail(getApplicationContext()).userId;
        request.tripId = tripId;
        apiLogic.callServer(request, AcceptPassengerRequestAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AcceptPassengerRequestAPI.Response>() {
            @Override
            public void call(AcceptPassengerRequestAPI.Response response) {
                LogUtil.e("Driver accepted at " + System.currentTimeMillis() / 1000 + " " + iDriverDo);
                // The state moves to STATE_PAIRED only when the server gave the trip to this driver.
                if (response.isSuccess) {
                    driverState = STATE_PAIRED;
                    checkState();
                }
                // From an activity the caller gets the result and iDriverDo must not be null;
                // otherwise success either refreshes the open driver screen by event or sets
                // inTrip for later, and failure goes back to STATE_FREE, which restarts polling
                // and shows a timeout alert.
                if (fromActivity)
                    iDriverDo.acceptTripResult(response.isSuccess);
                else {
                    if (response.isSuccess) {
                        if (AS.inDriverScreen) {
                            EventBus.getDefault().post(new UpdateViewAfterAcceptTripEvent());
                        }
                        else
                            inTrip = true;
                    }
                    else {
                        updateState(STATE_FREE, iDriverDo);
                        AlertDialogHelper.show(getApplicationContext(), getString(R.string.Request_timeout));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a network error the result is reported as false, or as an alert when there is
                // no callback.
                throwable.printStackTrace();
                if (iDriverDo != null)
                    iDriverDo.acceptTripResult(false);
                else
                    AlertDialogHelper.show(getApplicationContext(), getString(R.string.Request_timeout));
                // Only when the driver is still seeing the request does it revert to STATE_FREE,
                // refresh the notification and resume polling.
                if (driverState == STATE_SEE_PASSENGER) {
                    driverState = STATE_FREE;
                    checkState();
                    getRequest(iDriverDo, "accept");
                }
            }
        });
    }

    /**
     * Moves to STATE_MEET only when the server call succeeds; on error the cause is printed and
     * the state is left unchanged, so the caller is not told.
     */
    public void meetPassenger(final boolean fromActivity, final IDriverDo iDriverDo) {
        LogUtil.e("Driver meet passenger at " + System.currentTimeMillis() / 1000);
        ArrivedPickUpLocationAPI.Request request = new ArrivedPickUpLocationAPI.Request();
        request.driverId = AS.getMyDetail(getApplicationContext()).userId;
        request.tripId = tripId;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                driverState = STATE_MEET;
                checkState();
                if (fromActivity)
                    iDriverDo.meetPassenger();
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
     * Same pattern as meetPassenger: STATE_TRIP_STARTED is set on success only, and the callback
     * runs only when fromActivity is true.
     */
    public void startTrip(final boolean fromActivity, final IDriverDo iDriverDo) {
        LogUtil.e("Driver start trip at " + System.currentTimeMillis() / 1000);
        StartTripAPI.Request request = new StartTripAPI.Request();
        request.driverId = AS.getMyDetail(getApplicationContext()).userId;
        request.tripId = tripId;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                driverState = STATE_TRIP_STARTED;
                checkState();
                if (fromActivity)
                    iDriverDo.startedTrip();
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
     * On success it sets STATE_TRIP_END, which also makes both passenger polls stop at their next
     * round.
     */
    public void endTrip(final boolean fromActivity, final IDriverDo iDriverDo) {
        LogUtil.e("Driver end trip at " + System.currentTimeMillis() / 1000);
        EndTripAPI.Request request = new EndTripAPI.Request();
        request.driverId = AS.getMyDetail(getApplicationContext()).userId;
        request.tripId = tripId;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                driverState = STATE_TRIP_END;
                checkState();
                if (fromActivity)
                    iDriverDo.finishedTrip();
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
     * Rates the passenger stored for this trip; success swaps back to the waiting notification but
     * leaves driverState alone, so the caller must set the state itself, for example through
     * updateState.
     */
    public void rating(final IDriverDo iDriverDo, int score, String comment) {
        final RatingTripAPI.Request request = new RatingTripAPI.Request();
        request.userId = passengerDetail.userId;
        request.tripId = tripId;
        request.comment = comment;
        request.score = score;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                iDriverDo.afterRating();
                startWaitingNotification(getString(R.string.Driver_waiting));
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
     * Results are observed on a new thread rather than the main thread, since the callbacks only
     * log and schedule the timer.
     */
    public void updateLocation(double lat, double lng) {
        final UpdateMyLocationAPI.Request request = new UpdateMyLocationAPI.Request();
        request.location = new LatLng(lat, lng);
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                LogUtil.e("Driver update location: " + request.location.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }, new Action0() {
            @Override
            public void call() {
                // Stopping any running timer first keeps at most one scheduled refresh pending.
                if (timerHelper.isRunning())
                    timerHelper.stop();
                // 55 * 60 * 1000 = 3,300,000 ms; the timer is only armed on completion, so a
                // failed upload schedules no refresh, and when it fires it reads the current
                // location at that moment.
                timerHelper.start(55 * 60 * 1000, new TimerHelper.ITimerDo() {
                    @Override
                    public void doWhat() {
                        updateLocation(AS.currentLocation.latitude, AS.currentLocation.longitude);
                    }
                });
            }
        });
    }

    /**
     * Long-poll loop for passenger status: both completion and error call this method again, and
     * the state check stops the loop once the driver is free, has ended the trip or is stopped.
     */
    public void pullPassengerUpdate(final IDriverDo iDriverDo) {
        // only while the driver is neither waiting, finished nor stopped
        if (driverState != DriverService.STATE_FREE && driverState != DriverService.STATE_TRIP_END && driverState != DriverService.STATE_STOP) {
            GetPassengerUpdatedAPI.Request request = new GetPassengerUpdatedAPI.Request();
            request.passengerId = passengerDetail.userId;
            request.tripId = tripId;
            pollingUtil.callServer(request, GetPassengerUpdatedAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetPassengerUpdatedAPI.Response>() {
                @Override
                public void call(GetPassengerUpdatedAPI.Response response) {
                    LogUtil.e("Driver see passenger update: " + response.type);
                    // Only DESTROYED is acted on; any other update type is logged and ignored.
                    switch (response.type) {
                        case AC.UpdatedStatus.DESTROYED:
                            // Moves to STATE_DESTROY and shows the destroyed notification before
                            // telling the callback, if any.
                            driverState = DriverService.STATE_DESTROY;
                            checkState();
                            if (iDriverDo != null)
                                iDriverDo.seePassengerDestroyedTrip();
                            break;
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    pullPassengerUpdate(iDriverDo);
                }
            }, new Action0() {
                @Override
                public void call() {
                    pullPassengerUpdate(iDriverDo);
                }
            });
        }
    }

    /**
     * Same looping and stopping rule as pullPassengerUpdate, but every non-null response passes
     * the passenger's location to iDriverDo.
     */
    public void pullPassengerUpdateLocation(final IDriverDo iDriverDo) {
        if (driverState != DriverService.STATE_FREE && driverState != DriverService.STATE_TRIP_END && driverState != DriverService.STATE_STOP) {
            GetLocationUpdatedAPI.Request request = new GetLocationUpdatedAPI.Request();
            request.partnerId = passengerDetail.userId;
            request.tripId = tripId;
            pollingUtil.callServer(request, GetLocationUpdatedAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetLocationUpdatedAPI.Response>() {
                @Override
                public void call(GetLocationUpdatedAPI.Response response) {
                    if (response != null)
                        iDriverDo.seePassengerUpdateLocation(response.location);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    pullPassengerUpdateLocation(iDriverDo);
                }
            }, new Action0() {
                @Override
                public void call() {
                    pullPassengerUpdateLocation(iDriverDo);
                }
            });
        }
    }

    /**
     * Tells the server the driver is available; the result is ignored and errors are only printed.
     */
    public void beAvaiable() {
        ChangeAvailableStatusAPI.Request request = new ChangeAvailableStatusAPI.Request();
        request.isAvailable = true;
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Cancels the current trip, sending the reason type and description; success only calls
     * destroyTrip, so driverState is not changed here.
     */
    public void destroy(final IDriverDo iDriverDo, int type, String description) {
        DestroyTripAPI.Request request = new DestroyTripAPI.Request();
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        request.tripId = tripId;
        request.reason = new UserReason();
        request.reason.description = description;
        request.reason.reasonType = type;
        apiLogic.callServer(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                iDriverDo.destroyTrip();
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
     * Both getters return the details stored from the last request shown, or null if no request
     * has been shown yet.
     */
    public UserDetail getPassengerDetail() {
        return passengerDetail;
    }

    public TripDetail getTripDetail() {
        return tripDetail;
    }

    /**
     * Handed to bound clients so they can call the service's methods directly, in the same
     * process.
     */
    public class DriverServiceBinder extends Binder {
        public DriverService getDriverServiceInstance() {
            return DriverService.this;
        }
    }

    /**
     * Callbacks through which the service reports results to the UI; every call on it is made from
     * a subscriber that observes on the main thread.
     */
    public interface IDriverDo {
        void seePassengerRequest(GetRequestFromPassengerAPI.Response response);

        void acceptTripResult(boolean result);

        void meetPassenger();

        void startedTrip();

        void finishedTrip();

        void afterRating();

        void seePassengerUpdateLocation(LatLng location);

        void seePassengerDestroyedTrip();

        void destroyTrip();
    }
}
