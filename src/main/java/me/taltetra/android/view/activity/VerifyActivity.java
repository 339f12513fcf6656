/*
 * Runs a four-page verification flow in a pager the user cannot swipe, so pages change only
 * through the Next and Back buttons. onCreate binds views, injects ApiLogic, registers with
 * EventBus and builds the pager. Each page change updates the step label, the progress bars and
 * the Next button's text and action. Next is enabled by the page fragment's canEnableNextButton
 * check or by a SetNextButtonStepVerifyEvent. On the last page Next becomes Send, which posts the
 * collected values to the server and, on success, opens ContactOnlineActivity.
 */
package me.taltetra.android.view.activity;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.event.SetNextButtonStepVerifyEvent;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.helper.IntentActivityHelper;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.custom.NonSwipeableViewPager;
import me.taltetra.android.view.fragment.StepBaseFragment;
import me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment;
import me.taltetra.android.view.fragment.VerifyStep2Fragment;
import me.taltetra.android.view.fragment.VerifyStepFragment;
import me.taltetra.sharedjava.model.AddVerificationAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyActivity extends SimpleActivity {
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.pager)
    NonSwipeableViewPager viewPager;
    @InjectView(R.id.tv_title)
    TextView tvStep;
    @InjectView(R.id.img_back)
    ImageView imgBack;
    private ProgressDialog progressDialog;

    private Subscription subscription;
    /**
     * One bar view per step; the length, 4, also sets the page count and the label's denominator.
     */
    private View[] vStep = new View[4];
    int screenWidth;
    /**
     * Keeps one page on each side of the current one alive, so a neighbouring step keeps its
     * fragment when the user moves one step.
     */
    private final int MAX_TAB_OFF_SCREEN = 1;

    @Inject
    ApiLogic apiLogic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject looks up the annotated views; the
        // EventBus registration is paired with unregister in onDestroy.
        setContentView(R.layout.activity_verify);
        EventBus.getDefault().register(this);
        ButterKnife.inject(this);
        // Fills apiLogic, which sendVerifyData needs.
        TalteTraApp.get(getApplicationContext()).inject(this);
        viewPager.setPagingEnabled(false);
        vStep[0] = findViewById(R.id.v_step1);
        vStep[1] = findViewById(R.id.v_step2);
        vStep[2] = findViewById(R.id.v_step3);
        vStep[3] = findViewById(R.id.v_step4);
        // get screen width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        setUpViewPager();

        // Initial Next action for page 0; onPageSelected replaces this listener on every page
        // change. Disabling before moving stops a double tap from skipping a step, and the page
        // change then decides again whether Next is allowed.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvNext.setEnabled(false);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 0) {
                    finish();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.setOffscreenPageLimit(MAX_TAB_OFF_SCREEN);
    }

    /**
     * Called on the main thread for each posted SetNextButtonStepVerifyEvent; its flag overrides
     * the last checkEnableNextButton result until the next page change.
     */
    public void onEventMainThread(SetNextButtonStepVerifyEvent event) {
        if (event.canNext) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setUpViewPager() {
        // The page shown when the adapter is set gets no onPageSelected call, so page 0's label
        // and Next state are set here and at the end of this method.
        tvStep.setText(getString(R.string.Step) + " 1/" + vStep.length);
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(MAX_TAB_OFF_SCREEN);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Positions are zero-based and the label is one-based: position 2 gives the Step
                // text followed by 3/4.
                int step = position + 1;
                tvStep.setText(getString(R.string.Step) + " " + step + "/" + vStep.length);
                // Bars up to and including the current page turn blue and later ones white; at
                // position 1, bars 0 and 1 are blue and bars 2 and 3 white, so going back also
                // clears bars.
                for (int i = 0; i < vStep.length; i++) {
                    if (i <= position) {
                        vStep[i].setBackgroundColor(getResources().getColor(R.color.v2_nice_blue));
                    } else {
                        vStep[i].setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                // The last page (position 3) turns Next into Send; every other page restores the
                // advancing listener, so going back from the last page turns Send into Next again.
                if (position == vStep.length - 1) {
                    tvNext.setText(getString(R.string.Send));
                    tvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            sendVerifyData();
                        }
                    });
                } else {
                    tvNext.setText(getString(R.string.Next));
                    tvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            tvNext.setEnabled(false);
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    });
                }

                // Back is hidden on the first page, where it would only close the flow.
                if (position == 0) {
                    tvBack.setVisibility(View.INVISIBLE);
                } else {
                    tvBack.setVisibility(View.VISIBLE);
                }
                // Runs after the listener swap, so the new step's check decides whether Next or
                // Send starts enabled.
                checkEnableNextButton(position);
            }
        });
        checkEnableNextButton(0);
    }

    private void checkEnableNextButton(final int position) {
        // getItem builds a new fragment for the position instead of returning the one on screen,
        // so the check can rely only on what canEnableNextButton reads through the Context; the
        // cast assumes every page is a StepBaseFragment.
        if (((StepBaseFragment) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(position)).canEnableNextButton(getApplicationContext())) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    private void showDialog() {

        // A new dialog is built for each send and kept in progressDialog, so the result callbacks
        // and onDestroy can dismiss it.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.Loading_load_data));
        progressDialog.setTitle(getString(R.string.Loading_title));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int index) {
            Fragment fragment = null;
            // Steps 2 and 3 share one fragment type and differ only in number and prompt texts; an
            // index outside 0 to 3 returns null.
            switch (index) {
                case 0:
                    fragment = VerifyStepFragment.newInstance(1, getString(R.string.Take_your_face));
                    break;
                case 1:
                    fragment = VerifyStep2Fragment.newInstance(2, getString(R.string.Take_your_id), getString(R.string.Take_front), getString(R.string.Take_back));
                    break;
                case 2:
                    fragment = VerifyStep2Fragment.newInstance(3, getString(R.string.Take_your_bike_cer), getString(R.string.Take_front), getString(R.string.Take_back));
                    break;
                case 3:
                    fragment = VerifyCommunicateEnglishFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Tied to the number of bars, so adding a page needs both a new bar view and a new
            // case in getItem.
            return vStep.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unsubscribing drops a pending server call, so its callbacks do not run on a destroyed
        // activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void sendVerifyData() {
        // Disabled first so Send cannot start a second request while one is running; only the
        // error callback enables it again.
        tvNext.setEnabled(false);
        showDialog();
        AddVerificationAPI.Request request = new AddVerificationAPI.Request();
        request.userId = AS.getMyDetail(getApplicationContext()).userId;
        request.faceImageUrl = AP.getStringData(getApplicationContext(), "step_key1");
        request.frontSideIdCardImageUrl = AP.getStringData(getApplicationContext(), "step_key21");
        request.backSideIdCardImageUrl = AP.getStringData(getApplicationContext(), "step_key22");
        request.frontSideDriverLicenseImageUrl = AP.getStringData(getApplicationContext(), "step_key31");
        request.backSideDriverLicenseImageUrl = AP.getStringData(getApplicationContext(), "step_key32");
        // The call runs on a new background thread, and both callbacks run on the main thread,
        // where they may touch views and the dialog.
        subscription = apiLogic.callServer(request, AddVerificationAPI.Response.class)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddVerificationAPI.Response>() {
                    @Override
                    public void call(final AddVerificationAPI.Response response) {
                        progressDialog.dismiss();
                        // The flag under AK.UPLOADED_VERIFY_KEY is saved before leaving; finish
                        // then removes this screen, so Back from the next screen does not return
                        // here.
                        AP.saveData(getApplicationContext(), AK.UPLOADED_VERIFY_KEY, true);
                        IntentActivityHelper.go(getApplicationContext(), ContactOnlineActivity.class);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // On failure the flow stays on the last page with Send enabled again, so
                        // the user can retry after the toast.
                        progressDialog.dismiss();
                        tvNext.setEnabled(true);
                        Toast.makeText(getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                });
    }
}
