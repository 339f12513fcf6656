/*
 * Shows one finished trip: its start and end addresses, driver and passenger avatars, names and
 * ratings, price, promo discount and amount due, plus both endpoints as map markers. onCreate
 * reads the trip data from the host activity's intent, and onCreateView inflates the layout, binds
 * views, injects ApiLogic, prepares the map and starts the request. The server call runs on a new
 * thread and its result reaches setupView on the main thread, which fills every view and only then
 * makes the main layout visible. A failed call closes the progress dialog and shows a short
 * connection error toast.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.activity.TripDetailsActivity;
import me.taltetra.sharedjava.model.GetTripDetailsAPI;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TripDetailsFragment extends MapFragment {

    @Inject
    ApiLogic apiLogic;

    @InjectView(R.id.tv_from)
    TextView tvFrom;

    @InjectView(R.id.main_layout)
    View mainLayout;

    @InjectView(R.id.tv_to)
    TextView tvTo;

    @InjectView(R.id.img_driver_avatar)
    CircleImageView imgDriverAvatar;

    @InjectView(R.id.tv_driver_name)
    TextView tvDriverName;

    @InjectView(R.id.tv_driver_rate)
    TextView tvDriverRate;

    @InjectView(R.id.img_passenger_avatar)
    CircleImageView imgPassengerAvatar;

    @InjectView(R.id.tv_passenger_name)
    TextView tvPassengerName;

    @InjectView(R.id.tv_passenger_rate)
    TextView tvPassengerRate;

    @InjectView(R.id.tv_cost)
    TextView tvCost;

    @InjectView(R.id.tv_promo_cost)
    TextView tvPromoCost;

    @InjectView(R.id.tv_real_cost)
    TextView tvRealCost;

    @InjectView(R.id.tv_cost_title)
    TextView tvCostTitle;

    @InjectView(R.id.tv_promo_cost_title)
    TextView tvPromoCostTitle;

    /**
     * Set in onCreate from the activity intent; getTripDetails reads its trip id, which works
     * because onCreate runs before onCreateView.
     */
    TripDetailsActivity.Data data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (TripDetailsActivity.Data) getActivity().getIntent().getSerializableExtra(AK.DATA_KEY);
        trackScreen(TripDetailsFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getTripDetails() {
        showProgressDialog();
        GetTripDetailsAPI.Request request = new GetTripDetailsAPI.Request();
        // The request carries the signed-in account's user id and the trip id, so data must
        // already be non-null here.
        request.userId = AS.getMyDetail(getContext()).userId;
        request.tripId = data.getTripId();
        // Work runs on a fresh thread and callbacks on the main thread, since both handlers touch
        // views; the subscription is handed to addToSubscriptionList in the superclass.
        addToSubscriptionList(apiLogic.callServer(request, GetTripDetailsAPI.Response.class).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetTripDetailsAPI.Response>() {
                    @Override
                    public void call(GetTripDetailsAPI.Response response) {
                        closeProgressDialog();
                        setupView(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        closeProgressDialog();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public static TripDetailsFragment newInstance() {
        Bundle args = new Bundle();
        TripDetailsFragment fragment = new TripDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_trip_details, container, false);
        // Views are bound and ApiLogic injected before setupMap and getTripDetails, which use
        // them.
        ButterKnife.inject(this, view);
        TalteTraApp.get(getActivity()).inject(this);
        setupMap(view, savedInstanceState);
        getTripDetails();
        return view;
    }

    private void setupView(GetTripDetailsAPI.Response response) {
        UserDetail driver = response.driverDetail;
        UserDetail passenger = response.passengerDetail;
        TripDetail tripDetail = response.tripDetail;
        tvFrom.setText(response.tripDetail.startLocation.address);
        tvTo.setText(response.tripDetail.endLocation.address);

        ImageLoader.getInstance().displayImage(driver.avatar, imgDriverAvatar);
        ImageLoader.getInstance().displayImage(passenger.avatar, imgPassengerAvatar);

        // The double price is cast to long before formatting, which drops any fraction.
        tvCost.setText(Utils.moneyFormatWithD((long) tripDetail.price));
        tvPromoCost.setText(Utils.moneyFormatWithD((long) tripDetail.promoCodeValue));

        // The amount due is the price minus the promo value, never below zero: a price of 50000
        // with a promo of 70000 gives -20000, which is clamped to 0.
        double lastPrice = tripDetail.price - tripDetail.promoCodeValue;

        if (lastPrice < 0) lastPrice = 0;
        tvRealCost.setText(Utils.moneyFormatWithD((long) lastPrice));


        // When the signed-in user is the driver, the driver row reads as You and both rating lines
        // name the passenger; otherwise the passenger row reads as You and both rating lines name
        // the driver.
        if (driver.userId == AS.getMyDetail(getContext()).userId) {
            tvDriverName.setText(getString(R.string.You));
            tvPassengerName.setText(passenger.getVnFullName());
            tvDriverRate.setText(getString(R.string.You_rate, passenger.getVnFullName(), response.passengerRated));
            tvPassengerRate.setText(getString(R.string.Rate_you, passenger.getVnFullName(), response.driverRated));
        } else {
            tvDriverName.setText(driver.getVnFullName());
            tvPassengerName.setText(getString(R.string.You));
            tvDriverRate.setText(getString(R.string.Rate_you, driver.getVnFullName(), response.passengerRated));
            tvPassengerRate.setText(getString(R.string.You_rate, driver.getVnFullName(), response.driverRated));
        }

        LatLng startLatLng = new LatLng(tripDetail.startLocation.lat, tripDetail.startLocation.lng);
        LatLng endLatLng = new LatLng(tripDetail.endLocation.lat, tripDetail.endLocation.lng);

        addMarker(startLatLng, R.drawable.pin_start);
        addMarker(endLatLng, R.drawable.pin_end);

        // Bounds are cleared first so points from an earlier call do not widen the area the camera
        // fits.
        clearLatLngBounds();
        getLatLngBounds().include(startLatLng);
        getLatLngBounds().include(endLatLng);

        LatLngBounds bounds = getLatLngBounds().build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = Utils.dptopx(getContext(), 180);
        // The camera fits both markers inside an area as wide as the screen and 180 dp tall,
        // keeping 60 dp of padding between the markers and its edges.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, Utils.dptopx(getContext(), 60));
        moveToLocation(cu);
        // Made visible last, after every field has been filled from the response.
        mainLayout.setVisibility(View.VISIBLE);

    }
}
