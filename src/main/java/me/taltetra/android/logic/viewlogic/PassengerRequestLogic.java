/*
 * Builds the request objects for the passenger side of trip setup, covering trip creation, asking
 * a chosen driver, checking whether that driver accepted, and cancellation. Each method fills its
 * request and returns the Observable from the injected ApiLogic's callServer with the matching
 * response class.
 */
package me.taltetra.android.logic.viewlogic;

import android.content.Context;

import javax.inject.Inject;

import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.CancelTripAPI;
import me.taltetra.sharedjava.model.CheckDriverAcceptedAPI;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.base.Location;

import rx.Observable;

public class PassengerRequestLogic {

    @Inject
    ApiLogic apiLogic;

    /**
     * The application graph fills apiLogic here; every request method depends on it.
     */
    public PassengerRequestLogic(Context context) {
        TalteTraApp.get(context).inject(this);
    }

    /**
     * Fills the same fields as the create-trip call in HomeLogic, with each argument copied
     * unchanged.
     */
    public Observable<CreateTripAPI.Response> createTrip(long passengerId, Location startLocation, Location endLocation,
                                                         double distance, double price) {
        CreateTripAPI.Request request = new CreateTripAPI.Request();
        request.startLocation = startLocation;
        request.endLocation = endLocation;
        request.distance = distance;
        request.passengerId = passengerId;
        request.price = price;
        return apiLogic.callServer(request, CreateTripAPI.Response.class);
    }

    /**
     * Sends the trip, passenger and driver ids unchanged to the driver-request endpoint.
     */
    public Observable<RequestDriverAPI.Response> requestDriver(long tripId, long passengerId, long driverId) {
        RequestDriverAPI.Request request = new RequestDriverAPI.Request();
        request.driverId = driverId;
        request.passengerId = passengerId;
        request.tripId = tripId;
        return apiLogic.callServer(request, RequestDriverAPI.Response.class);
    }

    /**
     * Takes the same three ids as requestDriver, but sends them as an accepted-check request and
     * returns its response type.
     */
    public Observable<CheckDriverAcceptedAPI.Response> checkDriver(long tripId, long passengerId, long driverId) {
        CheckDriverAcceptedAPI.Request request = new CheckDriverAcceptedAPI.Request();
        request.driverId = driverId;
        request.passengerId = passengerId;
        request.tripId = tripId;
        return apiLogic.callServer(request, CheckDriverAcceptedAPI.Response.class);
    }

    /**
     * Identifies the cancelling party by a single user id rather than separate passenger and
     * driver ids.
     */
    public Observable<CancelTripAPI.Response> cancelTrip(long tripId, long userId) {
        CancelTripAPI.Request request = new CancelTripAPI.Request();
        request.userId = userId;
        request.tripId = tripId;
        return apiLogic.callServer(request, CancelTripAPI.Response.class);
    }
}
