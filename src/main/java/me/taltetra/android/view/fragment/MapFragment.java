/*
 * Lets screens draw on a MapView before its map exists: every drawing call goes through onMap,
 * which runs the action at once when the GoogleMap is set and otherwise queues it until
 * onMapReady. setupMap asks for the map asynchronously, and the lifecycle overrides forward each
 * fragment event to the MapView. Markers placed by updateMarker are remembered by key so later
 * calls move them, and clearMap empties both the map and that table.
 */
package me.taltetra.android.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.InjectView;

import me.taltetra.android.R;
import me.taltetra.android.entities.model.map.Step;
import me.taltetra.android.event.CurrentLocationUpdate;

/**
 * Base of the screens with a map (R.id.map_view). Map calls made before the map is ready are
 * queued and run once it is. It is registered on the EventBus from create to destroy, so
 * subclasses receive their events.
 */
public class MapFragment extends BaseFragment implements OnMapReadyCallback {
    private static final float ZOOM = 15f;

    @InjectView(R.id.map_view)
    MapView mapView;

    /**
     * Null until onMapReady; its being set is what switches onMap from queueing to running.
     */
    private GoogleMap googleMap;
    /**
     * Actions waiting for the map, run in the order they were added.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Markers of updateMarker by key; markers from addMarker are not kept here, so only clearMap
     * removes them.
     */
    private final Map<String, Marker> markers = new HashMap<>();
    /**
     * Shared builder handed out by getLatLngBounds; clearLatLngBounds swaps in a new one, so a
     * builder fetched before that is no longer the fragment's.
     */
    private LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
    private List<Step> mainStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Call after the views are injected.
     */
    public void setupMap(View view, Bundle savedInstanceState) {
        MapsInitializer.initialize(view.getContext());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Runs the queue in order. googleMap is set first, so an action that calls onMap again
        // runs at once instead of growing the list during iteration.
        for (Runnable action : pending) {
            action.run();
        }
        pending.clear();
    }

    private void onMap(Runnable action) {
        if (googleMap != null) {
            action.run();
        } else {
            pending.add(action);
        }
    }

    /**
     * Called on each location fix. Every registered class needs an onEvent method; subclasses
     * that follow the user override this one.
     */
    public void onEventMainThread(CurrentLocationUpdate event) {
    }

    public void moveToLocation(LatLng latLng) {
        moveToLocation(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
    }

    public void moveToLocation(CameraUpdate cameraUpdate) {
        onMap(() -> googleMap.animateCamera(cameraUpdate));
    }

    public void addMarker(LatLng position, int drawableRes) {
        onMap(() -> googleMap.addMarker(markerOptions(position, drawableRes)));
    }

    /**
     * Places the marker kept under key, or moves it when it is already on the map.
     */
    public void updateMarker(String key, LatLng position, int drawableRes) {
        // The lookup happens when the action runs, not when it is queued: two updates of a new key
        // before the map is ready place one marker and then move it.
        onMap(() -> {
            Marker marker = markers.get(key);
            if (marker == null) {
                markers.put(key, googleMap.addMarker(markerOptions(position, drawableRes)));
            } else {
                marker.setPosition(position);
            }
        });
    }

    private static MarkerOptions markerOptions(LatLng position, int drawableRes) {
        return new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(drawableRes));
    }

    /**
     * Removes all markers and lines; the next updateMarker of a key places a new marker.
     */
    public void clearMap() {
        onMap(() -> {
            // Both must be emptied together: googleMap.clear removes the markers from the map, and
            // a stale entry would let updateMarker move a marker no longer shown.
            googleMap.clear();
            markers.clear();
        });
    }

    public void addPolyline(ArrayList<LatLng> points) {
        // With the map not ready, the list is read only when the action runs, so changes made to
        // it meanwhile show.
        onMap(() -> googleMap.addPolyline(new PolylineOptions().addAll(points).width(8).color(Color.BLUE)));
    }

    public LatLngBounds.Builder getLatLngBounds() {
        return latLngBounds;
    }

    public void clearLatLngBounds() {
        latLngBounds = new LatLngBounds.Builder();
    }

    public void setMainStep(List<Step> mainStep) {
        this.mainStep = mainStep;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment, the reverse of the order in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // These three callbacks tolerate a null mapView, as after the injector's reset.
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
