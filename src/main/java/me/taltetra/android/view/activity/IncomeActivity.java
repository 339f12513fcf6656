/*
 * Shows a user's yearly income summary as one tab and one page per month. onCreate binds views,
 * injects apiLogic, wires the back button and starts setupData, which fetches the summary off the
 * main thread. When the response arrives, its list replaces incomeSumList, and getData builds the
 * tabs and the pager adapter from it, so tab i and page i refer to the same entry. The two
 * listeners keep the selected tab and the current page in step. The fetch subscription is kept so
 * onDestroy can unsubscribe it.
 */
package me.taltetra.android.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.fragment.IncomeFragment;
import me.taltetra.sharedjava.model.base.IncomeSum;
import me.taltetra.sharedjava.model.payment.GetIncomeSummaryInYearAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IncomeActivity extends SimpleActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;

    private ProgressDialog progressDialog;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Keeps one page on each side of the current page alive in the pager.
     */
    private final int MAX_TAB_OFF_SCREEN = 1;

    /**
     * Starts empty, so the adapter count is zero until data arrives; the response replaces this
     * list rather than adding to it.
     */
    private List<IncomeSum> incomeSumList = new ArrayList<>();

    private Subscription subscription;

    @Inject
    ApiLogic apiLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // ButterKnife binds imgBack only; tabLayout and viewPager have no @InjectView and are
        // looked up by id below.
        ButterKnife.inject(this);
        TalteTraApp.get(getApplicationContext()).inject(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setBackgroundResource(R.drawable.bg_top_blue);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // setupView uses imgBack, so it has to come after ButterKnife.inject.
        setupView();
        setupData();
    }

    private void setupData() {
        GetIncomeSummaryInYearAPI.Request request = new GetIncomeSummaryInYearAPI.Request();
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        // The request runs on a new thread and the response is handled on the main thread, because
        // getData changes views.
        subscription = apiLogic.callServer(request, GetIncomeSummaryInYearAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetIncomeSummaryInYearAPI.Response>() {
                               @Override
                               public void call(GetIncomeSummaryInYearAPI.Response response) {
                                   // getData is called only here, so no tabs or pages appear until
                                   // the fetch succeeds.
                                   incomeSumList = response.incomeSummary;
                                   getData();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // On failure the user sees a toast and the screen stays without
                                   // tabs.
                                   Toast.makeText(getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    private void setupView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The limit is applied again on each resume; setUpViewPager also sets it when it installs
        // the adapter.
        viewPager.setOffscreenPageLimit(MAX_TAB_OFF_SCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from reaching getData after the activity is
        // destroyed.
        subscription.unsubscribe();
    }

    /**
     * Tabs and pages both read incomeSumList by index, so their positions match.
     */
    public void getData() {
        setUpTabs();
        setUpViewPager();
    }

    private void setUpTabs() {
        for (int i = 0; i < incomeSumList.size(); i++) {
            // Each label is the month_cap string, a space and the month number; for month 3 it
            // ends in " 3".
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.month_cap) + " " + incomeSumList.get(i).month));
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab smoothly scrolls the pager to the same position.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void setUpViewPager() {
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(MAX_TAB_OFF_SCREEN);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page selects the tab at the same index.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The income value is cast to int before Utils.moneyFormatWithD formats it; for
            // example, 1500.75 becomes 1500.
            return IncomeFragment.newInstance(incomeSumList.get(position).year,
                    incomeSumList.get(position).month,
                    Utils.moneyFormatWithD(((int) (incomeSumList.get(position).incomeValue)))
            );
        }

        @Override
        public int getCount() {
            // The count follows the list size, so the pager stays empty until the response
            // replaces the list.
            return incomeSumList.size();
        }
    }

    /**
     * Builds a spinner dialog, stores it in progressDialog and shows it.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.Loading_load_data));
        progressDialog.setTitle(getString(R.string.Loading_title));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }
}
