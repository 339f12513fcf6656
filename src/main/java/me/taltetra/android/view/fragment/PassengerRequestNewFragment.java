/*
 * Passenger screen that creates a trip for the start and end locations carried in the activity
 * intent, lists the drivers the server returns, and lets the passenger ask drivers one at a time.
 * onCreate reads the intent data and works out distance and price; onCreateView binds the views,
 * injects apiLogic, creates the trip and sends the current location. Tapping a driver's button
 * queues that driver, and checkTimer runs one timer for the head of the queue: it sends requests,
 * then polls for acceptance, then gives up and moves to the next driver. An acceptance from either
 * call leads to PassengerPairedActivity. The queue, the holder map, tripId and the seePartner and
 * isPaired flags are shared by these callbacks, and onDestroy cancels the trip on the server
 * unless a driver was confirmed.
 */
package me.taltetra.android.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.ArrayQueue;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.adapter.base.AdapterController;
import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.UpdateMessageEvent;
import me.taltetra.android.event.UsePromoCodeEvent;
import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.AlertDialogHelper;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.helper.TimerHelper;
import me.taltetra.android.holder.DriverRequestNewHolder;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.viewlogic.PassengerRequestLogic;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.PassengerPairedActivity;
import me.taltetra.android.view.activity.PassengerRequestNewActivity;
import me.taltetra.android.view.dialog.InputMessageDialogFragment;
import me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment;
import me.taltetra.sharedjava.model.CheckDriverAcceptedAPI;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.DestroyTripAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.UpdateMyLocationAPI;
import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.base.Location;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.base.UserReason;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements IAdapterSetup so that AdapterController calls adapterSetup to bind each driver row.
 */
public class PassengerRequestNewFragment extends BaseFragment implements IAdapterSetup {

