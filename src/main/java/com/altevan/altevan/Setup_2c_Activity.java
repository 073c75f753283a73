package com.altevan.altevan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Setup_2c_Activity - select/edit vineyard location via Google maps
 *
 */


public class Setup_2c_Activity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener{

    private static final String TAG = "Setup 2c Screen";
    /**
     * Same value as the code in Setup_2b_Activity; each activity handles only its own requests.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 3;

    private Button mButtonSetupContinue;

    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_2c);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.setup2cMap);
        // The map arrives asynchronously in onMapReady, and mMap stays null until then. onConnected
        // waits for it, and onMapReady calls it when the client connected first.
        mapFragment.getMapAsync(this);

        // Assign proper button and add an OnClickListener
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup2cContinue);
        mButtonSetupContinue.setOnClickListener(this);

        // Build Google API Client for access to location services
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        // A connection is started here and again in onStart. onConnected is what reads the last
        // location and positions the camera.
        mGoogleApiClient.connect();
    }

    /**
     * onStart - executes when activity becomes visible
     */
    @Override
    protected void onStart() {
        // Connect to Google API Client
        mGoogleApiClient.connect();
        super.onStart();
    }

    /**
     * onStop - executes when activity is no longer visible
     */
    @Override
    protected void onStop() {
        // Disconnect to Google API Client
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * showPermissionDialog - show permission dialog asking user for permission to share location
     */
    private void showPermissionDialog() {
        //fire request dialog for user to give permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,}, PERMISSION_REQUEST_COARSE_LOCATION);
    }

    /**
     * onRequestPermissionResults
     *
     * @param requestCode  integer representing the request for permission
     * @param permissions  array of permissions needed
     * @param grantResults array of whether permissions granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If requesting to use location & permission granted
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Read the location now if already connected, else connect to GoogleAPI for locational services
                if (mGoogleApiClient.isConnected()) {
                    onConnected(null);
                } else {
                    mGoogleApiClient.connect();
                }
            }             // If permission was denied - use lat/lon 0,0
            else {
                // When permission is denied, lat/lon 0,0 becomes the starting point so Continue
                // still has a location to return.
                mLastLocation = new Location("");
                mLastLocation.setLatitude(0);
                mLastLocation.setLongitude(0);
                Toast.makeText(Setup_2c_Activity.this, "There was an error getting your location via GPS. Please ensure you have granted Location Services and 3G is enabled.", Toast.LENGTH_SHORT).show();
                // Move camera to the fallback location
                mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude())));
                // Zoom 6 lies inside the 4 to 10 range set in onMapReady.
                mMap.moveCamera(CameraUpdateFactory.zoomTo(6.0f));
            }
        }
    }

    /**
     * onConnected - invoked when connected to Google API
     *
     * @param bundle bundle for the method
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Until the map is ready there is nothing to place; onMapReady calls back here then
        if (mMap == null) {
            return;
        }
        // Determine the current location of user - if no permission then request permission (onRequestPermissionsResult will be invoked)
        if (ActivityCompat.checkSelfPermission(Setup_2c_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Setup_2c_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "ERROR WITH LOCATION PERMISSIONS");
            Log.d(TAG, "REQUESTING PERMISSIONS");
            showPermissionDialog();
        } else {
            // The last known location can be null when the device has none cached; that case is
            // handled below.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                // A marker is placed only for a real device location, never for the fallback
                // coordinates.
                mMap.addMarker(new MarkerOptions().position(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude())).title("Your Current Location"));
            } else {
                // If no current location can be found - use default lat/lon of Norwich, England - UK
                Log.d(TAG, "CREATING DEFAULT LAT/LON VALUE");
                mLastLocation = new Location("");
                mLastLocation.setLatitude(52.634741);
                mLastLocation.setLongitude(1.2982683);
            }
            // Move camera to the current or default location
            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude())));
            mMap.moveCamera(CameraUpdateFactory.zoomTo(6.0f));

        }
    }

    /**
     * onConnectionSuspended - invoked when connection to Google API Client is suspended
     *
     * @param i integer signifying current status
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(Setup_2c_Activity.this, "Connection to Google Maps Suspended.", Toast.LENGTH_SHORT).show();
    }

    /**
     * onConnectionFailed - invoked if the Google API client fails to connect
     *
     * @param connectionResult result of the attempted Google API connection
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(Setup_2c_Activity.this, "Failed to connect to Google Maps.", Toast.LENGTH_SHORT).show();
    }

    /**
     * onMapReady - configure the map once it is available
     *
     * @param googleMap the ready map
     */
    @Override
    public void  onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setBuildingsEnabled(true);
        // Only the idle listener does any work; the move and move-started callbacks are registered
        // but empty.
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        // The 4 to 10 zoom limits apply both to user gestures and to moveCamera calls.
        mMap.setMaxZoomPreference(10.0f);
        mMap.setMinZoomPreference(4.0f);
        // The client may have connected first
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            onConnected(null);
        }
    }

    @Override
    public void onCameraIdle(){
        // Camera may settle before any location has been set
        if (mLastLocation == null) {
            mLastLocation = new Location("");
        }
        // get coordinates of screen center
        mLastLocation.setLatitude(mMap.getCameraPosition().target.latitude);
        mLastLocation.setLongitude(mMap.getCameraPosition().target.longitude);
    }

    @Override
    public void onCameraMove(){
    }

    @Override
    public void onCameraMoveStarted(int reason){
    }

    /**
     * onClick
     *
     * @param view invokes on button click - depending on what button was pressed performs the
     *             correct action
     */
    @Override
    public void onClick(View view) {

        if (view == mButtonSetupContinue) {
            // Return the selected location to the previous activity
            fallBackWithData();
            // Unassigned button pressed
        } else {
            // DEBUG MESSAGE TO LOG
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    /**
     * fallBackWithData - returns the selected location to the previous activity
     */
    private void fallBackWithData() {
        // Create new intent for returning to previous activity - "Setup_2b"
        Intent intent = new Intent();

        // Setup the intent with data to return
        intent.putExtra("latitude",mLastLocation.getLatitude());
        // The keys "latitude" and "longitude" must match the ones Setup_2b_Activity reads in
        // onActivityResult.
        intent.putExtra("longitude",mLastLocation.getLongitude());
        // RESULT_OK is required, because Setup_2b_Activity ignores any other result code.
        setResult(RESULT_OK,intent);

        // Finish to return to Setup Activity 2b
        finish();
    }
}
