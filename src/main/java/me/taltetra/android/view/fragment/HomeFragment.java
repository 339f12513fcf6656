package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.android.entities.model.map.Leg;
import me.taltetra.android.entities.model.map.Step;
import me.taltetra.android.event.CurrentLocationUpdate;
import me.taltetra.android.event.FromToLocationUpdate;
import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.CreatePlannedTripLogic;
import me.taltetra.android.logic.viewlogic.HomeLogic;
import me.taltetra.android.view.activity.PassengerRequestNewActivity;
import me.taltetra.android.view.activity.SearchAddressActivity;
import me.taltetra.sharedjava.model.base.Location;
import me.taltetra.sharedjava.model.base.UserDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Passenger home: a map with the drivers around, pickup and destination picked on the search
 * screen, the route with its length and fare, and the button that requests the ride.
 */
public class HomeFragment extends MapFragment {
    @Inject
    CreatePlannedTripLogic createPlannedTripLogic;

    private HomeLogic homeLogic;
    private TextView tvFrom;
    private TextView tvTo;
    private TextView tvDistance;
    private Button btnRequest;
    private List<UserDetail> drivers = new ArrayList<>();
    /**
     * Route length in km, cut to one decimal like the request screen does.
     */
    private double distance;
    private boolean located;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalteTraApp.get(getContext()).inject(this);
        homeLogic = new HomeLogic(getContext());
        // A new home screen starts with empty fields.
        AS.startLocation = null;
        AS.endLocation = null;
        trackScreen("Home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, view);
        setupMap(view, savedInstanceState);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        tvTo = (TextView) view.findViewById(R.id.tv_to);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        btnRequest = (Button) view.findViewById(R.id.btn_request);
        tvFrom.setOnClickListener(v -> search(FromToLocationUpdate.FROM_TYPE));
        tvTo.setOnClickListener(v -> search(FromToLocationUpdate.TO_TYPE));
        btnRequest.setOnClickListener(v -> request());
        moveToLocation(AS.currentLocation);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showDriversAround();
    }

    private void search(int type) {
        IntentActivityHelper.go(getContext(), SearchAddressActivity.class, Integer.valueOf(type));
    }

    /**
     * The first fix centres the map on the user.
     */
    @Override
    public void onEventMainThread(CurrentLocationUpdate event) {
        if (!located) {
            located = true;
            moveToLocation(event.currentLocation);
            showDriversAround();
        }
    }

    public void onEventMainThread(FromToLocationUpdate event) {
        if (event.type == FromToLocationUpdate.FROM_TYPE) {
            AS.startLocation = event.location;
            tvFrom.setText(event.address);
        } else if (event.type == FromToLocationUpdate.TO_TYPE) {
            AS.endLocation = event.location;
            tvTo.setText(event.address);
        }
        showRoute();
    }

    private void showDriversAround() {
        addToSubscriptionList(homeLogic.getDriverAround()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    drivers = response.drivers;
                    showDrivers();
                }, Throwable::printStackTrace));
    }

    private void showDrivers() {
        for (UserDetail driver : drivers) {
            if (driver.currentLocation != null) {
                updateMarker("driver" + driver.userId, new LatLng(driver.currentLocation.lat, driver.currentLocation.lng), R.drawable.pin_bike);
            }
        }
    }

    /**
     * With both ends set, fetches the route, draws it with both pins, and shows its length and
     * fare.
     */
    private void showRoute() {
        btnRequest.setEnabled(false);
        tvDistance.setVisibility(View.GONE);
        if (AS.startLocation == null || AS.endLocation == null) {
            return;
        }
        final LatLng from = new LatLng(AS.startLocation.getLat(), AS.startLocation.getLng());
        final LatLng to = new LatLng(AS.endLocation.getLat(), AS.endLocation.getLng());
        addToSubscriptionList(createPlannedTripLogic.getGoogleResult(Utils.routingGoogleUrl(from, to))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(routeResult -> {
                    Leg leg = routeResult.getListRoute().get(0).getListLegs().get(0);
                    distance = (leg.getDistance().getValue() / 100) / 10.0;
                    clearMap();
                    clearLatLngBounds();
                    getLatLngBounds().include(from);
                    getLatLngBounds().include(to);
                    for (Step step : leg.getListSteps()) {
                        ArrayList<LatLng> points = Utils.decodePoly(step.getPolyline().getPoints());
                        for (LatLng point : points) {
                            getLatLngBounds().include(point);
                        }
                        addPolyline(points);
                    }
                    addMarker(from, R.drawable.pin_start);
                    addMarker(to, R.drawable.pin_end);
                    showDrivers();
                    int width = getResources().getDisplayMetrics().widthPixels;
                    int height = getResources().getDisplayMetrics().heightPixels / 2;
                    moveToLocation(CameraUpdateFactory.newLatLngBounds(getLatLngBounds().build(), width, height, 100));
                    String text = getString(R.string.home_distance, distance);
                    // The fare needs the price model from the default settings.
                    if (AS.priceModel != null) {
                        text += " - " + Utils.moneyFormatWithD((long) AS.priceModel.getFinalFare(distance, 0));
                    }
                    tvDistance.setText(text);
                    tvDistance.setVisibility(View.VISIBLE);
                    btnRequest.setEnabled(true);
                }, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Opens the request screen and closes the main screen, which the request screen opens again
     * when it ends.
     */
    private void request() {
        postEvent(CLICK, AConst.post_trip_big_button, (long) (distance * 1000));
        IntentActivityHelper.go(getContext(), PassengerRequestNewActivity.class, PassengerRequestNewActivity.Data.setData(
                location(AS.startLocation, tvFrom), location(AS.endLocation, tvTo), distance), true);
    }

    private static Location location(CloudbikeLocation point, TextView tvAddress) {
        Location location = new Location();
        location.lat = point.getLat();
        location.lng = point.getLng();
        location.address = tvAddress.getText().toString();
        return location;
    }
}
