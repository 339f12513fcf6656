/*
 * Hosts the main drawer screen, which swaps a passenger HomeFragment or a DriverFirstFragment into
 * main_layout. onCreate binds views, injects dependencies and fills the drawer header. It may hand
 * off at once to DriverActivity or PassengerPairedActivity when their services are running. The
 * current role lives in AS.isPassenger, which changeRole, setupMainContent and showDriver read and
 * write. Switching to driver goes through checkShowDriver, which routes by the verified status
 * that checkUserVerifyStatus stores on each onResume. Both server calls run on a new thread and
 * deliver on the main thread, and a FinishApp event closes the screen.
 */
package me.taltetra.android.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.FinishApp;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.HandlerHelper;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.service.DriverService;
import me.taltetra.android.service.PassengerService;
import me.taltetra.android.view.fragment.DriverFirstFragment;
import me.taltetra.android.view.fragment.HomeFragment;
import me.taltetra.sharedjava.model.GetDefaultSettingAPI;
import me.taltetra.sharedjava.model.GetUserVerifiedStatusAPI;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the navigation listener so drawer menu taps reach onNavigationItemSelected;
 * setupDrawer registers it.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set by MainActivity$$InjectAdapter when onCreate calls TalteTraApp's inject, so it is null
     * until then and getDefaultSetting must run after that call.
     */
    @Inject
    ApiLogic apiLogic;

    /**
     * Filled by ButterKnife.inject through MainActivity$$ViewInjector; setupHeader inflates into
     * it, so the inject call must come first.
     */
    @InjectView(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Header views are assigned in setupHeader and again in setupDrawer; toolbar and drawer only
     * in setupDrawer.
     */
    RelativeLayout rlHeader;
    ImageView imgAvatar, imgHeader;
    TextView tvName;
    TextView tvChangeRole;
    Toolbar toolbar;
    DrawerLayout drawer;

    /**
     * Set from the intent extra at the end of onCreate, used once in onResume, and cleared in
     * onPause, so a later resume does not switch role again.
     */
    private boolean showDriver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // View injection must precede setupHeader, and dependency injection must precede
        // getDefaultSetting, which calls apiLogic.
        ButterKnife.inject(this);
        TalteTraApp.get(getApplication()).inject(this);

        // setupHeader assigns tvChangeRole, which checkDriverService writes and setupChangeRole
        // gives a listener, so it has to run before both.
        setupHeader();
        // Either check may call finish(), but onCreate still runs to its end, since finish only
        // schedules the close.
        checkDriverService();
        checkPassengerService();

        setupChangeRole();
        setupDrawer();
        // A wait of 0 builds the content right away; it needs the toolbar from setupDrawer, so it
        // must follow that call.
        setupMainContent(0);

        AS.setContext(getApplicationContext());
        getDefaultSetting();

        // Registration lets onEventMainThread receive FinishApp; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        // Read after the first content is built, so the start screen follows AS.isPassenger and
        // any switch to driver waits for onResume.
        showDriver = getIntent().getBooleanExtra(AK.SHOW_DRIVER_KEY, false);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, closing this
     * screen whenever a FinishApp is posted.
     */
    public void onEventMainThread(FinishApp event) {
        finish();
    }

    private void checkDriverService() {
        // When the flag under AK.DRIVER_AVAILABLE_KEY is true (false if absent), marks the role as
        // driver and sets the label to offer the passenger role.
        if (AP.getBooleanData(getApplicationContext(), AK.DRIVER_AVAILABLE_KEY,
                false)) {
            AS.isPassenger = false;
            tvChangeRole.setText(getString(R.string.Be_passenger));
        }

        // A running DriverService leads to DriverActivity only when a DriverLogic instance exists
        // and its state is neither free nor stop; otherwise this screen stays.
        if (Utils.isMyServiceRunning(getApplicationContext(), DriverService.class)) {
            DriverLogic driverLogic = DriverLogic.justCheckInstance();
            if (driverLogic == null ||
                    (driverLogic.checkDriverState() == DriverService.STATE_FREE) ||
                    driverLogic.checkDriverState() == DriverService.STATE_STOP) {
                return;
            } else {
                IntentActivityHelper.go(this, DriverActivity.class);
                finish();
            }
        }
    }

    private void checkPassengerService() {
        // Any running PassengerService sends the user to PassengerPairedActivity, whatever the
        // stored role is.
        if (Utils.isMyServiceRunning(getApplicationContext(), PassengerService.class)) {
            IntentActivityHelper.go(this, PassengerPairedActivity.class);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads the avatar URL from AS.getMyDetail into imgAvatar each time the activity starts.
        ImageLoader.getInstance().displayImage(AS.getMyDetail(this).avatar, imgAvatar,
                ImageLoaderHelper.getImageConfig(R.drawable.ic_launcher));
    }

    private void setupHeader() {
        // The header layout is inflated into navigationView here, and its child views are then
        // looked up from it.
        View headerLayout =
                navigationView.inflateHeaderView(R.layout.nav_header_main);
        imgHeader = (ImageView) headerLayout.findViewById(R.id.img_header);
        imgAvatar = (ImageView) headerLayout.findViewById(R.id.img_avatar);
        tvName = (TextView) headerLayout.findViewById(R.id.tv_name);
        tvChangeRole = (TextView) headerLayout.findViewById(R.id.tv_change_role);

        // The name is only set when user details exist; otherwise the label keeps its layout text.
        if (AS.getMyDetail(getApplicationContext()) != null) {
            tvName.setText(AS.getMyDetail(getApplicationContext()).getVnFullName());
        }
    }

    private void getDefaultSetting() {
        GetDefaultSettingAPI.Request request = new GetDefaultSettingAPI.Request();
        // subscribeOn runs the request on a new thread, and observeOn brings the result back to
        // the main thread so the callback may touch imgHeader; errors are only printed.
        apiLogic.callServer(request, GetDefaultSettingAPI.Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Action1<GetDefaultSettingAPI.Response>() {
                            @Override
                            public void call(GetDefaultSettingAPI.Response response) {
                                AS.priceModel = response.priceModel;
                                AS.aroundDistance = response.aroundDistance;
                                AS.coverImage = response.coverImage;
                                AS.fanPage = response.fanPage;
                                AS.qaLinkPassenger = response.faqPassengerLink;
                                AS.qaLinkDriver = response.faqDriverLink;

                                // Adds a language suffix, e.g. a passenger link "L" becomes
                                // "L/vi/" on a Vietnamese locale and "L/en/" on any other; null
                                // links stay null, so onNavigationItemSelected skips them.
                                if (Locale.getDefault().getLanguage().equals("vi")) {
                                    if (AS.qaLinkPassenger != null) AS.qaLinkPassenger += "/vi/";
                                    if (AS.qaLinkDriver != null) AS.qaLinkDriver += "/vi/";
                                } else {
                                    if (AS.qaLinkPassenger != null) AS.qaLinkPassenger += "/en/";
                                    if (AS.qaLinkDriver != null) AS.qaLinkDriver += "/en/";
                                }

                                AS.website = response.website;
                                AS.requestTimeout = response.requestTimeout;

                                // The header cover image appears only once the settings response
                                // arrives.
                                ImageLoader.getInstance().displayImage(AS.coverImage, imgHeader);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    private void setupChangeRole() {
        // Taps pass true, so a driver still marked available is kept from switching to passenger.
        tvChangeRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRole(true);
            }
        });
    }

    /**
     * A passenger goes through checkShowDriver(300), which switches only when verified. A driver
     * whose available flag is set, with the check asked for, is re-shown the driver screen with a
     * toast and stays driver. Otherwise the role becomes passenger and the home content is rebuilt
     * after a 300 wait.
     */
    private void changeRole(boolean needCheckDriverAvaiable) {
        if (AS.isPassenger) {
            checkShowDriver(300);
        } else {
            // If Is driver -> show toast
            if (AP.getBooleanData(getApplicationContext(), AK.DRIVER_AVAILABLE_KEY,
                    false) && needCheckDriverAvaiable) {
                checkShowDriver(300);
                Toast.makeText(getApplicationContext(),
                        getString(R.string.Must_stop_driver, getString(R.string.go_offline_cap)),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The flag is set before setupMainContent(300), so the delayed rebuild picks
            // HomeFragment.
            AS.isPassenger = true;
            tvChangeRole.setText(getString(R.string.Be_driver));
            postEvent("Change Role", "Be Passenger click");
            setupMainContent(300);
            // The drawer closes at once, while the fragment swap waits.
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    private void setupDrawer() {
        // drawer and toolbar are found here; setupMainContent and showDriver use both, so this
        // must run before them.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_red));

        // Wraps the toolbar title in a white span covering its full length.
        Spannable text = new SpannableString(toolbar.getTitle());
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        toolbar.setTitle(text);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The toggle links the drawer to the toolbar button; syncState sets the indicator to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // This local variable shadows the field but looks up the same nav_view id.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View navigationHeader = navigationView.getHeaderView(0);
        rlHeader = (RelativeLayout) navigationHeader.findViewById(R.id.rl_header);
        imgAvatar = (ImageView) navigationHeader.findViewById(R.id.img_avatar);
        tvName = (TextView) navigationHeader.findViewById(R.id.tv_name);
        rlHeader = (RelativeLayout) navigationHeader.findViewById(R.id.rl_header);

        // A header tap goes straight to ProfileActivity and closes the drawer after a wait of 1000
        // passed to HandlerHelper.
        navigationHeader.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HandlerHelper.run(new HandlerHelper.IHandlerDo() {
                            @Override
                            public void doThis() {
                                drawer.closeDrawer(GravityCompat.START);
                            }
                        }, 1000);

                        IntentActivityHelper.go(MainActivity.this, ProfileActivity.class);
                    }
                }
        );
    }

    /**
     * A time of 0 builds the content now; any other value, such as 300 from changeRole, hands the
     * build to HandlerHelper with that wait.
     */
    public void setupMainContent(int time) {
        if (time != 0) {
            HandlerHelper.run(new HandlerHelper.IHandlerDo() {
                @Override
                public void doThis() {
                    setupMainContent();
                }
            }, time);
        } else {
            setupMainContent();
        }
    }

    /**
     * A passenger gets a new HomeFragment and a red toolbar; a driver goes through
     * checkShowDriver(0), which may open a verify screen instead of changing content.
     */
    private void setupMainContent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (AS.isPassenger) {
            HomeFragment fragment = new HomeFragment();
            // commitAllowingStateLoss lets the replace go through even when a delayed call lands
            // after the activity state has been saved.
            fragmentTransaction.replace(R.id.main_layout, fragment).commitAllowingStateLoss();
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_red));
        } else {
            checkShowDriver(0);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer absorbs the back press; only a closed one reaches the default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Items that need links from getDefaultSetting do nothing until those links have arrived.
        if (id == R.id.nav_about) {
            if (AS.website != null) {
                IntentActivityHelper.go(this, WebActivity.class, WebActivity.Data.setData(
                        getString(R.string.About_taltetra_title), AS.website));
            }
        } else if (id == R.id.nav_faq) {
            // A passenger whose passenger link is null falls through to the driver link when that
            // one exists.
            if (AS.isPassenger && AS.qaLinkPassenger != null) {
                IntentActivityHelper.go(this, WebActivity.class, WebActivity.Data.setData(
                        getString(R.string.Qa_title), AS.qaLinkPassenger));
            } else {
                if (AS.qaLinkDriver != null)
                    IntentActivityHelper.go(this, WebActivity.class, WebActivity.Data.setData(
                            getString(R.string.Qa_title), AS.qaLinkDriver));
            }
        } else if (id == R.id.nav_feedback) {
            IntentActivityHelper.go(this, FeedbackActivity.class);
        } else if (id == R.id.nav_history) {
            IntentActivityHelper.go(this, HistoryActivity.class);
        } else if (id == R.id.nav_info) {
            // Contact opens only once fanPage has been set, though no data is passed to
            // ContactActivity here.
            if (AS.fanPage != null)
                IntentActivityHelper.go(this, ContactActivity.class);
        }

        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the stored verified status, but the reply is asynchronous, so a role switch
        // later in this same onResume reads the previously stored status.
        checkUserVerifyStatus();
        // mTracker comes from BaseActivity; each resume sends one screen-view hit.
        mTracker.setScreenName("Main Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Done once per launch intent; clearing the flag first stops a repeat on later resumes.
        if (showDriver) {
            showDriver = false;
            changeRole(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        showDriver = false;
    }

    private void checkUserVerifyStatus() {
        GetUserVerifiedStatusAPI.Request request = new GetUserVerifiedStatusAPI.Request();
        // The request is built from the userId in AS.getMyDetail.
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        apiLogic.callServer(request, GetUserVerifiedStatusAPI.Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Action1<GetUserVerifiedStatusAPI.Response>() {
                            @Override
                            public void call(GetUserVerifiedStatusAPI.Response response) {
                                /**
                                 * Save all img url to data
                                 */
                                if (response.faceImageUrl != null && !response.faceImageUrl.equals("")) {
                                    AP.saveData(getApplicationContext(), "step_key1", response.faceImageUrl);
                                }
                                if (response.frontSideIdCardImageUrl != null && !response.frontSideIdCardImageUrl.equals("")) {
                                    AP.saveData(getApplicationContext(), "step_key21", response.frontSideIdCardImageUrl);
                                }
                                if (response.backSideIdCardImageUrl != null && !response.backSideIdCardImageUrl.equals("")) {
                                    AP.saveData(getApplicationContext(), "step_key22", response.backSideIdCardImageUrl);
                                }
                                if (response.frontSideDriverLicenseImageUrl != null && !response.frontSideDriverLicenseImageUrl.equals("")) {
                                    AP.saveData(getApplicationContext(), "step_key31", response.frontSideDriverLicenseImageUrl);
                                }
                                if (response.backSideDriverLicenseImageUrl != null && !response.backSideDriverLicenseImageUrl.equals("")) {
                                    AP.saveData(getApplicationContext(), "step_key32", response.backSideDriverLicenseImageUrl);
                                }

                                // The status is always saved; checkShowDriver reads it back under
                                // the same key.
                                AP.saveData(getApplicationContext(), AK.DRIVER_VERIFIED_KEY, response.status);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Returns true only for VERIFIED, after showing the driver screen. UNVERIFIED and
     * PENDING_VERIFIED open their verify screens, and any other value does nothing and returns
     * false.
     */
    private boolean checkShowDriver(int waitToShow) {
        boolean isVerified = false;
        long driverStatus = AP.getLongData(getApplicationContext(), AK.DRIVER_VERIFIED_KEY);

        // check for user not verified
        if (driverStatus == AC.VerifiedStatus.UNVERIFIED) {
            IntentActivityHelper.go(this, VerifyIntroActivity.class);
        }
        // or waiting for verify
        else if (driverStatus == AC.VerifiedStatus.PENDING_VERIFIED) {
            IntentActivityHelper.go(this, VerifyWaitingActivity.class);
        }
        // else show driver
        else if (driverStatus == AC.VerifiedStatus.VERIFIED) {
            showDriver(waitToShow);
            isVerified = true;
        }
        return isVerified;
    }

    /**
     * The drawer closes at once. After waitToShow, through HandlerHelper even when it is 0, the
     * role flips to driver, the label changes, an analytics event is posted, DriverFirstFragment
     * replaces main_layout and the toolbar turns blue.
     */
    private void showDriver(int waitToShow) {
        // if driver has verified show Driver screen
        drawer.closeDrawer(GravityCompat.START);
        HandlerHelper.run(new HandlerHelper.IHandlerDo() {
            @Override
            public void doThis() {
                AS.isPassenger = false;
                tvChangeRole.setText(getString(R.string.Be_passenger));
                postEvent("Change Role", "Be Driver click");

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                DriverFirstFragment fragment = new DriverFirstFragment();
                fragmentTransaction.replace(R.id.main_layout, fragment).commitAllowingStateLoss();

                toolbar.setBackgroundResource(R.drawable.bg_top_blue);
            }
        }, waitToShow);
    }
}