    /**
     * Views are assigned by the generated view injector inside onCreateView; they are not private
     * so that code in the same package can write them.
     */
    @InjectView(R.id.tv_no_more_driver)
    View tvNoMoreDriver;
    @InjectView(R.id.img_back)
    View imgBack;
    @InjectView(R.id.tv_cost)
    TextView tvCost;
    @InjectView(R.id.tv_gift_code)
    TextView tvGiftCode;
    @InjectView(R.id.tv_input_promote)
    TextView tvInputPromote;
    @InjectView(R.id.rl_cost_normal)
    View rlCostNomal;
    @InjectView(R.id.rl_cost_promote)
    View rlCostPromote;
    @InjectView(R.id.tv_cost_detail)
    TextView tvCostDetail;
    @InjectView(R.id.tv_cost_last)
    TextView tvCostLast;
    @InjectView(R.id.tv_input_message)
    TextView tvInputMessage;
    @InjectView(R.id.tv_edit_promote)
    TextView tvEditPromote;
    @InjectView(R.id.rl_no_driver)
    View rlNoDriver;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.tv_no)
    TextView tvNo;
    @InjectView(R.id.tv_join)
    TextView tvJoin;

    /**
     * Created in onCreateView over mRecyclerView; setupAdapter gives it the driver list.
     */
    private AdapterController<Object> adapterController;
    //
    private TimerHelper timerHelper;
    /**
     * Created in onCreateView, so createTrip, requestDriver and checkDriver can only be called
     * after the view exists.
     */
    private PassengerRequestLogic passengerRequestLogic;
    //
    private Location startLocation, endLocation;
    /**
     * Links each queued driver to its row holder so that a timeout or refusal can update that row;
     * addDriverToListWaiting fills it together with requestQueue, and lookups rely on UserDetail's
     * equals and hashCode.
     */
    private HashMap<UserDetail, DriverRequestNewHolder> hashUserHolder = new HashMap<>();
    /**
     * Trip distance truncated to one decimal in onCreate; it is used for the fare, createTrip and
     * tripDetail.
     */
    private double distance;
    /**
     * Last text from UpdateMessageEvent, passed back in when the message dialog opens again.
     */
    private String message;
    /**
     * Fare cast to int from AS.priceModel; it stays 0 when no price model is set.
     */
    private int price = 0;
    /**
     * Last promo code from UsePromoCodeEvent, prefilled when the promo dialog opens again.
     */
    private String promoteCode;
    /**
     * Drivers waiting to be asked, in tap order; only the head is handled, and it leaves the queue
     * on a timeout or a refusal.
     */
    private Queue<UserDetail> requestQueue = new ArrayQueue<>();

    /**
     * Set only once the passenger confirms a driver; it is saved across recreation and read by
     * onDestroy so a paired trip is not cancelled.
     */
    private volatile boolean isPaired = false;
    /**
     * Stays 0 until createTrip answers; the dialogs and onDestroy do nothing while it is 0.
     */
    private long tripId;
    private TripDetail tripDetail;
    /**
     * Set to response.countDown times 1000, for example 30 becomes 30000; checkTimer adds it to
     * TIME_REQUEST to get the end of the polling phase.
     */
    private long countDown = 0L;
    //
    private final String KEY_COUNTDOWN = "key_countdown";
    private final String KEY_PAIRED = "key_paired";
    /**
     * Holds epoch seconds from onCreate; the first tap on a request button replaces it with the
     * elapsed seconds, reports that value, then sets it to 0 so later taps report nothing.
     */
    private long timeToClickRequest = 0L;
    /**
     * Counts taps on request buttons; destroy reports it.
     */
    private int numOfRequests = 0;
    /**
     * Counts only drivers whose wait ran out in checkTimer; refusals that return -1 do not add to
     * it.
     */
    private int numOfRequestFalse = 0;
    /**
     * Set by the first acceptance; after that, doWithDriverResponse ignores every response, so
     * only one driver can be confirmed.
     */
    private boolean seePartner = false;
    /**
     * Filled by TalteTraApp injection in onCreateView, so updateLocation and destroy depend on
     * that having run.
     */
    @Inject
    ApiLogic apiLogic;

    public static PassengerRequestNewFragment newInstance() {
        return new PassengerRequestNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the paired flag is restored here; countDown is restored in onCreateView.
        if (savedInstanceState != null) {
            isPaired = savedInstanceState.getBoolean(KEY_PAIRED);
        }
        // The launching activity must put a PassengerRequestNewActivity.Data under AK.DATA_KEY,
        // because the lines below read it without a null check.
        PassengerRequestNewActivity.Data data = (PassengerRequestNewActivity.Data) getActivity().getIntent()
                .getSerializableExtra(AK.DATA_KEY);
        startLocation = data.getStartLocation();
        endLocation = data.getEndLocation();
        distance = data.getDistance();
        // Truncates to one decimal place, for example 12.37 becomes 123 after scaling and casting,
        // and then 12.3.
        distance = (int) (distance * 10) / 10.0;

        if (AS.priceModel != null) {
            // The fare is computed from the truncated distance and cast to int, which drops any
            // fraction.
            price = (int) AS.priceModel.getFinalFare(distance, 0);
            LogUtil.e("distance: " + distance + " | " + price);
        }
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events for the whole life of the fragment.
        EventBus.getDefault().register(this);
        // Starts the time-to-first-request measurement, in seconds.
        timeToClickRequest = System.currentTimeMillis() / 1000;
        trackScreen("Create trip");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_request_new, container,
                false);
        ButterKnife.inject(this, view);
        // Injects apiLogic; this must happen before updateLocation below, which uses it.
        TalteTraApp.get(getContext()).inject(this);
        if (savedInstanceState != null) {
            countDown = savedInstanceState.getLong(KEY_COUNTDOWN);
        }
        // The logic, the timer and the adapter must exist before getListDriverAvaiable, whose
        // callback fills the adapter, and before any tap starts the timer.
        passengerRequestLogic = new PassengerRequestLogic(getActivity());
        timerHelper = new TimerHelper();
        adapterController = AdapterController.createIntance(getContext(), mRecyclerView);
        getListDriverAvaiable();
        setupView();
        // Sends AS.currentLocation, which must already be set when this screen opens.
        updateLocation(AS.currentLocation.latitude, AS.currentLocation.longitude);
        return view;
    }

    /**
     * Each row is bound through adapterSetup, with the item_driver_request_new layout as its item
     * type.
     */
    public void setupAdapter(List<UserDetail> driverList) {
        adapterController.setListData(driverList, this, R.layout.item_driver_request_new);
    }


    /**
     * Creates the trip on the server and shows its drivers; the call runs on a new thread and the
     * result comes back on the main thread so the callbacks can touch views.
     */
    private void getListDriverAvaiable() {
        showProgressDialog();
        passengerRequestLogic.createTrip(AS.getMyDetail(getContext()).userId, startLocation, endLocation, distance, price)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CreateTripAPI.Response>() {
                    @Override
                    public void call(CreateTripAPI.Response response) {
                        if (getActivity() == null) {
                            // The screen was left before the trip existed, so onDestroy could not
                            // cancel it; it is cancelled now.
                            tripId = response.tripId;
                            destroy();
                            return;
                        }
                        closeProgressDialog();
                        // Joins each non-null, non-empty promo string with a " * " prefix, so
                        // ["A", "", "B"] gives " * A * B"; when none remain, the requesting title
                        // is shown instead.
                        String giftCode = "";
                        if (response.promoString != null) {
                            for (int i = 0; i < response.promoString.size(); i++) {
                                if (response.promoString.get(i) != null && !response.promoString.get(i).equals(""))
                                    giftCode += " * " + response.promoString.get(i);
                            }
                        }
                        if (giftCode.equals(""))
                            tvGiftCode.setText(getString(R.string.Requesting_list_title));
                        else
                            tvGiftCode.setText(giftCode);
                        // countDown and tripId are set only here, so the timer and the dialogs
                        // depend on this response.
                        countDown = response.countDown * 1000L;
                        tripId = response.tripId;
                        // tripDetail is built from this fragment's own values, not from the
                        // response; it is later passed on when pairing and updated by promo codes.
                        tripDetail = new TripDetail();
                        tripDetail.endLocation = endLocation;
                        tripDetail.startLocation = startLocation;
                        tripDetail.passengerId = AS.getMyDetail(getContext()).userId;
                        tripDetail.distance = distance;
                        tripDetail.price = price;
                        // An empty driver list shows one of two no-driver views, chosen by whether
                        // the device language is Vietnamese.
                        if (response.drivers.size() > 0) {
                            setupAdapter(response.drivers);
                        } else {
                            if (Locale.getDefault().getLanguage().equals("vi")) {
                                tvNoMoreDriver.setVisibility(View.GONE);
                                rlNoDriver.setVisibility(View.VISIBLE);
                            } else {
                                tvNoMoreDriver.setVisibility(View.VISIBLE);
                                rlNoDriver.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed trip creation shows the same no-driver view as an empty list,
                        // and tripId keeps its old value, so onDestroy cancels nothing if it is
                        // still 0.
                        closeProgressDialog();
                        if (Locale.getDefault().getLanguage().equals("vi")) {
                            tvNoMoreDriver.setVisibility(View.GONE);
                            rlNoDriver.setVisibility(View.VISIBLE);
                        } else {
                            tvNoMoreDriver.setVisibility(View.VISIBLE);
                            rlNoDriver.setVisibility(View.GONE);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    private void setupView() {
        // Left empty until the trip response fills it.
        tvGiftCode.setText("");
        tvGiftCode.setSelected(true);
        tvInputPromote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promo and message dialogs open only after the trip exists, because both take
                // its id.
                if (tripId != 0)
                    InputPromoteCodeDialogFragment.show(getContext(), tripId, promoteCode);
            }
        });
        tvEditPromote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tripId != 0)
                    InputPromoteCodeDialogFragment.show(getContext(), tripId, promoteCode);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and tvNo return without showing drivers; tvJoin passes true.
                backPress(getContext(), false);
            }
        });
        // Shows the full fare; UsePromoCodeEvent later replaces it with the discounted amount.
        tvCost.setText(Utils.moneyFormatWithD(price));
        tvInputMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tripId != 0)
                    InputMessageDialogFragment.show(getContext(), tripId, message);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress(getContext(), false);
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress(getContext(), true);
            }
        });
    }

    /**
     * Opens MainActivity with showDriver in the intent and finishes this activity; the fragment's
     * onDestroy then cancels the trip if it was not paired.
     */
    public void backPress(Context context, boolean showDriver) {
        Intent i = new Intent(getContext(), MainActivity.class);
        i.putExtra(AK.SHOW_DRIVER_KEY, showDriver);
        getActivity().startActivity(i);
        getActivity().finish();
    }

    /**
     * Work on a driver starts only when the timer is idle, so one driver is handled at a time;
     * when the queue is empty, finishRequest tells the server that requesting is over.
     */
    private void checkTimer() {

        if (requestQueue.size() > 0 && !timerHelper.isRunning()) {

            // peek keeps the driver in the queue; it is removed only when the attempt fails.
            final UserDetail driver = requestQueue.peek();
            final DriverRequestNewHolder driverRequestNewHolder = hashUserHolder.get(driver);

            timerHelper.start(0L, AConst.TIME_TRY_REQUEST, new TimerHelper.ITimerDo() {
                // Time elapsed for this driver, advanced by one tick on each call.
                int time = 0;

                @Override
                public void doWhat() {
                    // With, for example, a tick of 5, a TIME_REQUEST of 15 and a countDown of 30,
                    // ticks at 5, 10 and 15 send requests, ticks 20 to 45 poll for acceptance, and
                    // the tick at 50 gives up.
                    time += AConst.TIME_TRY_REQUEST;
                    if (time <= AConst.TIME_REQUEST) {// request 15s
                        request(driver);
                    } else if (time <= countDown + AConst.TIME_REQUEST) {// waiting for driver until countdown ends
                        checkDriverAccepted(driver);
                    } else {// 15s + countdown
                        LogUtil.e("Time request finished: " + time);
                        // doOnRequestFalse stops this timer and starts the next driver, so this
                        // branch runs once per driver.
                        doOnRequestFalse(driverRequestNewHolder);
                        numOfRequestFalse++;
                    }
                }
            });
        } else if (requestQueue.size() == 0) {// finish all request
            finishRequest();
        }
    }

    /**
     * Marks the row as unanswered, drops the head of the queue, stops the timer and calls
     * checkTimer, which starts the next driver or, if none is left, sends finishRequest.
     */
    private void doOnRequestFalse(DriverRequestNewHolder driverRequestNewHolder) {
        // Goes through the event bus so that the view change runs in onEventMainThread on the main
        // thread.
        EventBus.getDefault().post(new UpdateDriverRequestingView(driverRequestNewHolder));
        // The size check keeps remove from throwing on an empty queue, since a -1 reply and a
        // timeout can both try to drop the same driver.
        if (requestQueue.size() > 0)
            requestQueue.remove();
        timerHelper.stop();
        checkTimer();
    }

    /**
     * Sends this trip to one driver; the reply's driverId goes to doWithDriverResponse, and an
     * error is only printed, so the timer's next tick simply requests again while the request
     * window lasts.
     */
    private void request(final UserDetail driver) {
        final Subscription requestDriverSubcription = passengerRequestLogic.requestDriver(tripId, AS.getMyDetail(getContext()).userId, driver.userId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<RequestDriverAPI.Response>() {
                    @Override
                    public void call(RequestDriverAPI.Response response) {
                        doWithDriverResponse(driver, response.driverId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addToSubscriptionList(requestDriverSubcription);
    }

    /**
     * Makes the same requestDriver call with -1 as the driver id once the queue is empty; the
     * reply is only logged.
     */
    private void finishRequest() {
        final Subscription requestDriverSubcription = passengerRequestLogic.requestDriver(tripId, AS.getMyDetail(getContext()).userId, -1L)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<RequestDriverAPI.Response>() {
                    @Override
                    public void call(RequestDriverAPI.Response response) {
                        LogUtil.e("finish request");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addToSubscriptionList(requestDriverSubcription);
    }

    /**
     * Polls whether the driver accepted; its reply goes through doWithDriverResponse just like a
     * request reply.
     */
    private void checkDriverAccepted(final UserDetail driver) {
        final Subscription checkDriverAcceptedSubcription = passengerRequestLogic.checkDriver(tripId, AS.getMyDetail(getContext()).userId, driver.userId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<CheckDriverAcceptedAPI.Response>() {
                    @Override
                    public void call(CheckDriverAcceptedAPI.Response response) {
                        doWithDriverResponse(driver, response.driverId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addToSubscriptionList(checkDriverAcceptedSubcription);
    }

    private void doWithDriverResponse(UserDetail driver, long driverId) {
        // Replies that arrive after an acceptance, including late ones from earlier calls still in
        // flight, are dropped by this flag.
        if (!seePartner) {
            if (driverId != 0 && driverId != -1) {// otherwise keep requesting
                seePartner = true;
                // No timeout may ask the next driver or stop the request while pairing.
                timerHelper.stop();
                // The trip is marked paired only when the dialog calls back, and that happens
                // before finish, so onDestroy does not cancel it.
                AlertDialogHelper.showDriverAcceptCountDown(getContext(), driver.getVnFullName(), 5, new AlertDialogHelper.IDialogDo() {
                    @Override
                    public void doWhat() {
                        isPaired = true;
                        IntentActivityHelper.go(getActivity(), PassengerPairedActivity.class,
                                PassengerPairedActivity.Data.setData(tripDetail, tripId, driver));
                        timerHelper.stop();
                        getActivity().finish();
                    }
                });
            } else if (driverId == -1) {// request to this driver failed
                // A refusal drops the driver right away and moves on without waiting for the
                // timeout.
                DriverRequestNewHolder driverRequestNewHolder = hashUserHolder.get(driver);
                doOnRequestFalse(driverRequestNewHolder);
            }
        }
    }

    /**
     * The map and the queue are filled together so that checkTimer always finds a holder for the
     * driver it peeks.
     */
    private void addDriverToListWaiting(UserDetail driver, DriverRequestNewHolder holder) {
        hashUserHolder.put(driver, holder);
        requestQueue.add(driver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // timerHelper is null when onCreateView never ran.
        if (timerHelper != null)
            timerHelper.stop();
        // Cancels the trip only if one was created and no driver was confirmed.
        if (!isPaired && tripId != 0) {
            LogUtil.e("destroy " + isPaired + " | " + tripId);
            destroy();

        }
    }

    /**
     * Sends DestroyTripAPI for tripId on a new thread and only logs the result, then reports a
     * tracking value built from the two counters.
     */
    private void destroy() {
        DestroyTripAPI.Request request = new DestroyTripAPI.Request();
        request.reason = new UserReason();
        request.reason.reasonType = -1;
        request.tripId = tripId;
        request.userId = AS.getMyDetail(getContext()).userId;
        apiLogic.callServer(request, DestroyTripAPI.Response.class)
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(new Action1<DestroyTripAPI.Response>() {
                    @Override
                    public void call(DestroyTripAPI.Response response) {
                        LogUtil.e("destroyed");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // For example, 2 timed-out drivers and 3 taps give 2 * 10 + 3 = 23.
        postEvent(TRACK, AS.EVENT.KEY_FALSE_PER_REQUEST, numOfRequestFalse * 10 + numOfRequests);
    }

    @Override
    public void adapterSetup(int itemType, RecyclerView.ViewHolder viewHolder, int position, Object data) {

        // Only the driver row layout is bound; other item types are left as they are.
        if (itemType == R.layout.item_driver_request_new) {
            final DriverRequestNewHolder holder = (DriverRequestNewHolder) viewHolder;
            final UserDetail driverDetail = (UserDetail) data;

            ImageLoader.getInstance().displayImage(driverDetail.avatar, holder.imgAvatar,
                    ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));

            // Shows the model of the bike whose id matches currentBikeId; with no match, the bike
            // text keeps whatever the holder last showed.
            for (Bike bike : driverDetail.bikes) {
                if (bike.bikeId == driverDetail.currentBikeId) {
                    holder.tvBike.setText(bike.model);
                    break;
                }
            }

            if (driverDetail.isEnglishCommunicative) {
                holder.tvEng.setVisibility(View.VISIBLE);
            } else {
                holder.tvEng.setVisibility(View.GONE);
            }
            holder.tvName.setText(driverDetail.getVnFullName());
            holder.tvInfo.setText(driverDetail.intro);
            String rating;

            // Keeps at most the first three characters of the score text, so a score printing as
            // 4.6666 shows as 4.6 and one printing as 5 stays 5.
            if (String.valueOf(driverDetail.rating.totalScore).length() < 3) {
                rating = String.valueOf(driverDetail.rating.totalScore);
            } else {
                rating = String.valueOf(driverDetail.rating.totalScore).substring(0, 3);
            }
            // A score of zero hides the rank entirely.
            if (driverDetail.rating.totalScore != 0) {
                holder.tvRank.setVisibility(View.VISIBLE);
                holder.tvRank.setText(rating);
            } else {
                holder.tvRank.setVisibility(View.GONE);
            }

            // Straight-line distance from the trip start to the driver, divided by 1000 for km and
            // then turned into minutes by Utils.getMinsFromKm.
            double km = Utils.distance(
                    new LatLng(startLocation.lat, startLocation.lng),
                    new LatLng(driverDetail.currentLocation.lat, driverDetail.currentLocation.lng)
            ) / 1000.0;

            int min = Utils.getMinsFromKm(km);

            holder.tvDistance.setText(min + " " + getString(R.string.Min));
            holder.tvRouteCount.setText(driverDetail.numberOfTravelledTrip + " " + getString(R.string.trip_count));
            // Each tap counts a request, replaces the button with the loading indicator, queues
            // the driver and calls checkTimer, which starts at once only if no other driver is
            // being handled.
            holder.btnRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    numOfRequests++;
                    // Disabling the button keeps one driver from being queued twice by repeated
                    // taps.
                    holder.btnRequest.setEnabled(false);
                    holder.btnRequest.setVisibility(View.GONE);
                    holder.avLoading.setVisibility(View.VISIBLE);
                    addDriverToListWaiting(driverDetail, holder);
                    checkTimer();
                    // Only the first tap after onCreate reports the elapsed seconds, because the
                    // value is then reset to 0.
                    if (timeToClickRequest != 0) {
                        timeToClickRequest = (System.currentTimeMillis() / 1000) - timeToClickRequest;// in seconds
                        postEvent(TRACK, AS.EVENT.KEY_TIME_TO_FIRST_REQUEST, timeToClickRequest);
                        timeToClickRequest = 0;
                    }
                }
            });
        }
    }

    /**
     * Returns the row from loading to a button labelled as unanswered; the button stays disabled
     * from the earlier tap.
     */
    public void onEventMainThread(UpdateDriverRequestingView event) {
        event.holder.avLoading.setVisibility(View.GONE);
        event.holder.btnRequest.setVisibility(View.VISIBLE);
        event.holder.btnRequest.setText(getString(R.string.no_answer));
    }

    /**
     * Keeps the code for the next dialog, stores its value on tripDetail and shows the fare minus
     * that value, floored at 0, so 20000 - 25000 shows 0.
     */
    public void onEventMainThread(UsePromoCodeEvent event) {
        promoteCode = event.code;
        tripDetail.promoCodeValue = event.promoCodeValue;
        tvInputPromote.setText("-" + Utils.moneyFormatWithD(event.promoCodeValue));
        long lastPrice = price - event.promoCodeValue;
        if (lastPrice < 0) {
            lastPrice = 0;
        }
        tvCost.setText(Utils.moneyFormatWithD(lastPrice));
    }

    public void onEventMainThread(UpdateMessageEvent event) {
        // The message is kept so that the message dialog reopens with it.
        message = event.message;
        tvInputMessage.setText(message);
    }

    private void showDialogNoDriverError() {
        AlertDialogHelper.show(getContext(), getString(R.string.No_driver_request), new AlertDialogHelper.IDialogDo() {
            @Override
            public void doWhat() {
                IntentActivityHelper.go(getContext(), MainActivity.class);
                getActivity().finish();
            }
        });
    }

    /**
     * countDown is restored in onCreateView and isPaired in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_COUNTDOWN, countDown);
        outState.putBoolean(KEY_PAIRED, isPaired);
    }

    /**
     * Sends the passenger's position for their user id; both the call and its result run on new
     * threads, and the result is only logged.
     */
    private void updateLocation(final double lat, final double lng) {

        //update new location
        final UpdateMyLocationAPI.Request request = new UpdateMyLocationAPI.Request();
        request.userId = AS.getMyDetail(getContext()).userId;
        // The model's own LatLng type is named in full because the Google Maps LatLng is imported
        // for Utils.distance.
        request.location = new me.taltetra.sharedjava.model.base.LatLng(lat, lng);

        apiLogic.callServer(request, UpdateMyLocationAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<UpdateMyLocationAPI.Response>() {
                    @Override
                    public void call(UpdateMyLocationAPI.Response response) {
                        LogUtil.e("Passenger update location: " + request.location.toString());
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
     * Event carrying one row's holder to onEventMainThread, which shows that row as unanswered.
     */
    private class UpdateDriverRequestingView {
        public final DriverRequestNewHolder holder;

        public UpdateDriverRequestingView(DriverRequestNewHolder holder) {
            this.holder = holder;
        }
    }
}
