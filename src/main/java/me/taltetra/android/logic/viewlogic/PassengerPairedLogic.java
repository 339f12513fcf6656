/*
 * Singleton that keeps the paired driver, trip id and trip detail for a passenger and binds to
 * PassengerService, pushing that data into the service once it connects. The five-argument
 * getInstance creates or refreshes the instance and binds; the two-argument one only rebinds an
 * existing instance and returns null after a toast when none exists. Getters read from the service
 * while it is connected and otherwise return the stored values, with state defaulting to 3. Action
 * methods such as pullDriverUpdate dereference the service directly, so they need the connection.
 */
package me.taltetra.android.logic.viewlogic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.event.StopPassengerService;
import me.taltetra.android.service.PassengerService;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;

public class PassengerPairedLogic {
    /**
     * Never cleared, including by stopPassengerService, so a later lookup finds the old instance
     * and its first context.
     */
    private static PassengerPairedLogic passengerPairedLogic;
    Context context;
    boolean mPassengerServiceBounded;
    PassengerService passengerService;
    PassengerService.IPassengerDo iPassengerDo;
    private UserDetail driverDetail;
    private long tripId;
    private TripDetail tripDetail;

    public static PassengerPairedLogic getInstance(Context context, PassengerService.IPassengerDo iPassengerDo
            , UserDetail driverDetail, long tripId, TripDetail tripDetail) {
        if (passengerPairedLogic == null) {
            passengerPairedLogic = new PassengerPairedLogic(context, iPassengerDo, driverDetail, tripId, tripDetail);
        } else {
            // An existing instance keeps its original context but takes the new callback and trip
            // data.
            passengerPairedLogic.setIPassengerDo(iPassengerDo);
            passengerPairedLogic.setData(driverDetail, tripId, tripDetail);
            // Only reaches the service if it is already connected; otherwise getState reports 3
            // anyway until a connection exists.
            passengerPairedLogic.setState(3);
        }
        // Runs for both new and existing instances, so every call binds again.
        passengerPairedLogic.startPassengerService();
        return passengerPairedLogic;
    }

    public static PassengerPairedLogic justGetInstance() {
        return passengerPairedLogic;
    }

    public static PassengerPairedLogic getInstance(Context context, PassengerService.IPassengerDo iPassengerDo) {
        if (passengerPairedLogic == null) {
            // Callers of this overload must handle the null return when no pairing was created
            // first.
            Toast.makeText(context, "ERROR, TOM!!! CHECK AGAIN", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            passengerPairedLogic.setIPassengerDo(iPassengerDo);
            passengerPairedLogic.startPassengerService();
            return passengerPairedLogic;
        }
    }

    private void setData(UserDetail driverDetail, long tripId, TripDetail tripDetail) {
        this.driverDetail = driverDetail;
        this.tripId = tripId;
        this.tripDetail = tripDetail;

    }

    private PassengerPairedLogic(Context context, PassengerService.IPassengerDo iPassengerDo
            , UserDetail driverDetail, long tripId, TripDetail tripDetail) {
        this.context = context;
        this.iPassengerDo = iPassengerDo;
        this.driverDetail = driverDetail;
        this.tripId = tripId;
        this.tripDetail = tripDetail;
    }

    private void setIPassengerDo(PassengerService.IPassengerDo iPassengerDo) {
        this.iPassengerDo = iPassengerDo;
    }

    /**
     * When already connected the stored data are pushed at once; otherwise onServiceConnected
     * pushes them once the binding arrives.
     */
    public void startPassengerService() {
        Intent mIntent = new Intent(context, PassengerService.class);
        context.bindService(mIntent, mConnectionDriver, Context.BIND_AUTO_CREATE);
        if (passengerService != null) {
            passengerService.updateDriver(driverDetail, tripId, tripDetail);
        }
    }

    public void stopPassengerService() {
        // Unbinds only while connected, yet the StopPassengerService event is posted either way.
        if (mPassengerServiceBounded) {
            context.unbindService(mConnectionDriver);
            mPassengerServiceBounded = false;
        }
        EventBus.getDefault().post(new StopPassengerService());
    }

    ServiceConnection mConnectionDriver = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e("passenger service disconnected");
            mPassengerServiceBounded = false;
            // Dropping the reference makes the getters fall back to the locally stored trip data.
            passengerService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e("Passenger service connected");
            mPassengerServiceBounded = true;
            PassengerService.PassengerServiceBinder mLocalBinder = (PassengerService.PassengerServiceBinder) service;
            passengerService = mLocalBinder.getPassengerServiceInstance();
            // Each new connection receives whatever driver and trip data are stored at that
            // moment.
            passengerService.updateDriver(driverDetail, tripId, tripDetail);
        }
    };

    public void pullDriverUpdate() {
        passengerService.pullDriverUpdate(iPassengerDo);
    }

    public void pullDriverUpdateLocation() {
        passengerService.pullDriverUpdateLocation(iPassengerDo);
    }

    public void rating(int ratingInfo, String ratingNote) {
        passengerService.rating(iPassengerDo, ratingInfo, ratingNote);
    }

    public void destroyTrip(int error, String note) {
        passengerService.destroy(iPassengerDo, error, note);
    }

    public UserDetail getDriverDetail() {
        if (passengerService == null) {
            return driverDetail;
        }
        return passengerService.getDriverDetail();
    }

    public long getTripId() {
        if (passengerService == null) {
            return tripId;
        }
        return passengerService.getTripId();
    }

    public TripDetail getTripDetail() {
        if (passengerService == null) {
            return tripDetail;
        }
        return passengerService.getTripDetail();
    }

    public int getState() {
        if (passengerService == null) {
            // 3 while unbound matches the state set when an existing instance is refreshed.
            return 3;
        }
        return passengerService.getPassengerState();
    }

    public void setState(int status) {
        // Silently ignored while no service is connected.
        if (passengerService != null) {
            passengerService.setPassengerState(status);
        }
    }

    public void checkServerState() {
        // Does nothing while unbound; otherwise the service reports back through the stored
        // callback.
        if (passengerService != null) {
            passengerService.checkStatus(iPassengerDo);
        }
    }

    public void beFree() {
        if (passengerService != null) {
            passengerService.beFree();
        }
    }
}
