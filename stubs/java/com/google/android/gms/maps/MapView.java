// Stand-in for Google Play services Maps: a plain view that draws its GoogleMap's polylines and markers on a light ground.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * No tiles, gestures or info windows: the camera moves only through moveCamera or animateCamera,
 * and a marker without an icon is a 12-pixel red dot rather than the library's pin.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xffe8e6e0);
    }

    // The lifecycle calls need no work here.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] a = toScreen(points.get(i - 1), camera), b = toScreen(points.get(i), camera);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (Marker marker : map.getMarkers()) {
            float[] p = toScreen(marker.getPosition(), camera);
            if (marker.getIcon() == null) {
                canvas.drawCircle(p[0], p[1], 12, paint);
                continue;
            }
            // The image stands on the point, centred on it.
            Drawable icon = getResources().getDrawable(marker.getIcon().resourceId);
            int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
            icon.setBounds((int) p[0] - w / 2, (int) p[1] - h, (int) p[0] + w - w / 2, (int) p[1]);
            icon.draw(canvas);
        }
    }

    /**
     * Longitude is not wrapped, so points across the 180° meridian land far off-screen, where the
     * library draws the world repeating sideways.
     */
    private float[] toScreen(LatLng point, CameraPosition camera) {
        double world = 256 * Math.pow(2, camera.zoom);
        return new float[]{
                (float) (getWidth() / 2.0 + (point.longitude - camera.target.longitude) / 360 * world),
                (float) (getHeight() / 2.0 - (CameraUpdateFactory.mercator(point.latitude)
                        - CameraUpdateFactory.mercator(camera.target.latitude)) / (2 * Math.PI) * world)};
    }
}
