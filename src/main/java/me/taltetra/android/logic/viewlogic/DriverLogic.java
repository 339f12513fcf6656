/*
 * Process-wide singleton that binds to DriverService and forwards driver trip actions to it,
 * always passing the stored IDriverDo callback. Binding is asynchronous: driverService stays null
 * until onServiceConnected, which also starts the service with the current callback. Most action
 * methods dereference driverService directly and so need the connection to be up, while
 * checkDriverState, justPairdAfterAcceptTrip and beAvaiable fall back when it is null.
 * stopDriverService unbinds and announces the stop on the EventBus.
 */
package me.taltetra.android.logic.viewlogic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.greenrobot.event.EventBus;

import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.event.StopDriverService;
import me.taltetra.android.service.DriverService;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;

public class DriverLogic {
    /**
     * Kept for the life of the process; stopDriverService does not clear it, so later getIntance
     * calls reuse it and its original context.
     */
    private static DriverLogic driverLogic;
    Context context;
    boolean mDriverServiceBounded;
    DriverService driverService;
    private DriverService.IDriverDo iDriverDo;

    /**
     * The first call creates the instance and binds. Later calls bind again and restart the
     * already connected service with the new callback. The context from the first call is kept,
     * and a null callback keeps the previous one.
     */
    public static DriverLogic getIntance(Context context, DriverService.IDriverDo iDriverDo) {
        // Captured before creation so the first call binds once without also running the restart
        // step.
        boolean restart = driverLogic != null;
        if (driverLogic == null) {
            driverLogic = new DriverLogic(context);
            driverLogic.startDriverService(false);
        }
        if (iDriverDo != null) {
            driverLogic.setCallBack(iDriverDo);
        }
        if (restart) {
            driverLogic.startDriverService(true);
        }
        return driverLogic;
    }

    public static DriverLogic justCheckInstance() {
        return driverLogic;
    }

    private DriverLogic(Context context) {
        this.context = context;
    }

    private void setCallBack(DriverService.IDriverDo iDriverDo) {
        this.iDriverDo = iDriverDo;
    }

    private void startDriverService(boolean returnService) {
        Intent mIntent = new Intent(context, DriverService.class);
        // BIND_AUTO_CREATE creates the service if needed; the connection arrives later through
        // mConnectionDriver, not during this call.
        context.bindService(mIntent, mConnectionDriver, Context.BIND_AUTO_CREATE);
        if (returnService) {
            reRunServiceWhenItLive();
        }
    }

    private void reRunServiceWhenItLive() {
        // Not connected yet: onServiceConnected starts it with the current callback.
        if (driverService != null) {
            driverService.start(iDriverDo);
        }
    }

    public void stopDriverService() {
        // Unbinds only while the connected flag is set, but the StopDriverService event is posted
        // either way.
        if (mDriverServiceBounded) {
            context.unbindService(mConnectionDriver);
            mDriverServiceBounded = false;
        }
        EventBus.getDefault().post(new StopDriverService());
    }

    public void acceptTrip(boolean fromActivity) {
        driverService.acceptTrip(fromActivity, iDriverDo);
    }

    public void beDriverFree() {
        // Sets service state 0 and then marks the driver available.
        driverService.updateState(0, iDriverDo);
        beAvaiable();
    }

    public void meetPassenger(boolean fromActivity) {
        driverService.meetPassenger(fromActivity, iDriverDo);
    }

    public void startTrip(boolean fromActivity) {
        driverService.startTrip(fromActivity, iDriverDo);
    }

    public void finishTrip(boolean fromActivity) {
        driverService.endTrip(fromActivity, iDriverDo);
    }

    ServiceConnection mConnectionDriver = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e("Driver service disconnected");
            // Clearing the reference here makes the null-checking methods fall back instead of
            // calling a dead service.
            mDriverServiceBounded = false;
            driverService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e("Driver service connected");
            mDriverServiceBounded = true;
            DriverService.DriverServiceBinder mLocalBinder = (DriverService.DriverServiceBinder) service;
            driverService = mLocalBinder.getDriverServiceInstance();
            // Every new connection starts the service with whatever callback is stored at that
            // moment.
            driverService.start(iDriverDo);
        }
    };

    public void pullPassengerUpdate() {
        driverService.pullPassengerUpdate(iDriverDo);
    }

    public void pullPassengerUpdateLocation() {
        driverService.pullPassengerUpdateLocation(iDriverDo);
    }

    public void rating(int score, String comment) {
        driverService.rating(iDriverDo, score, comment);
    }

    public void destroyTrip(int error, String note) {
        driverService.destroy(iDriverDo, error, note);
    }

    /**
     * Returns 0 while unbound, the same value beDriverFree sets, so callers see a free driver when
     * no service is connected.
     */
    public int checkDriverState() {
        if (driverService == null) {
            return 0;
        } else {
            return driverService.getDriverState();
        }
    }

    public void lockFlag() {
        driverService.lockFlag();
    }

    public UserDetail getPassengerDetail() {
        return driverService.getPassengerDetail();
    }

    public TripDetail getTripDetail() {
        return driverService.getTripDetail();
    }

    /**
     * Reports false while unbound; otherwise asks the service whether a trip is active.
     */
    public boolean justPairdAfterAcceptTrip() {
        if (driverService == null) {
            return false;
        } else {
            return driverService.isInTrip();
        }
    }

    public void beAvaiable() {
        if (driverService != null) {
            driverService.beAvaiable();
        }
    }
}
