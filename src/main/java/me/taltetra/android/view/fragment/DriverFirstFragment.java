/*
 * Shows a driver's home screen: the current bike, three account totals and a button that toggles
 * whether the driver is available. onCreateView inflates the layout, binds the views, injects
 * ApiLogic and wires the click handlers. onResume refreshes the bike from the stored user detail,
 * reloads the totals from the server and sets the button's look from the saved availability flag.
 * The toggle sends the opposite of that flag to the server; on success it either stops the driver
 * service or saves the flag as true and obtains DriverLogic. A StopDriverService event from
 * EventBus resets the button to its offline look.
 */
package me.taltetra.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.StopDriverService;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.service.DriverService;
import me.taltetra.android.view.activity.AccountBalanceActivity;
import me.taltetra.android.view.activity.BikeManagementActivity;
import me.taltetra.android.view.activity.DiscountAccountActivity;
import me.taltetra.android.view.activity.DriverActivity;
import me.taltetra.android.view.activity.IncomeActivity;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.payment.GetDriverAccountDetailAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DriverFirstFragment extends BaseFragment {


    /**
     * Filled by the TalteTraApp injection in onCreateView, so it is null before that call; every
     * server request here goes through it.
     */
    @Inject
    ApiLogic apiLogic;

    @InjectView(R.id.tv_avaiable)
    TextView btnAvaiable;
    @InjectView(R.id.tv_bike)
    TextView tvBike;
    @InjectView(R.id.tv_be_driver_des)
    TextView tvBeDriverDes;
    @InjectView(R.id.tv_bike_number)
    TextView tvBikeNumber;
    @InjectView(R.id.rl_get_this_month)
    RelativeLayout rlGetThisMonth;
    @InjectView(R.id.rl_driver_account)
    RelativeLayout rlDriverAccount;
    @InjectView(R.id.rl_discount_account)
    RelativeLayout rlDiscountAccount;
    /**
     * Declared as View rather than TextView, because only its click is used.
     */
    @InjectView(R.id.tv_choose_another_bike)
    View tvChooseOtherBike;

    @InjectView(R.id.tv_discount_account)
    TextView tvDiscountAccount;
    @InjectView(R.id.tv_driver_account)
    TextView tvDriverAccount;
    @InjectView(R.id.tv_get_this_month)
    TextView tvGetThisMonth;

    /**
     * The arguments Bundle is empty; it is attached so that getArguments returns a non-null
     * Bundle.
     */
    public static DriverFirstFragment newInstance() {
        Bundle args = new Bundle();
        DriverFirstFragment fragment = new DriverFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(DriverFirstFragment.class.getName());
        // Registration lasts until the matching unregister in onDestroy; during that time EventBus
        // delivers StopDriverService to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_avaiable, container, false);
        // Views are bound and ApiLogic injected before setupView, because setupView attaches
        // listeners to these fields and the handlers call apiLogic.
        ButterKnife.inject(this, view);
        TalteTraApp.get(getActivity()).inject(this);
        setupView();
        return view;
    }


    /**
     * Stays null until the driver goes available, either through a successful toggle or through
     * onResume finding the saved flag true; both places that use it check for null first.
     */
    DriverLogic driverLogic;
    /**
     * Set to true in onResume and false in onPause.
     */
    private boolean inApp = false;
    private boolean bikesOpened = false;

    /**
     * Requests the user's account detail on a new thread and writes the three amounts on the main
     * thread. An error is only printed, so the labels keep their previous text.
     */
    private void getDriverAccountInfo() {
        GetDriverAccountDetailAPI.Request request = new GetDriverAccountDetailAPI.Request();
        request.userId = AS.getMyDetail(getContext()).userId;
        addToSubscriptionList(apiLogic.callServer(request, GetDriverAccountDetailAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDriverAccountDetailAPI.Response>() {
                    @Override
                    public void call(GetDriverAccountDetailAPI.Response response) {
                        // The (long) cast drops any fractional part before formatting; for
                        // example, 1250.9 is passed as 1250.
                        tvDiscountAccount.setText(Utils.moneyFormatWithD((long) response.promoCredit));
                        tvDriverAccount.setText(Utils.moneyFormatWithD((long) response.driverCredit));
                        tvGetThisMonth.setText(Utils.moneyFormatWithD((long) response.driverIncome));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    private void setupView() {
        rlDiscountAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the label's current text, so the next screen shows the amount
                // getDriverAccountInfo last wrote, or the layout's text if no reply has arrived
                // yet.
                IntentActivityHelper.go(getContext(), DiscountAccountActivity.class, DiscountAccountActivity.Data.setData(tvDiscountAccount.getText().toString()));
            }
        });
        rlDriverAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivityHelper.go(getContext(), AccountBalanceActivity.class, AccountBalanceActivity.Data.setData(tvDriverAccount.getText().toString()));
            }
        });
        rlGetThisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivityHelper.go(getContext(), IncomeActivity.class);
            }
        });

        btnAvaiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the request is in flight so a second tap cannot
                // send a second toggle. Both callbacks enable it again.
                btnAvaiable.setEnabled(false);
                ChangeAvailableStatusAPI.Request request = new ChangeAvailableStatusAPI.Request();
                // Asks for the opposite of the locally saved flag, which defaults to false, so
                // with nothing saved the first tap asks to go available.
                request.isAvailable = !AP.getBooleanData(getContext(), AK.DRIVER_AVAILABLE_KEY, false);
                request.userId = AS.getMyDetail(getContext()).userId;

                Subscription subscription = apiLogic.callServer(request).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                btnAvaiable.setEnabled(true);
                                // The saved flag is read again once the server answers. If it is
                                // true, the driver was going offline, so the driver service is
                                // stopped and the flag is not changed in this branch. Otherwise
                                // the flag is saved as true, the button shows the online look and
                                // DriverLogic is obtained.
                                if (AP.getBooleanData(getContext(), AK.DRIVER_AVAILABLE_KEY, false)) {
                                    if (driverLogic != null) {
                                        driverLogic.stopDriverService();
                                    }

                                } else {
                                    AP.saveData(getContext(), AK.DRIVER_AVAILABLE_KEY, true);
                                    setAvailableText();
                                    // Passes the application context rather than the activity.
                                    driverLogic = DriverLogic.getIntance(getActivity().getApplicationContext(),
                                            null);


                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                btnAvaiable.setEnabled(true);
                                // On failure the saved flag and the button's look stay as they
                                // were; the user only sees the connection error toast.
                                Toast.makeText(getActivity(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                            }
                        });
                addToSubscriptionList(subscription);
            }
        });

        tvChooseOtherBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BikeManagementActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Walks the stored bikes to find the one whose id equals currentBikeId. Only a match fills
        // the model and plate labels, shows the plate and enables the button. With no match the
        // labels keep their earlier text and the button's enabled state is not changed.
        for (Bike bike : AS.getMyDetail(getContext()).bikes) {
            if (AS.getMyDetail(getContext()).currentBikeId == bike.bikeId) {
                tvBikeNumber.setVisibility(View.VISIBLE);

                tvBike.setText(bike.model);
                tvBikeNumber.setText(bike.licensePlate);
                btnAvaiable.setEnabled(true);
                break;
            }
        }

        // With no bikes at all the user is sent to bike management once, so backing out of it does
        // not reopen it; the rest of onResume still runs.
        if (AS.getMyDetail(getContext()).bikes.size() == 0 && !bikesOpened) {
            bikesOpened = true;
            Intent intent = new Intent(getActivity(), BikeManagementActivity.class);
            startActivity(intent);
        }

        inApp = true;
        // The totals are reloaded on every resume, so returning from an account screen shows fresh
        // amounts.
        getDriverAccountInfo();
        // Any DriverLogic state other than free or stopped sends the driver straight to
        // DriverActivity. While driverLogic is still null the check is skipped, because it is set
        // only later in this method or by the toggle.
        if (driverLogic != null && driverLogic.checkDriverState() != DriverService.STATE_FREE && driverLogic.checkDriverState() != DriverService.STATE_STOP) {
            IntentActivityHelper.go(getContext(), DriverActivity.class);
        }
        // The button's look follows the saved flag, not the server. When the flag is true,
        // DriverLogic is obtained so that the next resume can check its state.
        if (AP.getBooleanData(getContext(), AK.DRIVER_AVAILABLE_KEY, false)) {
            driverLogic = DriverLogic.getIntance(getActivity().getApplicationContext(), null);
            setAvailableText();
        } else {
            setNotAvailableText();
        }
    }

    /**
     * Online look: white text on the pink background, with the label and description strings for
     * an available driver.
     */
    private void setAvailableText() {
        btnAvaiable.setText(getString(R.string.go_offline_cap));
        btnAvaiable.setTextColor(getResources().getColor(R.color.white));
        btnAvaiable.setBackgroundResource(R.drawable.cb_state_button_pink_56);
        tvBeDriverDes.setText(getString(R.string.Be_driver_available));
    }

    /**
     * Offline look: greyish brown text on the gray background, with the go-online label and the
     * default driver description.
     */
    private void setNotAvailableText() {
        btnAvaiable.setText(getString(R.string.go_online_cap));
        btnAvaiable.setTextColor(getResources().getColor(R.color.v2_greyish_brown));
        btnAvaiable.setBackgroundResource(R.drawable.cb_state_button_gray_56);
        tvBeDriverDes.setText(getString(R.string.Be_driver_des));
    }

    @Override
    public void onPause() {
        super.onPause();
        inApp = false;
    }

    /**
     * EventBus calls this on the main thread for each StopDriverService post. It only applies the
     * offline look and leaves the saved flag unchanged.
     */
    public void onEventMainThread(StopDriverService event) {
        setNotAvailableText();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
