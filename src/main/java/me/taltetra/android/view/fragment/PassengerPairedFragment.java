/*
 * Shows a passenger the driver paired to their trip on a map and follows the trip until it is
 * rated, cancelled or destroyed. onCreate builds a PassengerPairedLogic from the host activity's
 * intent data, onCreateView binds the views, injects CreatePlannedTripLogic and fills the driver
 * card, and onActivityCreated starts the driver pulls. The logic reports back through the callback
 * methods, which act only while inApp is set, and the screen answers by moving the driver pin,
 * drawing the route, opening a dialog or finishing the activity. seeStatus turns a status code
 * into one of those handlers.
 */
package me.taltetra.android.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.StringUtils;
import me.taltetra.android.Utils.TimeUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.android.entities.model.map.RouteResult;
import me.taltetra.android.entities.model.map.Step;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.AlertDialogHelper;
import me.taltetra.android.helper.HandlerHelper;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.holder.RatingHolder;
import me.taltetra.android.logic.CreatePlannedTripLogic;
import me.taltetra.android.logic.viewlogic.PassengerPairedLogic;
import me.taltetra.android.service.PassengerService;
import me.taltetra.android.view.activity.CommentActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PassengerPairedActivity;
import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.base.LatLng;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PassengerPairedFragment extends MapFragment implements PassengerService.IPassengerDo {
    /**
     * Key handed to updateMarker for the driver's pin; every driver location update passes this
     * same key.
     */
    private static final String DRIVER_MARKER_KEY = "DRIVER_MARKER_KEY";
    @InjectView(R.id.btn_current_location)
    View btnCurrentLocation;
    @InjectView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_rank)
    TextView tvRank;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.tv_bike)
    TextView tvBike;
    @InjectView(R.id.tv_bike_number)
    TextView tvBikeNumber;
    @InjectView(R.id.tv_cancel)
    View tvCancel;
    @InjectView(R.id.tv_call)
    View tvCall;

    /**
     * Filled by TalteTraApp's inject in onCreateView, not at construction; seeDriverStartTrip uses
     * it to fetch the route.
     */
    @Inject
    CreatePlannedTripLogic createPlannedTripLogic;

    private PassengerPairedLogic passengerPairedLogic;
    private Dialog ratingDialog;
    /**
     * Static, so every instance shares it: onResume sets it to the host activity and onDestroy
     * clears it. The arrival, destroyed-trip and rating dialogs are built on it, and the
     * destroyed-trip dialog finishes the activity through it.
     */
    private static Context context;
    private ActionBar actionBar;
    /**
     * True from onCreate until onDestroy (or returnMainScreen). Service callbacks that arrive
     * outside that window are ignored.
     */
    private boolean inApp = false;

    /**
     * The Bundle stays empty: onCreate reads the trip from the host activity's intent, not from
     * fragment arguments.
     */
    public static PassengerPairedFragment newInstance() {
        Bundle args = new Bundle();
        PassengerPairedFragment fragment = new PassengerPairedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AppCompatActivity, or the cast throws ClassCastException. The action
        // bar is kept for the title changes in setupView and seeDriverStartTrip.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        PassengerPairedActivity.Data data = (PassengerPairedActivity.Data) getActivity().getIntent().getSerializableExtra(AK.DATA_KEY);

        // With intent Data the logic gets the driver detail, trip id and trip detail up front;
        // without it only the application context and this callback are passed.
        if (data != null) {
            passengerPairedLogic = PassengerPairedLogic.getInstance(getActivity().getApplicationContext(), this, data.getDriverDetail(), data.getTripId(), data.getTripDetail());
        } else {
            passengerPairedLogic = PassengerPairedLogic.getInstance(getActivity().getApplicationContext(), this);
        }
        inApp = true;
        trackScreen(PassengerPairedFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_paired, container, false);
        // View fields are bound before setupView reads them, and the following inject fills
        // createPlannedTripLogic, which is used once the trip starts.
        ButterKnife.inject(this, view);

        TalteTraApp.get(getContext()).inject(this);
        // The map is set up before setupView, which may place the driver pin through
        // seeDriverUpdateLocation.
        setupMap(view, savedInstanceState);
        setupView();
        return view;
    }

    private void setupView() {
        actionBar.setTitle(R.string.Waiting_driver);
        // Without driver detail, the name, rank, bike and info fields stay as the layout has them
        // and the call button gets no listener; cancel and current-location are wired either way.
        if (passengerPairedLogic.getDriverDetail() != null) {
            ImageLoader.getInstance().displayImage(passengerPairedLogic.getDriverDetail().avatar,
                    imgAvatar, ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
            tvName.setText(passengerPairedLogic.getDriverDetail().givenName);
            // The rank is hidden only when the raw score is exactly 0; a score of 4.5 is shown
            // after doubleFormat.
            if (passengerPairedLogic.getDriverDetail().rating.totalScore != 0) {
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(String.valueOf(Utils.doubleFormat(passengerPairedLogic.getDriverDetail().rating.totalScore)));
            } else {
                tvRank.setVisibility(View.GONE);
            }
            // The first bike whose id equals currentBikeId fills both bike fields; if none
            // matches, they are left unchanged.
            for (Bike bike : passengerPairedLogic.getDriverDetail().bikes) {
                if (bike.bikeId == passengerPairedLogic.getDriverDetail().currentBikeId) {
                    tvBike.setText(bike.model);
                    tvBikeNumber.setText(bike.licensePlate);
                    break;
                }
            }
            tvInfo.setText(passengerPairedLogic.getDriverDetail().intro);
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone is read when the button is tapped, so it uses the driver detail
                    // current at that moment.
                    Utils.makeCall(getContext(), passengerPairedLogic.getDriverDetail().phone);
                }
            });
            // inApp is already true from onCreate, so this places the driver's initial pin.
            seeDriverUpdateLocation(passengerPairedLogic.getDriverDetail().currentLocation);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogHelper.showWithGo(getContext(), getString(R.string.confirm_cancel_trip), new AlertDialogHelper.IDialogDo() {
                    @Override
                    public void doWhat() {
                        // Runs only after the user confirms the dialog.
                        passengerPairedLogic.destroyTrip(0, "");
                    }
                });
            }
        });
        btnCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToLocation(AS.currentLocation);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the driver and location pulls 2000 ms after the screen is created, once: they
        // keep running while the screen is in the background.
        HandlerHelper.run(new HandlerHelper.IHandlerDo() {
            @Override
            public void doThis() {
                passengerPairedLogic.pullDriverUpdate();
                passengerPairedLogic.pullDriverUpdateLocation();
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume; the static field then points at the current host activity for
        // later dialogs.
        context = getActivity();

        // Called on every resume, the first one included, so the trip state is checked again
        // whenever the screen comes back.
        passengerPairedLogic.checkServerState();
        checkNetwork();
    }

    private void checkNetwork() {
        // Only warns; nothing is blocked or retried when the network is down.
        if (!Utils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), getString(R.string.Error_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void checkState() {
        // STATE_PAIRED needs nothing, and a state matching none of the branches also leaves the
        // screen unchanged; the others reuse the handlers the service callbacks use.
        if (passengerPairedLogic.getState() == PassengerService.STATE_PAIRED) {
            return;
        }
        if (passengerPairedLogic.getState() == PassengerService.STATE_ARRIVED) {
            seeDriverArrived();
        } else if (passengerPairedLogic.getState() == PassengerService.STATE_GO) {
            seeDriverStartTrip();
        } else if (passengerPairedLogic.getState() == PassengerService.STATE_END_TRIP) {
            seeDriverFinishTrip();
        } else if (passengerPairedLogic.getState() == PassengerService.STATE_DESTROYED) {
            seeDriverDestroyedTrip();
        } else if (passengerPairedLogic.getState() == PassengerService.STATE_OUT_TRIP) {
            returnMainScreen();
        }
    }

    /**
     * Any state other than STATE_OUT_TRIP leaves the screen as it is.
     */
    private void checkLocalState() {
        if (passengerPairedLogic.getState() == PassengerService.STATE_OUT_TRIP) {
            returnMainScreen();
        }
    }

    /**
     * Stops the service before leaving, then replaces this activity with MainActivity. Clearing
     * inApp keeps onDestroy from starting MainActivity a second time.
     */
    private void returnMainScreen() {
        passengerPairedLogic.stopPassengerService();
        inApp = false;
        IntentActivityHelper.go(getContext(), MainActivity.class);
        getActivity().finish();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void seeDriverUpdateLocation(LatLng response) {
        // Storing the location in the driver detail lets seeDriverStartTrip put the pin back after
        // it clears the map. The shared LatLng is converted to the Maps LatLng that updateMarker
        // takes.
        if (inApp) {
            passengerPairedLogic.getDriverDetail().currentLocation = response;
            updateMarker(DRIVER_MARKER_KEY, new com.google.android.gms.maps.model.LatLng(response.lat, response.lng), R.drawable.pin_bike);
        }
    }

    @Override
    public void seeDriverArrived() {
        if (inApp) {
            AlertDialogHelper.show(context, getString(R.string.Driver_come));
        }
    }

    @Override
    public void seeDriverStartTrip() {
        if (inApp) {
            actionBar.setTitle(R.string.Going);
            // Route endpoints come from the trip detail, not the driver position; they are final
            // so the subscriber can place the start and end pins.
            final com.google.android.gms.maps.model.LatLng startLatLng = new com.google.android.gms.maps.model.LatLng(passengerPairedLogic.getTripDetail().startLocation.lat, passengerPairedLogic.getTripDetail().startLocation.lng);
            final com.google.android.gms.maps.model.LatLng endLatLng = new com.google.android.gms.maps.model.LatLng(passengerPairedLogic.getTripDetail().endLocation.lat, passengerPairedLogic.getTripDetail().endLocation.lng);
            // The route request runs on a new thread and its result is observed on the main
            // thread, where the map is changed; the subscription goes to the list MapFragment
            // keeps.
            addToSubscriptionList(createPlannedTripLogic.getGoogleResult(Utils.routingGoogleUrl(startLatLng, endLatLng)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RouteResult>() {
                @Override
                public void call(final RouteResult routeResult) {
                    // An empty route list leaves the map as it was.
                    if (routeResult.getListRoute().size() > 0) {
                        // The map is cleared first; the driver pin is then redrawn last from the
                        // location stored by seeDriverUpdateLocation.
                        clearMap();
                        doPolyline(routeResult);
                        addMarker(startLatLng, R.drawable.pin_start);
                        addMarker(endLatLng, R.drawable.pin_end);
                        seeDriverUpdateLocation(passengerPairedLogic.getDriverDetail().currentLocation);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(final Throwable throwable) {
                    // A failed request is only printed; the title has already changed but the map
                    // stays as it was.
                    throwable.printStackTrace();
                }
            }));
        }
    }

    /**
     * Draws the first leg of the first route only, one polyline per step, and fits the camera to
     * that leg's start, end and every decoded point, after passing the step list to setMainStep.
     * The route list must have an entry; seeDriverStartTrip checks that before calling.
     */
    public void doPolyline(RouteResult routeResult) {
        // The bounds builder is reset so points from an earlier route do not widen the camera.
        clearLatLngBounds();
        List<Step> mainStepList = routeResult.getListRoute().get(0).getListLegs().get(0).getListSteps();
        final CloudbikeLocation mainStartLocation = routeResult.getListRoute().get(0).getListLegs().get(0).getStartLocation();
        final CloudbikeLocation mainEndLocation = routeResult.getListRoute().get(0).getListLegs().get(0).getEndLocation();
        getLatLngBounds().include(new com.google.android.gms.maps.model.LatLng(mainStartLocation.getLat(), mainStartLocation.getLng()));
        getLatLngBounds().include(new com.google.android.gms.maps.model.LatLng(mainEndLocation.getLat(), mainEndLocation.getLng()));
        setMainStep(mainStepList);
        for (int i = 0; i < mainStepList.size(); i++) {
            ArrayList<com.google.android.gms.maps.model.LatLng> polylineList = Utils.decodePoly(mainStepList.get(i).getPolyline().getPoints());
            for (int j = 0; j < polylineList.size(); j++)
                getLatLngBounds().include(polylineList.get(j));
            addPolyline(polylineList);
        }
        final LatLngBounds bounds = getLatLngBounds().build();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The fit area is the full screen width and the screen height less 200 pixels, with 100
        // pixels of padding on every side.
        int height = getResources().getDisplayMetrics().heightPixels - 200;

        // Move camera.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100);
        moveToLocation(cu);
    }

    @Override
    public void seeDriverFinishTrip() {
        // Shows the rating dialog only when none is showing, so an ENDED status that arrives twice
        // opens one dialog.
        if (inApp && (ratingDialog == null || !ratingDialog.isShowing())) {
            showRating();
        }
    }

    @Override
    public void seeDriverDestroyedTrip() {
        if (inApp) {
            // beFree runs at once; the service is stopped and the activity finished only from the
            // dialog's callback.
            passengerPairedLogic.beFree();
            AlertDialogHelper.show(context, getString(R.string.Trip_destroyed), new AlertDialogHelper.IDialogDo() {
                @Override
                public void doWhat() {
                    passengerPairedLogic.stopPassengerService();
                    ((Activity) context).finish();
                }
            });
        }
    }

    @Override
    public void afterRating() {
        if (inApp) {
            if (ratingDialog != null)
                ratingDialog.dismiss();
            // The comment went with this rating; the next one starts empty.
            AS.comment = "";
            passengerPairedLogic.stopPassengerService();
            getActivity().finish();
        }
    }

    @Override
    public void destroyTrip() {
        if (inApp) {
            passengerPairedLogic.stopPassengerService();
            getActivity().finish();
        }
    }

    @Override
    public void seeStatus(int status) {
        if (inApp) {

            // Each known status runs its handler and returns; any other status falls back to
            // checkLocalState, which acts only on STATE_OUT_TRIP.
            if (status == AC.UpdatedStatus.ENDED) {
                seeDriverFinishTrip();
                return;
            }
            if (status == AC.UpdatedStatus.ARRIVED) {
                seeDriverArrived();
                return;
            }
            if (status == AC.UpdatedStatus.STARTED) {
                seeDriverStartTrip();
                return;
            }
            if (status == AC.UpdatedStatus.DESTROYED) {
                seeDriverDestroyedTrip();
                return;
            }
            checkLocalState();
        }
    }

    private void showRating() {
        // Full-screen dialog built on the static activity context.
        ratingDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ratingDialog.setContentView(R.layout.dialog_rating);
        final RatingHolder ratingHolder = new RatingHolder(ratingDialog);
        ratingHolder.updateIUpdateRate(new RatingHolder.IUpdateRate() {
            @Override
            public void updateRate(int rate) {
                // Done is enabled only for a positive rate; a rate of 0 disables it again.
                if (rate > 0) {
                    ratingHolder.btnDone.setEnabled(true);
                } else {
                    ratingHolder.btnDone.setEnabled(false);
                }
            }
        });
        ratingHolder.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap so a second tap cannot send the rating twice; only updateRate
                // enables it again.
                ratingHolder.btnDone.setEnabled(false);
                // The comment comes from AS.comment, which afterRating resets to empty.
                passengerPairedLogic.rating(ratingHolder.getRate(), AS.comment);
            }
        });


        ratingHolder.tvName.setText(passengerPairedLogic.getDriverDetail().givenName);
        // Tests the formatted score rather than the raw one.
        if (Utils.doubleFormat(passengerPairedLogic.getDriverDetail().rating.totalScore) != 0) {
            ratingHolder.tvRank.setVisibility(View.VISIBLE);
            ratingHolder.tvRank.setText(String.valueOf(Utils.doubleFormat(passengerPairedLogic.getDriverDetail().rating.totalScore)));
        } else {
            ratingHolder.tvRank.setVisibility(View.GONE);
        }
        ratingHolder.tvUserInfo1.setText(passengerPairedLogic.getDriverDetail().getVnFullName());
        ratingHolder.tvUserInfo2.setText(passengerPairedLogic.getDriverDetail().intro);
        for (Bike bike : passengerPairedLogic.getDriverDetail().bikes) {
            if (bike.bikeId == passengerPairedLogic.getDriverDetail().currentBikeId) {
                ratingHolder.tvBike.setText(bike.model);
                ratingHolder.tvBikeNumber.setText(bike.licensePlate);
                break;
            }
        }
        // The estimated fare line is filled only when AS.priceModel is set; otherwise tvPrice
        // keeps its layout text.
        if (AS.priceModel != null) {
            int price = (int) AS.priceModel.getFinalFare(Utils.doubleFormat(passengerPairedLogic.getTripDetail().distance), 0.0);
            String priceStr = StringUtils.formatComma(price) + " đ";
            ratingHolder.tvPrice.setText(priceStr);
        }
        ratingHolder.tvInfo.setText(passengerPairedLogic.getDriverDetail().intro);
        ratingHolder.tvDate.setText(TimeUtils.getTimeInDay(System.currentTimeMillis()) + " " + TimeUtils.getDateString(System.currentTimeMillis()));
        ratingHolder.tvTitle.setText(getString(R.string.Comment_title, passengerPairedLogic.getDriverDetail().givenName));
        ratingHolder.tvLeaveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivityHelper.go(getContext(), CommentActivity.class);
            }
        });


        ratingHolder.tvRole.setText(getString(R.string.Driver));
        ratingHolder.tvTime.setText(TimeUtils.getTimeInDay(System.currentTimeMillis()) + " " + TimeUtils.getDateString(System.currentTimeMillis()));
        // The cost rows cast the trip price and promo value to int, dropping any fraction before
        // formatting.
        String priceStr = StringUtils.formatComma((int) passengerPairedLogic.getTripDetail().price) + " đ";
        ratingHolder.tvCost.setText(priceStr);
        priceStr = StringUtils.formatComma((int) passengerPairedLogic.getTripDetail().promoCodeValue) + " đ";
        ratingHolder.tvPromoCost.setText(priceStr);
        // The final cost is price minus promo, floored at 0: a price of 20000 with a promo of
        // 25000 gives -5000, shown as 0.
        int lastPrice = (int) (passengerPairedLogic.getTripDetail().price - passengerPairedLogic.getTripDetail().promoCodeValue);
        if (lastPrice < 0) lastPrice = 0;
        priceStr = StringUtils.formatComma(lastPrice) + " đ";
        ratingHolder.tvLastCost.setText(priceStr);
        // Set after setContentView and before show so the dialog fills the screen.
        ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ratingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // inApp is set to false here so any callback arriving after destroy does nothing.
        // MainActivity is then started when the screen is finished, not when it is only rebuilt
        // (a rotation), and not after returnMainScreen has started it.
        boolean startMain = inApp && getActivity().isFinishing();
        // The rating dialog is dismissed so it does not outlive the fragment, and the static
        // context is cleared after it.
        if (ratingDialog != null) {
            ratingDialog.dismiss();
        }
        ratingDialog = null;
        context = null;
        inApp = false;
        if (startMain) {
            IntentActivityHelper.go(getContext(), MainActivity.class);
        }
    }
}
