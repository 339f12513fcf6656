/*
 * Runs as a started, unbound service that tracks the device through the fused location provider
 * and publishes each fix. onCreate picks one of two request profiles from the AS.inApplication
 * flag, builds the API client and registers on the EventBus; onStart connects the client, and
 * onConnected begins periodic updates. Each fix is stored in AS.currentLocation and posted as a
 * CurrentLocationUpdate. The service stops itself on a StopLocationService event, or when a fix
 * arrives while Utils.checkConnection reports false.
 */
package me.taltetra.android.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.event.CurrentLocationUpdate;
import me.taltetra.android.event.StopLocationService;
import me.taltetra.android.helper.AConst;
import me.taltetra.android.helper.AS;

public class LocationService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private GoogleApiClient mLocationClient;
	private LocationRequest mLocationRequest;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e(AConst.APPTAG , "location service get ");

		mLocationRequest = LocationRequest.create();
		// The profile is fixed at creation, so a later change of AS.inApplication only matters
		// when the service is created again; both branches use high accuracy and a 10 metre
		// minimum displacement and differ only in their interval constants.
		if(AS.inApplication){
			mLocationRequest.setInterval(AConst.UPDATE_INTERVAL_IN_MILLISECONDS); // Update location every 5 seconds
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			mLocationRequest.setFastestInterval(AConst.FAST_INTERVAL_CEILING_IN_MILLISECONDS); // the fastest rate in milliseconds at which your app can handle location updates
			mLocationRequest.setSmallestDisplacement(10);
		}else{
			mLocationRequest.setInterval(AConst.UPDATE_INTERVAL_IN_MILLISECONDS_SERVICE); // Update location every 1 minute
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			mLocationRequest.setFastestInterval(AConst.FAST_INTERVAL_CEILING_IN_MILLISECONDS_SERVICE); // the fastest rate in milliseconds at which your app can handle location updates
			mLocationRequest.setSmallestDisplacement(10);
		}

		// This service serves as both connection listeners, so onConnected can start updates once
		// the client is ready.
		mLocationClient = new GoogleApiClient.Builder(getApplicationContext())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();

		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.e(AConst.APPTAG , "Location service destroy");
		// Updates are removed only while connected, since the fused API needs a connected client;
		// disconnect and unregister run in either case.
		if (mLocationClient.isConnected()) {
			stopPeriodicUpdates();
		}
		mLocationClient.disconnect();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// onStart runs on every start request; the check stops repeated starts from reconnecting a
		// connected client.
		if (!mLocationClient.isConnected()) {
			mLocationClient.connect();
		}
	}

	/**
	 * helper method
	 */
	private void startPeriodicUpdates() {
		LocationServices.FusedLocationApi.
				requestLocationUpdates(mLocationClient, mLocationRequest, this);
	}

	private void stopPeriodicUpdates() {
		LocationServices.FusedLocationApi.
				removeLocationUpdates(mLocationClient, this);
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Updates are requested only after the client reports a connection, never from onCreate.
		startPeriodicUpdates();
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * Delivered on the main thread; stopping leads to onDestroy, which removes updates and
	 * unregisters from the bus.
	 */
	public void onEventMainThread(StopLocationService event){
		stopSelf();
	}
	@Override
	public void onLocationChanged(Location location) {
		LogUtil.e(AConst.APPTAG, "location: " + location.getLatitude() + "|" + location.getLongitude());
		// Static field shared with other code; PassengerService reads it for its first location
		// upload.
		AS.currentLocation = new LatLng(location.getLatitude(),location.getLongitude());
		EventBus.getDefault().post(new CurrentLocationUpdate(AS.currentLocation));
		// The fix is published before this check, so subscribers still get the last fix when the
		// service stops for lack of connection.
		if (!Utils.checkConnection(getApplicationContext())) {
			stopSelf();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}
}
