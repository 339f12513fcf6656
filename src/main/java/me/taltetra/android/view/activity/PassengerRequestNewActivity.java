package me.taltetra.android.view.activity;

import android.os.Bundle;

import java.io.Serializable;

import me.taltetra.android.view.fragment.PassengerRequestNewFragment;
import me.taltetra.sharedjava.model.base.Location;

/**
 * Hosts PassengerRequestNewFragment for the trip in Data. Back leaves like the screen's own back
 * button.
 */
public class PassengerRequestNewActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(savedInstanceState, PassengerRequestNewFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        ((PassengerRequestNewFragment) getFragment()).backPress(this, false);
    }

    /**
     * Pickup and destination, and the route length in km.
     */
    public static class Data implements Serializable {
        Location startLocation;
        Location endLocation;
        double distance;

        public static Data setData(Location startLocation, Location endLocation, double distance) {
            Data data = new Data();
            data.startLocation = startLocation;
            data.endLocation = endLocation;
            data.distance = distance;
            return data;
        }

        public Location getStartLocation() {
            return startLocation;
        }

        public Location getEndLocation() {
            return endLocation;
        }

        public double getDistance() {
            return distance;
        }
    }
}
