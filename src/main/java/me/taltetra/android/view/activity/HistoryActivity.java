package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.Toast;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.fragment.RideFragment;
import me.taltetra.sharedjava.model.GetTripHistoryAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Trip history: one tab for the trips taken as passenger, one for those driven.
 */
public class HistoryActivity extends SimpleActivity {
    private static final int NUMBER_OF_TRIPS = 30;

    @Inject
    ApiLogic apiLogic;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalteTraApp.get(this).inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(this);
        viewPager = new ViewPager(this);
        // FragmentPagerAdapter needs the pager's id to tag its pages.
        viewPager.setId(R.id.pager);
        layout.addView(tabLayout);
        layout.addView(viewPager);
        setContentView(layout);

        GetTripHistoryAPI.Request request = new GetTripHistoryAPI.Request();
        request.userId = AS.getMyDetail(this).userId;
        request.numberOfTrips = NUMBER_OF_TRIPS;
        apiLogic.callServer(request, GetTripHistoryAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTrips, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                });
    }

    private void showTrips(final GetTripHistoryAPI.Response response) {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return RideFragment.newInstance(position == 0 ? response.passengerTrips : response.driverTrips);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.Passenger : R.string.Driver);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
