/*
 * Binds map_view into the fragment's mapView field: inject finds it as a required view, naming the
 * field for the error text, and casts it; reset drops the reference.
 */
package me.taltetra.android.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;

import me.taltetra.android.R;

public class MapFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final me.taltetra.android.view.fragment.MapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = (MapView) view;
    }

    public static void reset(me.taltetra.android.view.fragment.MapFragment target) {
        target.mapView = null;
    }
}
