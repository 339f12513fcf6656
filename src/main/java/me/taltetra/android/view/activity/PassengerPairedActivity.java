/*
 * Shows PassengerPairedFragment full-screen and keeps the user there: back is ignored and only the
 * home action finishes. The fragment is added to android.R.id.content only on first creation,
 * since on recreation the fragment manager restores the one already added. Data is a serializable
 * holder of trip id, trip detail and driver detail, built through setData.
 */
package me.taltetra.android.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.FrameLayout;

import java.io.Serializable;

import me.taltetra.android.view.fragment.PassengerPairedFragment;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;

public class PassengerPairedActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);

        // Adding again after a restore would stack a second fragment over the restored one.
        if (savedInstanceState == null) {
            PassengerPairedFragment fragment = new PassengerPairedFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit();
        }

        // The empty FrameLayout becomes the content view, while the fragment sits in
        // android.R.id.content.
        setContentView(frame);
    }

    /**
     * The empty body swallows the back press, so back never leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fields are set once by the private constructor and read through getters; Serializable lets
     * an instance travel as an intent extra.
     */
    public static class Data implements Serializable {
        long tripId;

        TripDetail tripDetail;
        UserDetail driverDetail;

        public static Data setData(TripDetail tripDetail, long tripId,
                                   UserDetail driverDetail) {
            return new Data(tripDetail, tripId, driverDetail);
        }

        private Data(TripDetail tripDetail, long tripId, UserDetail driverDetail) {
            this.tripId = tripId;
            this.tripDetail = tripDetail;
            this.driverDetail = driverDetail;
        }

        public TripDetail getTripDetail() {
            return tripDetail;
        }

        public long getTripId() {
            return tripId;
        }

        public UserDetail getDriverDetail() {
            return driverDetail;
        }
    }
}
