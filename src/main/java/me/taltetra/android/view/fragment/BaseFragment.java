/*
 * A common base for fragments that holds three pieces of shared state: the analytics tracker taken
 * from the application in onCreate, a list of Rx subscriptions that onDestroy unsubscribes, and
 * one progress dialog shown and closed on request. Subclasses call super.onCreate before using any
 * tracking helper. They register each server subscription through addToSubscriptionList and pair
 * showProgressDialog with closeProgressDialog.
 */
package me.taltetra.android.view.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.application.TalteTraApp;

import rx.Subscription;

public class BaseFragment extends Fragment {

    public static final String CLICK = "Click";
    public static final String VIEW = "View";
    public static final String TRACK = "Track";

    private List<Subscription> subscriptions = new ArrayList<>();
    private Tracker mTracker;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application object is a TalteTraApp. Every tracking method dereferences
        // mTracker, so those methods work only after this line has run.
        mTracker = ((TalteTraApp) getActivity().getApplication()).getTracker();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null entries are skipped and each remaining subscription is unsubscribed; the list
        // itself is not cleared.
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                unSubcribe(subscription);
            }
        }
    }

    public void trackScreen(String screenName) {
        // Appends " screen" to the name, so "Home" is reported as "Home screen".
        mTracker.setScreenName(screenName + " screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void unSubcribe(Subscription subscription) {
        subscription.unsubscribe();
    }

    public void addToSubscriptionList(Subscription subscription) {
        subscriptions.add(subscription);
    }


    public void postEvent(String category, String action) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    /**
     * The label is always the literal "value", and the numeric argument goes into the event's
     * value field.
     */
    public void postEvent(String category, String action, long value) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel("value")
                .setValue(value)
                .build());
    }

    public void postCampaign(String campaignData) {
        mTracker.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(campaignData)
                .build());
    }

    public void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so closeProgressDialog can
        // reach only the most recent one.
        progressDialog = new ProgressDialog(getContext(), R.style.Theme_MyDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setMessage(getString(R.string.Loading_load_data));
        progressDialog.setTitle(getString(R.string.Loading_title));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        // Does nothing if showProgressDialog was never called, and the field keeps its reference
        // after dismissing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
