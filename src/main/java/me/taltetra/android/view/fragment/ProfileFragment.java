/*
 * Shows the signed-in user's profile and handles its edit and logout actions. onCreate takes the
 * host ProfileActivity, gets apiLogic injected and sets up the action bar. onCreateView binds the
 * views and runs setupProfile, which fills them from the stored user detail and a reversed ratings
 * list. The options menu either swaps in EditProfileFragment or sends a logout request through
 * apiLogic. On success, logout clears local state and restarts at FirstActivity in a fresh task.
 */
package me.taltetra.android.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.adapter.origin.RatingFeedAdapter;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.FinishApp;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.ImageLoaderHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.modulelogic.FacebookLogic;
import me.taltetra.android.logic.viewlogic.DriverLogic;
import me.taltetra.android.view.activity.FirstActivity;
import me.taltetra.android.view.activity.ProfileActivity;
import me.taltetra.android.view.custom.CustomLinearLayoutManager;
import me.taltetra.sharedjava.model.LogoutAPI;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.base.UserRatingDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    public static ProfileFragment newInstance(){
        return new ProfileFragment();
    }
    /**
     * Set in onCreate and read by the view, menu and logout code, so the fragment must be hosted
     * by a ProfileActivity.
     */
    private ProfileActivity mainActivity;
    /**
     * Package-visible so the injection adapter can assign it; it is null until the inject call in
     * onCreate.
     */
    @Inject
    ApiLogic apiLogic;
    @InjectView(R.id.profile_name)
    TextView tvName;
    @InjectView(R.id.profile_org)
    TextView tvOrg;
    @InjectView(R.id.profile_self_intro)
    TextView tvSelfIntro;
    @InjectView(R.id.profile_phone_email)
    TextView tvPhoneEmail;
    @InjectView(R.id.tv_mark)
    TextView tvMark;
    @InjectView(R.id.tv_trip_count)
    TextView tvTripCount;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_gender)
    TextView tvGender;
    @InjectView(R.id.img_avatar)
    ImageView imgAvatar;
    @InjectView(R.id.img_fb)
    ImageView img_fb;
    @InjectView(R.id.second_sec)
    RecyclerView recyclerView;
    /**
     * The click listener set in setupProfile is attached to this field, and tapping it hides the
     * soft keyboard.
     */
    @InjectView(R.id.hack)EditText hack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host is any other activity type.
        this.mainActivity = (ProfileActivity) getActivity();
        // Must happen before the logout action uses apiLogic.
        TalteTraApp.get(mainActivity.getApplication()).inject(this);
        // Without this, onCreateOptionsMenu is not called, so the edit and logout items would not
        // appear.
        setHasOptionsMenu(true);
        if (mainActivity.getSupportActionBar() != null) {
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mainActivity.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            mainActivity.getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_red));
            mainActivity.getSupportActionBar().setTitle(mainActivity.getString(R.string.Profile));
        }
        // Cached for onClick, which uses it to hide the keyboard.
        imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        forceShowOverflowMenu();
    }

    private InputMethodManager imm;

    // Pretends the device has no hardware menu key so the overflow menu is always shown.
    private void forceShowOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(mainActivity);
            // Reads a private field of ViewConfiguration by reflection. Any failure, such as the
            // field being absent, is caught below and only printed, which leaves the menu-key
            // setting unchanged.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_profile, container,false);
        // The InjectView fields stay null until this call, so it must come before the recyclerView
        // setup and before setupProfile.
        ButterKnife.inject(this,view);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setupProfile();
        return view;
    }

    public void setupProfile(){
        // Reads the stored user detail on every call, so calling setupProfile again after a change
        // refreshes the views.
        UserDetail myUser = AS.getMyDetail(getActivity());
        ImageLoader.getInstance().displayImage(myUser.avatar, imgAvatar, ImageLoaderHelper.getImageConfig(R.drawable.ic_avatar_loading));
        // The Facebook icon is made visible only when a social id is stored; otherwise it keeps
        // its layout visibility.
        if(!TextUtils.isEmpty(AP.getStringData(getContext(),AK.SOCIAL_ID_KEY))){
            img_fb.setVisibility(View.VISIBLE);
        }
        tvName.setText(myUser.getVnFullName());
        tvSelfIntro.setText(myUser.intro);
        String phoneEmail=myUser.phone+"\n"+myUser.email;
        tvPhoneEmail.setText(phoneEmail);
        // Shows one decimal place and at least one integer digit: 4.37 shows as 4.4, and 0 shows
        // as 0.0.
        tvMark.setText(new DecimalFormat("#0.0").format(myUser.rating.totalScore));
        tvTripCount.setText(String.valueOf(myUser.numberOfTravelledTrip));
        // Any sex value other than MALE or FEMALE shows as Unknown.
        if(myUser.sex==AC.SexType.MALE) tvGender.setText(mainActivity.getString(R.string.Male));
        else if(myUser.sex==AC.SexType.FEMALE)tvGender.setText(mainActivity.getString(R.string.Female));
        else tvGender.setText(mainActivity.getString(R.string.Unknown));
        SimpleDateFormat df=new SimpleDateFormat("yyyy");
        // birthday is in seconds, so multiplying by 1000L gives the milliseconds that
        // SimpleDateFormat.format accepts as a Number.
        String birthYear=df.format(myUser.birthday*1000L);
        String currentYear=df.format(new Date(System.currentTimeMillis()));
        // Age is only the difference between the two year strings, so month and day are ignored: a
        // birthday late in the previous year already counts as 1. If parsing fails, age stays 0.
        int age=0;
        try {
            age=Integer.valueOf(currentYear)-Integer.valueOf(birthYear);
        }catch (NumberFormatException number){
            number.printStackTrace();
        }
        tvAge.setText(String.valueOf(age));

        // A reversed copy of the newest-last list, so the newest is shown first. When the list is
        // empty, the list view keeps its layout visibility.
        if(myUser.userRatingDetails.size()>0){
            List<UserRatingDetail> ratings=new ArrayList<>(myUser.userRatingDetails);
            Collections.reverse(ratings);
            RatingFeedAdapter adapter=new RatingFeedAdapter(mainActivity,ratings);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The fragment is the listener itself, so taps on hack reach onClick.
        hack.setOnClickListener(this);
    }

    // Hides the soft keyboard when the placeholder field is tapped.
    @Override
    public void onClick(View v) {
        imm.hideSoftInputFromWindow(hack.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.profile_menu, menu);
        // Items are styled by position, so profile_menu must list the edit item first and the
        // logout item second.
        int positionOfMenuItem = 0;
        MenuItem item = menu.getItem(positionOfMenuItem);
        SpannableString editTitle = new SpannableString(mainActivity.getString(R.string.Edit));
        // The span runs from 0 to the title's length, so the whole title is colored greyish brown.
        editTitle.setSpan(new ForegroundColorSpan(mainActivity.getResources().getColor(R.color.v2_greyish_brown)), 0, editTitle.length(), 0);
        item.setTitle(editTitle);

        positionOfMenuItem = 1;
        item = menu.getItem(positionOfMenuItem);
        SpannableString logoutTitle = new SpannableString(mainActivity.getString(R.string.Logout));
        logoutTitle.setSpan(new ForegroundColorSpan(mainActivity.getResources().getColor(R.color.v2_greyish_brown)), 0, logoutTitle.length(), 0);
        item.setTitle(logoutTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids fall through to return true; any other id goes to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                mainActivity.onBackPressed();
                break;
            case R.id.update_profile: {
                // Replaces the whole content area with the edit screen. No back-stack entry is
                // added, so Back does not return to this profile.
                mainActivity.getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, EditProfileFragment.newInstance()).commit();
                break;
            }
            case R.id.logout:{
                // The dialog is closed in both the success callback and the error callback.
                showProgressDialog();
                LogoutAPI.Request request = new LogoutAPI.Request();
                request.userId = AS.getMyDetail(getActivity()).userId;
                request.deviceId = Utils.getDeviceId(mainActivity);
                // The request runs on a new thread, while both callbacks run on the main thread,
                // so they can touch views and start activities.
                Subscription subscription = apiLogic.callServer(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String response) {
                                // FinishApp is posted first. Then prefs and the stored user are
                                // cleared, the driver service is stopped if a DriverLogic instance
                                // exists, and Facebook is logged out, all before FirstActivity
                                // starts.
                                EventBus.getDefault().post(new FinishApp());
                                AP.clearPrefs(getContext());
                                // justCheckInstance can return null, hence the check before
                                // stopping the service.
                                DriverLogic dl = DriverLogic.justCheckInstance();
                                if (dl != null) {
                                    dl.stopDriverService();
                                }
                                AS.setMyDetail(getContext(), null);
                                AS.isPassenger = true;
                                FacebookLogic.getInstance().logout(mainActivity);
                                Intent i = new Intent(mainActivity, FirstActivity.class);
                                // NEW_TASK combined with CLEAR_TASK removes the current task's
                                // activities, so Back cannot return to the profile.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                closeProgressDialog();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // On failure no local state is cleared: the user stays signed in
                                // and sees a connection error.
                                Toast.makeText(getActivity(), getString(R.string.error_connect),
                                        Toast.LENGTH_SHORT).show();
                                closeProgressDialog();
                            }
                        });
                // Handed to the base class's subscription list along with the fragment's other
                // subscriptions.
                addToSubscriptionList(subscription);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
