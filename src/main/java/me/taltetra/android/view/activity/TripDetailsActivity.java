package me.taltetra.android.view.activity;

import android.os.Bundle;

import java.io.Serializable;

import me.taltetra.android.view.fragment.TripDetailsFragment;

/**
 * Hosts TripDetailsFragment for the trip given in Data.
 */
public class TripDetailsActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, TripDetailsFragment.newInstance());
    }

    public static class Data implements Serializable {
        long tripId;

        public static Data setData(long tripId) {
            Data data = new Data();
            data.tripId = tripId;
            return data;
        }

        public long getTripId() {
            return tripId;
        }
    }
}
