/*
 * Takes app broadcasts whose action is one of the constants below and forwards each one to the
 * driver or passenger screen logic, looked up through static accessors. A branch does nothing when
 * its accessor returns null. The stop-driver action first sends a change-available-status request
 * and does not wait for it, so the driver service stops whether or not that request succeeds. The
 * two call actions dial the phone number of the other party, taken from the paired logic.
 */
package me.taltetra.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.logic.viewlogic.PassengerPairedLogic;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ServiceCommunicateBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ServiceComunicate";
    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.e(TAG, "Intent recieved: " + intent.getAction());
        // The actions are compared in turn, and only the first matching branch runs.
        if (intent.getAction().equals(ACTION_STOP_DRIVER_SERVICE)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic != null) {
                // The server is told the driver is offline, as the driver screens do before stopping.
                ChangeAvailableStatusAPI.Request request = new ChangeAvailableStatusAPI.Request();
                request.userId = AS.getMyDetail(context).userId;
                // A fresh ApiLogic is built for each such broadcast; the request subscribes on a
                // new thread, and onReceive returns without waiting for it.
                new ApiLogic(new ApiClient(new OkHttpClient(), new Gson(), context), context).callServer(request)
                        .subscribeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                // Called right after subscribing, not from a callback, so the service stops before
                // the server answers.
                driverLogic.stopDriverService();
            }
        }
        else if (intent.getAction().equals(ACTION_JUST_PAIRED)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic != null) {
                driverLogic.justPairdAfterAcceptTrip();
            }
        }
        else if (intent.getAction().equals(ACTION_JUST_COMING)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic != null) {
                driverLogic.meetPassenger(false);
            }
        }
        else if (intent.getAction().equals(ACTION_START_TRIP)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic != null) {
                driverLogic.startTrip(false);
            }
        }
        else if (intent.getAction().equals(ACTION_END_TRIP)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic != null) {
                driverLogic.finishTrip(false);
            }
        }
        else if (intent.getAction().equals(ACTION_DRIVER_CALL)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic != null) {
                // Dials the passenger's phone from the driver side.
                Utils.makeCall(context, driverLogic.getPassengerDetail().phone);
            }
        }
        else if (intent.getAction().equals(ACTION_PASSENGER_CALL)) {
            PassengerPairedLogic passengerPairedLogic = PassengerPairedLogic.justGetInstance();
            if (passengerPairedLogic != null) {
                // Dials the driver's phone from the passenger side.
                Utils.makeCall(context, passengerPairedLogic.getDriverDetail().phone);
            }
        }
    }

    /**
     * All intent that just call with broadcast
     */
    private static final String COMMUNICATE_RECEIVED = "me.taltetra.android.COMMUNICATE";
    /**
     * The action strings the branches compare against; a sender must use these exact values for
     * its broadcast to be handled.
     */
    public static final String ACTION_STOP_DRIVER_SERVICE = "me.taltetra.android.STOP_DRIVER";
    public static final String ACTION_JUST_PAIRED = "me.taltetra.android.JUST_PAIRED";
    public static final String ACTION_JUST_COMING = "me.taltetra.android.JUST_COMING";
    public static final String ACTION_START_TRIP = "me.taltetra.android.START_TRIP";
    public static final String ACTION_END_TRIP = "me.taltetra.android.END_TRIP";
    public static final String ACTION_DRIVER_CALL = "me.taltetra.android.DRIVER_CALL";
    public static final String ACTION_PASSENGER_CALL = "me.taltetra.android.PASSENGER_CALL";
    public static final String ACTION_RATING = "me.taltetra.android.RATING";
}
