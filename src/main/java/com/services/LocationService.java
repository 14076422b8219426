/*
 * Bound service: binding registers network and GPS location updates, and unbinding removes them.
 * Each fix is reverse-geocoded on its own thread. If an address comes back and a listener is set,
 * the listener gets the previous and current coordinates as strings plus country, locality and
 * street, and the current coordinates then become the previous ones. Clients set the listener
 * through the service that the binder returns.
 */
package com.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;

/** 定位服务：监听系统定位，用 Geocoder 解析出国家、城市、街道，连同上一次和这一次的坐标回调 */
public class LocationService extends Service implements LocationListener {
    private LocationManager locationManager;
    private Geocoder geocoder;
    private OnGetLocationListener listener;
    /**
     * These stay empty until the first fix that yields an address and reaches a listener, so the
     * first callback gets empty strings as the previous coordinates.
     */
    private String lastLatitude = "", lastLongitude = "";

    public interface OnGetLocationListener {
        void getLocation(String lastLatitude, String lastLongitude, String latitude, String longitude,
                         String country, String locality, String street);
    }

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    public void setOnGetLocationListener(OnGetLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this);
        try {
            // Both providers feed this listener every 2000 ms with no minimum distance. A throw
            // from the network line also skips the GPS line, and binding still returns a binder.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, this);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有该定位方式
        }
        return new LocationBinder();
    }

    @Override
    public void onLocationChanged(Location location) {
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // Geocoder lookups can block on I/O, so each fix starts a new thread, and the listener is
        // therefore called off the main thread.
        new Thread(() -> {
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && listener != null) {
                    Address address = addresses.get(0);
                    listener.getLocation(lastLatitude, lastLongitude, latitude, longitude,
                            address.getCountryName(), address.getLocality(), address.getThoroughfare());
                    // The previous coordinates advance only after a callback, so fixes with no
                    // address or no listener are never remembered.
                    lastLatitude = latitude;
                    lastLongitude = longitude;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        locationManager.removeUpdates(this);
        return super.onUnbind(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
