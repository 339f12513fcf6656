/*
 * Runs the driver's side of a ride on a map screen. It shows one bottom panel per trip stage (just
 * paired, ready to start, under way), then a fullscreen rating dialog. DriverLogic receives this
 * fragment as its IDriverDo callback in onCreate. Stage changes arrive through those callbacks and
 * through two onEventMainThread handlers. onResume and CheckStateEvent re-read the stored state
 * through checkCase, so the screen can be rebuilt from scratch. Views are bound and the two logic
 * fields injected in onCreateView, before the map and button are set up. checkBack decides what
 * leaving the screen means: cancel the current trip, or stop being available.
 */
package me.taltetra.android.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import me.taltetra.android.Utils.TimeUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.android.entities.model.map.Leg;
import me.taltetra.android.entities.model.map.Route;
import me.taltetra.android.entities.model.map.RouteResult;
import me.taltetra.android.entities.model.map.Step;
import me.taltetra.android.event.CheckStateEvent;
import me.taltetra.android.event.UpdateViewAfterAcceptTripEvent;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.AlertDialogHelper;
import me.taltetra.android.helper.HandlerHelper;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.holder.RatingHolder;
import me.taltetra.android.logic.CreatePlannedTripLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.service.DriverService;
import me.taltetra.android.view.activity.CommentActivity;
import me.taltetra.android.view.dialog.SeePassengerRequestDialog;
import me.taltetra.android.view.dialog.ShowDetailsDialogFragment;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.GetRequestFromPassengerAPI;
import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.base.LatLng;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DriverFragment extends MapFragment implements DriverService.IDriverDo {
    private static final int TIME_LONG_CLICK = 5000;
    private long then = 0;
    /**
     * Created only by showLoadingDialog and dismissed in both callbacks of the availability
     * request in checkBack; onDestroy drops it.
     */
    private ProgressDialog progressDialog;
    @InjectView(R.id.btn_current_location)
    View btnCurrentLocation;
    @Inject
    ApiLogic apiLogic;
    /**
     * The same key is passed on every passenger location update, so seePassengerUpdateLocation
     * always targets one named marker.
     */
    private final String passengerMarkerKey = "passengerMarkerKey";
    @InjectView(R.id.rl_bottom_module)
    RelativeLayout rlBottomModule;
    @InjectView(R.id.rl_top_info)
    RelativeLayout rlTopInfo;
    @InjectView(R.id.rl_direct)
    RelativeLayout rlDirect;
    @InjectView(R.id.tv_to)
    TextView tvTo;
    /**
     * Static and set to the host activity in onResume, then cleared in onDestroy. The
     * passenger-request dialog, the timeout alert and the rating dialog are built from it, so they
     * need a resumed fragment.
     */
    private static Context context;
    private DriverLogic driverLogic;
    @InjectView(R.id.progressBarTop)
    ProgressBar progressBar;
    @InjectView(R.id.rl_more_details)
    View rlMoreDetails;
    /**
     * Progress value stepped by upProgress and downProgress; isTouch picks the direction.
     */
    private int where = 0;
    private boolean isTouch = false;
    private int rate = -1;
    /**
     * Non-null while a rating dialog exists. checkCase and finishedTrip test it so a state
     * re-check does not stack a second dialog.
     */
    private Dialog ratingDialog;
    private ActionBar actionbar;

    @Inject
    CreatePlannedTripLogic createPlannedTripLogic;

    /**
     * Arguments are an empty Bundle; every input comes from DriverLogic rather than arguments.
     */
    public static DriverFragment newInstance() {
        Bundle args = new Bundle();
        DriverFragment fragment = new DriverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The one stage panel currently inside rlBottomModule. Each show method removes it before
     * inflating the next, so only one panel is visible at a time.
     */
    private View bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The cast requires the host activity to be an AppCompatActivity; the stage methods later
        // set its title.
        actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // This fragment is registered as the callback target, so DriverLogic reports passenger
        // requests, accept results and trip progress back to the methods below.
        driverLogic = DriverLogic.getIntance(getActivity().getApplicationContext(), this);
        trackScreen(DriverFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver, container, false);
        // Views must be bound before setupView attaches a listener to btnCurrentLocation. The
        // injection after it must run before any stage panel uses createPlannedTripLogic or
        // apiLogic.
        ButterKnife.inject(this, view);
        TalteTraApp.get(getContext()).inject(this);
        setupMap(view, savedInstanceState);
        setupView();
        return view;
    }

    private void setupView() {
        btnCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToLocation(AS.currentLocation);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // AS.inDriverScreen is true only between onStart and onStop of this fragment.
        AS.inDriverScreen = true;
    }

    public void onEventMainThread(CheckStateEvent event) {
        checkCase();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed before checkCase because the branches it takes may open dialogs built from the
        // static context.
        context = getActivity();
        checkCase();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        AS.inDriverScreen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog = null;
        context = null;
    }

    @Override
    public void seePassengerRequest(GetRequestFromPassengerAPI.Response response) {
        SeePassengerRequestDialog.show(context, true, response.passengerDetail, response.tripDetail, response.countDown);
    }

    @Override
    public void acceptTripResult(boolean result) {
        // Removes whatever panel is shown first. On success it starts pulling the passenger's
        // state and position, then builds the paired panel. On failure it frees the driver and
        // shows the timeout alert.
        if (bottomView != null) {
            rlBottomModule.removeView(bottomView);
        }
        if (result) {
            driverLogic.pullPassengerUpdate();
            driverLogic.pullPassengerUpdateLocation();
            showJustPairedCase();
        } else {
            driverLogic.beDriverFree();
            AlertDialogHelper.show(context, getString(R.string.Request_timeout));
        }
    }

    /**
     * Maps the stored driver state to a screen. FREE makes the driver available and closes the
     * activity; PAIRED, MEET and TRIP_STARTED build the matching panel. TRIP_END opens the rating
     * dialog unless one is showing. The just-paired flag then replays the accept-success path. For
     * example, resuming in PAIRED with that flag set builds the paired panel twice, and the second
     * build replaces the first.
     */
    private void checkCase() {
        if (driverLogic.checkDriverState() == DriverService.STATE_FREE) {
            driverLogic.beAvaiable();
            getActivity().finish();
        } else if (driverLogic.checkDriverState() == DriverService.STATE_PAIRED) {
            showJustPairedCase();
        } else if (driverLogic.checkDriverState() == DriverService.STATE_MEET) {
            showStartTripCase();
        } else if (driverLogic.checkDriverState() == DriverService.STATE_TRIP_STARTED) {
            showEndTripCase();
        } else if (driverLogic.checkDriverState() == DriverService.STATE_TRIP_END) {
            if (ratingDialog == null || !ratingDialog.isShowing()) {
                showRating();
            }
        }
        if (driverLogic.justPairdAfterAcceptTrip()) {
            acceptTripResult(true);
        }
    }

    @Override
    public void meetPassenger() {
        showStartTripCase();
    }

    @Override
    public void startedTrip() {
        showEndTripCase();
    }

    @Override
    public void finishedTrip() {
        if (ratingDialog == null || !ratingDialog.isShowing()) {
            showRating();
        }
    }

    @Override
    public void afterRating() {
        // Dismissing and nulling the dialog lets a later TRIP_END check open a fresh one; the
        // driver is then freed and the screen closed.
        if (ratingDialog != null) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }
        // The comment went with this rating; the next one starts empty.
        AS.comment = "";
        driverLogic.beDriverFree();
        getActivity().finish();
    }

    @Override
    public void seePassengerUpdateLocation(LatLng response) {
        // The position is stored on the passenger detail so the route callback in
        // showStartTripCase can redraw the marker from it later.
        driverLogic.getPassengerDetail().currentLocation = response;
        updateMarker(passengerMarkerKey, new com.google.android.gms.maps.model.LatLng(response.lat, response.lng), R.drawable.pin_start);
    }

    @Override
    public void seePassengerDestroyedTrip() {
        // The driver is freed and the screen closed only once the alert is confirmed.
        AlertDialogHelper.show(getActivity(), getString(R.string.Trip_destroyed), new AlertDialogHelper.IDialogDo() {
            @Override
            public void doWhat() {
                driverLogic.beDriverFree();
                getActivity().finish();
            }
        });
    }

    @Override
    public void destroyTrip() {
        driverLogic.beDriverFree();
        getActivity().finish();
    }

    public void onEventMainThread(UpdateViewAfterAcceptTripEvent event) {
        acceptTripResult(true);
    }

    /**
     * Builds the pickup panel. The title, top info, the details and directions links, avatar,
     * rank, call button and passenger marker are set only when passenger detail is present. The
     * arrival button is always wired and added.
     */
    public void showJustPairedCase() {
        if (bottomView != null) {
            rlBottomModule.removeView(bottomView);
        }
        actionbar.setTitle(R.string.Just_come);
        bottomView = getActivity().getLayoutInflater().inflate(R.layout.layout_just_paired_item, null);
        final Button btn = (Button) bottomView.findViewById(R.id.btn_come);
        TextView tvName = (TextView) bottomView.findViewById(R.id.tv_name);
        TextView tvRank = (TextView) bottomView.findViewById(R.id.tv_rank);
        TextView tvInfo = (TextView) bottomView.findViewById(R.id.tv_info);
        ImageView imgPhone = (ImageView) bottomView.findViewById(R.id.img_go);
        CircleImageView imgAvatar = (CircleImageView) bottomView.findViewById(R.id.img_avatar);
        if (driverLogic.getPassengerDetail() != null) {
            rlTopInfo.setVisibility(View.VISIBLE);
            // During this stage the top bar shows the pickup address, and directions run from
            // AS.currentLocation to the pickup point.
            tvTo.setText(driverLogic.getTripDetail().startLocation.address);
            rlMoreDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDetailsDialogFragment.show(getContext(), driverLogic.getPassengerDetail(), driverLogic.getTripDetail());
                }
            });
            rlDirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.googleDirection(getContext(), AS.currentLocation, new com.google.android.gms.maps.model.LatLng(driverLogic.getTripDetail().startLocation.lat, driverLogic.getTripDetail().startLocation.lng));
                }
            });
            ImageLoader.getInstance().displayImage(driverLogic.getPassengerDetail().avatar, imgAvatar, ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
            // The rank is hidden when the formatted total score is 0, for a passenger with no
            // rating shown.
            if (Utils.doubleFormat(driverLogic.getPassengerDetail().rating.totalScore) != 0) {
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(String.valueOf(Utils.doubleFormat(driverLogic.getPassengerDetail().rating.totalScore)));
            } else {
                tvRank.setVisibility(View.GONE);
            }
            tvName.setText(driverLogic.getPassengerDetail().getVnFullName());
            tvInfo.setText(driverLogic.getPassengerDetail().intro);
            imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.makeCall(getContext(), driverLogic.getPassengerDetail().phone);
                }
            });
            // Places the passenger marker at the last stored position as soon as the panel
            // appears.
            seePassengerUpdateLocation(driverLogic.getPassengerDetail().currentLocation);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on the first tap so meetPassenger is sent once; the button is
                // re-enabled only by a new panel replacing this one.
                btn.setEnabled(false);
                driverLogic.meetPassenger(true);
            }
        });
        rlBottomModule.addView(bottomView);
    }

    /**
     * Builds the start panel: the top bar switches to the destination address, and directions now
     * run from pickup to destination. The route between those points is then fetched and drawn.
     */
    public void showStartTripCase() {
        if (bottomView != null) {
            rlBottomModule.removeView(bottomView);
        }
        actionbar.setTitle(R.string.Start);
        bottomView = getActivity().getLayoutInflater().inflate(R.layout.layout_start_item, null);
        final ImageButton btn = (ImageButton) bottomView.findViewById(R.id.btn_start);
        btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press rather than a tap starts the trip, and the button is disabled first
                // so startTrip is sent once. Returning false leaves the long click unconsumed.
                btn.setEnabled(false);
                driverLogic.startTrip(true);
                return false;
            }
        });
        rlBottomModule.addView(bottomView);
        tvTo.setText(driverLogic.getTripDetail().endLocation.address);
        rlDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.googleDirection(getContext(), new com.google.android.gms.maps.model.LatLng(driverLogic.getTripDetail().startLocation.lat, driverLogic.getTripDetail().startLocation.lng), new com.google.android.gms.maps.model.LatLng(driverLogic.getTripDetail().endLocation.lat, driverLogic.getTripDetail().endLocation.lng));
            }
        });
        com.google.android.gms.maps.model.LatLng startLatLng = new com.google.android.gms.maps.model.LatLng(driverLogic.getTripDetail().startLocation.lat, driverLogic.getTripDetail().startLocation.lng);
        final com.google.android.gms.maps.model.LatLng endLatLng = new com.google.android.gms.maps.model.LatLng(driverLogic.getTripDetail().endLocation.lat, driverLogic.getTripDetail().endLocation.lng);
        // The route request runs on a new thread and its result is handled on the main thread. The
        // route is drawn only when at least one route came back; an error is only printed, so the
        // map then shows no route.
        addToSubscriptionList(createPlannedTripLogic.getGoogleResult(Utils.routingGoogleUrl(startLatLng, endLatLng))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RouteResult>() {
                               @Override
                               public void call(RouteResult routeResult) {
                                   if (routeResult.getListRoute().size() > 0) {
                                       doPolyline(routeResult);
                                       addMarker(endLatLng, R.drawable.pin_end);
                                       // Redrawn after the polyline so the passenger marker is
                                       // placed again from the stored position.
                                       seePassengerUpdateLocation(driverLogic.getPassengerDetail().currentLocation);
                                   }
                               }

                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Draws only the first leg of the first route. The bounds are reset, then start and end are
     * included, followed by every decoded point of every step, with one polyline per step.
     * Building the bounds never lacks a point, because start and end are always included. The
     * camera box is the full screen width by the height minus 200 pixels, padded by 100. For
     * example, a 1080 by 1920 screen gives a 1080 by 1720 box.
     */
    public void doPolyline(RouteResult routeResult) {
        clearLatLngBounds();
        List<Step> mainStepList = routeResult.getListRoute().get(0).getListLegs().get(0).getListSteps();
        CloudbikeLocation mainStartLocation = routeResult.getListRoute().get(0).getListLegs().get(0).getStartLocation();
        CloudbikeLocation mainEndLocation = routeResult.getListRoute().get(0).getListLegs().get(0).getEndLocation();
        getLatLngBounds().include(new com.google.android.gms.maps.model.LatLng(mainStartLocation.getLat(), mainStartLocation.getLng()));
        getLatLngBounds().include(new com.google.android.gms.maps.model.LatLng(mainEndLocation.getLat(), mainEndLocation.getLng()));
        setMainStep(mainStepList);
        for (int i = 0; i < mainStepList.size(); i++) {
            ArrayList<com.google.android.gms.maps.model.LatLng> polylineList = Utils.decodePoly(mainStepList.get(i).getPolyline().getPoints());
            for (int j = 0; j < polylineList.size(); j++) {
                getLatLngBounds().include(polylineList.get(j));
            }
            addPolyline(polylineList);
        }
        LatLngBounds bounds = getLatLngBounds().build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels - 200;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 100);
        moveToLocation(cu);
    }


    /**
     * Same long-press pattern as the start panel, but it sends finishTrip. The top bar and
     * directions keep their values from the previous stage.
     */
    public void showEndTripCase() {
        if (bottomView != null) {
            rlBottomModule.removeView(bottomView);
        }
        actionbar.setTitle(R.string.Going);
        bottomView = getActivity().getLayoutInflater().inflate(R.layout.layout_end_item, null);
        final ImageButton btn = (ImageButton) bottomView.findViewById(R.id.btn_finish);
        btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                btn.setEnabled(false);
                driverLogic.finishTrip(true);
                return false;
            }
        });
        rlBottomModule.addView(bottomView);
    }

    /**
     * Replaces the panel with a fullscreen rating dialog showing passenger, bike, fare and time
     * details. Done stays disabled until a rate above 0 is chosen, and a tap disables it again
     * before sending the rating with AS.comment as it stands at that moment.
     */
    private void showRating() {
        if (bottomView != null) {
            rlBottomModule.removeView(bottomView);
        }
        ratingDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ratingDialog.setContentView(R.layout.dialog_rating);
        final RatingHolder ratingHolder = new RatingHolder(ratingDialog);
        ratingHolder.updateIUpdateRate(new RatingHolder.IUpdateRate() {
            @Override
            public void updateRate(int rate) {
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
                ratingHolder.btnDone.setEnabled(false);
                driverLogic.rating(ratingHolder.getRate(), AS.comment);
            }
        });
        ratingHolder.tvName.setText(driverLogic.getPassengerDetail().givenName);
        if (Utils.doubleFormat(driverLogic.getPassengerDetail().rating.totalScore) != 0) {
            ratingHolder.tvRank.setVisibility(View.VISIBLE);
            ratingHolder.tvRank.setText(String.valueOf(Utils.doubleFormat(driverLogic.getPassengerDetail().rating.totalScore)));
        } else {
            ratingHolder.tvRank.setVisibility(View.GONE);
        }
        // Shows the first bike whose id equals the driver's current bike id; with no match the
        // bike fields keep their layout text.
        for (Bike bike : AS.getMyDetail(getContext()).bikes) {
            if (bike.bikeId == AS.getMyDetail(getContext()).currentBikeId) {
                ratingHolder.tvBike.setText(bike.model);
                ratingHolder.tvBikeNumber.setText(bike.licensePlate);
                break;
            }
        }
        if (AS.priceModel != null) {
            // The fare from the price model is cast to int, which drops any fraction before the
            // currency suffix is added.
            int price = (int) AS.priceModel.getFinalFare(Utils.doubleFormat(driverLogic.getTripDetail().distance), 0);
            ratingHolder.tvPrice.setText(price + " đ");
        }
        ratingHolder.tvInfo.setText(driverLogic.getPassengerDetail().intro);
        ratingHolder.tvDate.setText(TimeUtils.getTimeInDay(System.currentTimeMillis()) + " " + TimeUtils.getDateString(System.currentTimeMillis()));
        ratingHolder.tvTitle.setText(getString(R.string.Comment_title, driverLogic.getPassengerDetail().givenName));
        ratingHolder.tvLeaveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the comment screen; the text sent with the rating is whatever
                // AS.comment holds when Done is pressed.
                IntentActivityHelper.go(getContext(), CommentActivity.class);
            }
        });
        ratingHolder.tvRole.setText(getString(R.string.Passenger));
        ratingHolder.tvUserInfo1.setText(driverLogic.getPassengerDetail().getVnFullName());
        ratingHolder.tvUserInfo2.setText(driverLogic.getPassengerDetail().intro);
        ratingHolder.tvTime.setText(TimeUtils.getTimeInDay(System.currentTimeMillis()) + " " + TimeUtils.getDateString(System.currentTimeMillis()));
        ratingHolder.tvCost.setText(Utils.moneyFormatWithD((int) (driverLogic.getTripDetail().price)));
        ratingHolder.tvPromoCost.setText(Utils.moneyFormatWithD((int) (driverLogic.getTripDetail().promoCodeValue)));
        // The promo is subtracted and the result floored at zero. For example, a price of 20000
        // with a promo of 25000 gives -5000, which is shown as 0.
        double lastPrice = driverLogic.getTripDetail().price - driverLogic.getTripDetail().promoCodeValue;
        if (lastPrice <0){
            lastPrice = 0;
        }
        ratingHolder.tvLastCost.setText(Utils.moneyFormatWithD((long) lastPrice));
        ratingHolder.tvRealCostTitle.setText(getString(R.string.Real_cost_get));
        // Set after the content view so the dialog fills the window on both axes.
        ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ratingDialog.show();
    }

    /**
     * In any state other than FREE or STOP, a confirmation cancels the current trip. Otherwise the
     * waiting dialog offers to close the screen, or to go unavailable on the server. In the second
     * case, success saves the flag as false, stops the service and closes the screen. Failure
     * frees the driver again and shows a connection error.
     */
    public void checkBack() {
        if (driverLogic.checkDriverState() != DriverService.STATE_FREE && driverLogic.checkDriverState() != DriverService.STATE_STOP) {
            AlertDialogHelper.showWithGo(getContext(), getString(R.string.confirm_cancel_trip), new AlertDialogHelper.IDialogDo() {
                @Override
                public void doWhat() {
                    driverLogic.destroyTrip(0, "");
                }
            });
        } else {
            AlertDialogHelper.showWithFullCase(getContext(), getString(R.string.Waiting_status), getString(R.string.Still_waiting), getString(R.string.No_waiting), new AlertDialogHelper.IDialogDo() {
                @Override
                public void doWhat() {
                    getActivity().finish();
                }
            }, new AlertDialogHelper.IDialogDo() {
                @Override
                public void doWhat() {
                    // The spinner is created before the request so progressDialog is non-null when
                    // either callback dismisses it.
                    showLoadingDialog();
                    driverLogic.lockFlag();
                    ChangeAvailableStatusAPI.Request request = new ChangeAvailableStatusAPI.Request();
                    request.isAvailable = false;
                    request.userId = AS.getMyDetail(getContext()).userId;
                    apiLogic.callServer(request)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    progressDialog.dismiss();
                                    AP.saveData(getContext(), AK.DRIVER_AVAILABLE_KEY, false);
                                    driverLogic.stopDriverService();
                                    getActivity().finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    progressDialog.dismiss();
                                    driverLogic.beDriverFree();
                                    throwable.printStackTrace();
                                    Toast.makeText(getActivity(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(getContext(), R.style.Theme_MyDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(getString(R.string.Loading_title));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Every 50 ms raises where by one while isTouch holds and where is at most 100, so it stops at
     * 101. Starting from 0, that takes 101 steps, about 5 seconds.
     */
    private void upProgress() {
        HandlerHelper.run(new HandlerHelper.IHandlerDo() {
            @Override
            public void doThis() {
                if (where <= 100 && isTouch) {
                    where++;
                    progressBar.setProgress(where);
                    upProgress();
                }
            }
        }, 50);
    }

    /**
     * The reverse of upProgress: while isTouch is false it lowers where by one every 50 ms,
     * stopping once where reaches -1.
     */
    private void downProgress() {
        HandlerHelper.run(new HandlerHelper.IHandlerDo() {
            @Override
            public void doThis() {
                if (where >= 0 && !isTouch) {
                    where--;
                    progressBar.setProgress(where);
                    downProgress();
                }
            }
        }, 50);
    }

    /**
     * Resets the bar and where together so the next climb starts from 0.
     */
    private void endProgress() {
        progressBar.setProgress(0);
        where = 0;
    }
}
