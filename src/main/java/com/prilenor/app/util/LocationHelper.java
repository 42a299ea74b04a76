package com.prilenor.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.prilenor.app.R;

/**
 * Follows the device's location for a map screen: while started, each fix (GPS or network) goes
 * to the listener, which also shows the map's my-location layer; with no location source on, the
 * listener shows why.
 */
public final class LocationHelper implements android.location.LocationListener {
    /** What the map screen does with the device's location. */
    public interface LocationListener {
        void onLocationChanged(double latValue, double lngValue);

        void setMyLocationEnabled(boolean isEnable);

        void showErrorMessage(String errorMsg);
    }

    /** Fixes come at most this often (ms) and for at least this move (m). */
    static final long MIN_TIME = 5000;
    static final float MIN_DISTANCE = 10;

    public final Activity activity;
    public final LocationListener listener;
    public final LocationManager manager;

    public LocationHelper(Activity activity, LocationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The caller has the location permission. */
    @SuppressLint("MissingPermission")
    public void start() {
        boolean started = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && !started) {
                    onLocationChanged(last);
                }
                started = true;
            }
        }
        if (started) {
            listener.setMyLocationEnabled(true);
        } else {
            listener.showErrorMessage(activity.getString(R.string.nw_location_disabled));
        }
    }

    public void stop() {
        manager.removeUpdates(this);
        listener.setMyLocationEnabled(false);
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location.getLatitude(), location.getLongitude());
    }
}
