/*
 * Builds request objects for the nearby-driver lookup and for trip creation, then hands them to
 * the injected ApiLogic and returns its Observable with the matching response class. The
 * constructor injects apiLogic through the application graph, so every call depends on that
 * injection having succeeded.
 */
package me.taltetra.android.logic.viewlogic;

import android.content.Context;

import javax.inject.Inject;

import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.GetDriverAroundAPI;
import me.taltetra.sharedjava.model.base.Location;

import rx.Observable;

public class HomeLogic {

    @Inject
    ApiLogic apiLogic;

    public HomeLogic(Context mContext) {
        TalteTraApp.get(mContext).inject(this);
    }

    public Observable<GetDriverAroundAPI.Response> getDriverAround() {
        GetDriverAroundAPI.Request request = new GetDriverAroundAPI.Request();
        // Reads the shared current location, which must be set before this call.
        request.lat = AS.currentLocation.latitude;
        request.lng = AS.currentLocation.longitude;
        return apiLogic.callServer(request, GetDriverAroundAPI.Response.class);
    }


    /**
     * Copies each argument unchanged into the create-trip request; no validation of distance or
     * price happens here.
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


}
