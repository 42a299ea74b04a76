/*
 * Shows one shop address on a Google map and, once location permission is available, keeps a
 * second marker at the device position with the distance to the shop in the target's info window.
 * onCreate sets up the layout, swipe and back-button handling and asks for the map asynchronously.
 * onMapReady then parses the target from the launching intent's URL extra, centres and marks it,
 * and starts location updates or requests permission. Each location update redraws both markers
 * through updateDistance, and tapping the target's info window opens Street View at that position.
 */
package com.prilenor.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prilenor.app.R;
import com.prilenor.app.SwipeGestureDetector;
import com.prilenor.app.network.ErrorType;
import com.prilenor.app.http.CommunicTools;
import app.callbacks.AlertDialogs;
import logging.AppLogger;
import com.prilenor.app.util.LocationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AddressGoogleMapActivity extends GenericActivity implements
	OnMapReadyCallback, View.OnClickListener, SwipeGestureDetector.GestureCallback,
	LocationHelper.LocationListener, GoogleMap.OnInfoWindowClickListener
{
	/**
	 * Built in onCreate with a SwipeGestureDetector that reports back through onGesture;
	 * onTouchEvent depends on it being set.
	 */
	protected GestureDetector gestureDetector;
	
	@Override
	public boolean onTouchEvent( MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onGesture( SwipeGestureDetector.GestureDirection gestureDirection) {
		// Only a rightward swipe leaves the screen; other directions are ignored.
		if (SwipeGestureDetector.GestureDirection.GESTURE_RIGHT == gestureDirection) {
			this.onBackPressed();
		}
	}

	@Override
	public void onClick( View view) {
		switch (view.getId()) {
			case R.id.btn_back_left_arrow:
				this.onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Null until onMapReady; parseIntentAddress and every marker call depend on it being set
	 * first.
	 */
	private GoogleMap googleMap;
	/**
	 * Created in onCreate and used only to delay the error dialog.
	 */
	private Handler handler2;
	/**
	 * Both markers are added on first placement and then moved in place, so each exists at most
	 * once on the map.
	 */
	private Marker targetMarker;

	private Marker myLocationMarker;

	private String shortAddress = null;
	private String longAddress = null;
	/**
	 * Kept as the raw text from the intent URL and parsed to double where needed; updateDistance
	 * needs them set by parseIntentAddress.
	 */
	private String latitude = null;
	private String longitude = null;
	/**
	 * Taken from the cpb= parameter and passed as the cbp value of the Street View URI.
	 */
	private String streetViewCbp = null;

	protected Context getContext() {
		return this;
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nw_address_google_maps);
		
		this.gestureDetector = new GestureDetector(this, new SwipeGestureDetector(this));
		this.findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
		((TextView) this.findViewById(R.id.txt_navigation_title)).setText(R.string.nw_shop_address);
		((TextView) this.findViewById(R.id.txt_tab_menu_title)).setText(R.string.nw_shop_address_map);

		this.handler2 = new Handler();
		this.initMap();
	}
	
	/**
	 * 请求专用地图实例
	 */
	private void initMap() {
		SupportMapFragment mapFragment =
			(SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_google_maps);
		mapFragment.getMapAsync(this);
	}

	//-----------------------------------------------------------------------
	//
	//  Support Google Maps Plugin
	//
	//-----------------------------------------------------------------------
	
	private void placeMarker(String title, String snippet, LatLng latLng) {
		
		// The first call adds a marker with hue 210; later calls only update its position, title
		// and snippet.
		if (this.targetMarker == null) {
			GoogleMap map = this.googleMap;
			MarkerOptions options = new MarkerOptions();
			options.position(latLng);
			options.title(title);
			options.snippet(snippet);
			options.icon(BitmapDescriptorFactory.defaultMarker(210));
			this.targetMarker = map.addMarker(options);

		} else {
			this.targetMarker.setPosition(latLng); // 设置位置
			this.targetMarker.setTitle(title); // 设置标题
			this.targetMarker.setSnippet(snippet); // 设置欢迎词
		}
		// Reopened after each update so the latest snippet stays visible.
		this.targetMarker.showInfoWindow();
	}
	
	/**
	 * distanceBetween writes the distance in metres from the target to the device position into
	 * resultArr[0]; that value is formatted into the target's snippet while its title stays the
	 * long address.
	 */
	private void updateDistance( double latValue, double lngValue) {
		double latD = Double.parseDouble(this.latitude);
		double lngD = Double.parseDouble(this.longitude);
		
		float[] resultArr = new float[1];
		Location.distanceBetween(latD, lngD, latValue, lngValue, resultArr);
		
		// 更新距离
		String snippet = String.format(this.getString(R.string.nw_current_address_tips),
			resultArr[0]);
		AppLogger.debug("AddressGoogleMapActivity", "更新目标位置=>" + snippet);
		this.placeMarker(this.longAddress, snippet, new LatLng(latD, lngD));

		// The device marker uses hue 0 so it differs from the target, and it has no snippet.
		LatLng mylocaLatLng = new LatLng(latValue, lngValue);
		if (this.myLocationMarker == null) {
			GoogleMap map = this.googleMap;
			MarkerOptions myLocationOptions = new MarkerOptions();
			myLocationOptions.position(mylocaLatLng);
			myLocationOptions.title(this.getString(R.string.nw_myadreess));
			myLocationOptions.icon(BitmapDescriptorFactory.defaultMarker(0));
			this.myLocationMarker = map.addMarker(myLocationOptions);

		} else {
			this.myLocationMarker.setPosition(mylocaLatLng);
		}
	}

	private LocationHelper locationHelper;

	@SuppressLint("MissingPermission")
	private void startLocationUpdates() {
		// A new helper is built on each call, with this activity as the listener that receives
		// onLocationChanged.
		this.locationHelper = new LocationHelper(this, this);
		this.locationHelper.start();
	}

	//-----------------------------------------------------------------------
	//
	//  Override Callback
	//
	//-----------------------------------------------------------------------
	
	@Override
	public void showErrorMessage( final String errorMsg) {
		// The alert appears after 300 ms and its button closes the screen through onBackPressed.
		this.handler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Context mContext = getContext();
				AlertDialogs.createAlert(mContext, errorMsg,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick( DialogInterface dialogInterface, int i) {
							onBackPressed();
						}
					}).show();
			}
		}, 300);
	}

	protected void parseIntentAddress() {
		Intent mIntent = this.getIntent();
		String urlString = mIntent.getStringExtra("NW_WEBVIEW_URLTOSTRING");

		// Parameters are read by position, not by name: after splitting at '&' the query must hold
		// addr_shortname, addr_longname, latitude, longitude and cpb in that order. Example:
		// "?addr_shortname=A&addr_longname=B%20C&latitude=1.5&longitude=2.5&cpb=X" gives
		// shortAddress "A", longAddress "B C", latitude "1.5", longitude "2.5" and streetViewCbp
		// "X"; the leading "?" stays in the first piece but falls before the key.
		String[] mgeoPoint = urlString.substring(urlString.indexOf("?")).split("&");
		try {
			// Each added offset is the key's length, e.g. "longitude=" is 10 characters, so the
			// value starts right after the '='.
			this.streetViewCbp = mgeoPoint[4].substring(mgeoPoint[4].indexOf("cpb=") + 4);
			this.longitude = mgeoPoint[3].substring(mgeoPoint[3].indexOf("longitude=") + 10);
			this.latitude = mgeoPoint[2].substring(mgeoPoint[2].indexOf("latitude=") + 9);

			String addrLongName = mgeoPoint[1].substring(mgeoPoint[1].indexOf("addr_longname=") + 14);
			this.longAddress = URLDecoder.decode(addrLongName, "utf-8");
			String addrShortNanme = mgeoPoint[0].substring(mgeoPoint[0].indexOf("addr_shortname=") + 15);
			this.shortAddress = URLDecoder.decode(addrShortNanme, "utf-8");

			AppLogger.debug("AddressGoogleMapActivity", "lat:" + this.latitude + ",lng:" + this.longitude);

		} catch (UnsupportedEncodingException e) {
			AppLogger.error("AddressGoogleMapActivity", "UnsupportedEncodingException: " + e.toString(), e);
		}
		 
		// If decoding throws, the catch only logs, and the coordinates already read are still used
		// here.
		LatLng targetLatLng = new LatLng(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude));
		String debugMsg = ("目标位置=>addrLongName：" + this.longAddress)
			+ (",addrShortName: " + this.shortAddress)
			+ (",iTargetLat: " + this.latitude)
			+ (",iTargetLng: " + this.longitude);
		
		AppLogger.debug("AddressGoogleMapActivity", debugMsg);
		// Zoom 17 centres closely on the target before its marker is placed with the short address
		// as snippet.
		this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 17));
		this.placeMarker(this.longAddress, this.shortAddress, targetLatLng);

		this.trackAddressScreen(this.longAddress);
	}

	@SuppressLint("MissingPermission")
	@Override
	public void setMyLocationEnabled( boolean isEnable) {
		if (this.googleMap != null) {
			// Changes the map only when the requested state differs, and toggles the my-location
			// button together with the layer.
			if (this.googleMap.isMyLocationEnabled() != isEnable){
				this.googleMap.setMyLocationEnabled(isEnable);
				this.googleMap.getUiSettings().setMyLocationButtonEnabled(isEnable);
			}
		}
	}

	@Override
	public void onLocationChanged(double latValue, double lngValue) {
		this.updateDistance(latValue, lngValue);
	}

	// Opens Street View at the target marker, or the Street View store page if that fails
	@Override
	public void onInfoWindowClick( Marker marker) {
		// Clicks on the device marker's window do nothing.
		if (marker.equals(this.targetMarker)) { // 只有目标点才能打开切换
			try {
				LatLng targetLatLng = marker.getPosition();
				// cbll carries the target position and cbp the value parsed from the intent.
				String format = String.format("google.streetview:cbll=%s,%s&cbp=%s&mz=17",
					targetLatLng.latitude, targetLatLng.longitude, this.streetViewCbp);
				Uri streetViewUri = Uri.parse(format);
				this.startActivity(new Intent(Intent.ACTION_VIEW, streetViewUri));

			} catch (Exception e) {
				AppLogger.warn("AddressGoogleMapActivity", "GO TO Download Street-View!");
				Intent downloadStreetViewIntent = new Intent(Intent.ACTION_VIEW);
				downloadStreetViewIntent.setData(Uri.parse("market://details?id=com.google.android.street"));
				this.startActivity(downloadStreetViewIntent);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when location updates never started, e.g. when permission was denied.
		if (this.locationHelper != null) {
			this.locationHelper.stop();
		}
	}

	@Override
	public void onMapReady( GoogleMap googleMap) {
		// Set before parseIntentAddress, which moves the camera and places the marker on this map.
		this.googleMap = googleMap;
		this.googleMap.setOnInfoWindowClickListener(this);

		this.parseIntentAddress();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Permission is requested only when both fine and coarse location are denied; with
			// either granted, updates start at once. Before Android M permissions are granted at
			// install, so updates start directly.
			if (androidx.core.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) 
					!= PackageManager.PERMISSION_GRANTED &&
				androidx.core.content.ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_COARSE_LOCATION) 
					!= PackageManager.PERMISSION_GRANTED ) 
			{
				String[] permissions = new String[] {
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION
				};
				// Request code 1 is the one matched in onRequestPermissionsResult.
				this.requestPermissions(permissions, 1);
			} else {
				this.startLocationUpdates();
			}
		} else {
			this.startLocationUpdates();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AppLogger.debug("AddressGoogleMapActivity", 
			"onRequestPermissionsResult: " + requestCode + ", "
				+ (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none"));
		
		switch (requestCode) {
			case 1:
				// Only the first result, fine location, decides; if it is denied no updates start
				// and no device marker appears.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.startLocationUpdates();
				}
				break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so a missing network shows the dialog that closes the screen.
		if (!CommunicTools.isNetworkAvailable(this)) {
			this.showErrorMessage(ErrorType.NO_NETWORK.getMessage());
		}
	}
	
	protected void trackAddressScreen( String addressData) {
		// The screen name is the map title string, a hyphen and the address, e.g. "Map-Main St 1"
		// for title "Map" and address "Main St 1".
		String event = String.format("%s-%s",
			this.getString(R.string.nw_shop_address_map), addressData);
		
		AppLogger.info("AddressGoogleMapActivity", "Setting screen name: " + event);
		FirebaseAnalytics.getInstance(this).setCurrentScreen(this, event, null);
	}
}
