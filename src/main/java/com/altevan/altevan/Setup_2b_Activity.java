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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Random;

/**
 * Setup_2b_Activity - create & manage vineyard activity
 *
 */
public class Setup_2b_Activity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "Setup 2b Screen";
    /**
     * Request code shared by both permission prompts here; onRequestPermissionsResult acts only on
     * this value. The prompt asks for fine and coarse location together.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 3;

    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds either the ID passed in for an existing vineyard or a newly generated one.
     * attemptSaveVineyard uses it to choose between update and insert.
     */
    private int mVineyardID;
    private SQLiteDataSource mDataSource;
    private Button mButtonSetupMap;
    private Button mButtonSetupGPS;
    private TextView mTextViewSetup2bSelectedLocation;
    private EditText mEditTextSetup2bVineyardName;
    private Button mButtonSetupContinue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_2b);

        // Create & assign SQLiteDataSource for interaction with database
        mDataSource = new SQLiteDataSource(this);

        // Assign proper continue button and add an OnClickListener
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup2bContinue);
        mButtonSetupContinue.setOnClickListener(this);

        // Assign proper button and add an OnClickListener
        mButtonSetupGPS = (Button) findViewById(R.id.buttonSetup2bGPS);
        mButtonSetupGPS.setOnClickListener(this);

        // Assign proper map button and add an OnClickListener
        mButtonSetupMap = (Button) findViewById(R.id.buttonSetup2bMap);
        mButtonSetupMap.setOnClickListener(this);

        // Add reference to selected location via textView
        mTextViewSetup2bSelectedLocation = (TextView)findViewById(R.id.textViewSetup2bSelectedLocation);

        // Add reference to vineyard text edit field
        mEditTextSetup2bVineyardName = (EditText)findViewById(R.id.editTextSetup2bVineyardName);

        // Build Google API Client for access to location services
        if (mGoogleApiClient == null) {
            // Built once per activity instance; connecting is left to onStart.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // @ FIRST LANDING METHODS
        // If editing an existing vineyard and not adding a new vineyard
        if (getIntent().hasExtra("vineyardID")) {
            // Prefill vineyard information from vineyard object passed to activity
            mEditTextSetup2bVineyardName.setText(getIntent().getExtras().getString("vineyardName"));
            // Keeping the passed ID means the row lookup on save finds the existing vineyard, so
            // it is updated instead of stored a second time.
            mVineyardID = getIntent().getExtras().getInt("vineyardID");

            // Prefill location information from vineyard object passed to activity
            setLastLocation(getIntent().getExtras().getDouble("vineyardLat"),getIntent().getExtras().getDouble("vineyardLon"));
            // Add new vineyard methods - assign vineyardID
        } else {
            // Generate a vineyardID that doesn't clash with existing vineyards
            mVineyardID = generateVineyardID();
        }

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
        // Paired with connect in onStart, so the client is connected only while the screen is
        // visible.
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
            // Only the first result is read, which is fine location in the order requested. An
            // interrupted request gives an empty array, which counts as not granted.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Connect to GoogleAPI for locational services
                mGoogleApiClient.connect();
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
        // If no location permission then request permission (onRequestPermissionsResult will be invoked)
        if (ActivityCompat.checkSelfPermission(Setup_2b_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Setup_2b_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The prompt appears only when both fine and coarse are missing; either one is enough
            // to proceed.
            Log.d(TAG, "ERROR WITH LOCATION PERMISSIONS");
            Log.d(TAG, "REQUESTING PERMISSIONS");
            showPermissionDialog();
        }
    }

    /**
     * onConnectionSuspended - invoked when connection to Google API Client is suspended
     *
     * @param i integer signifying current status
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(Setup_2b_Activity.this, "Connection to Google Maps Suspended.", Toast.LENGTH_SHORT).show();
    }

    /**
     * onConnectionFailed - invoked if the Google API client fails to connect
     *
     * @param connectionResult result of the attempted Google API connection
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(Setup_2b_Activity.this, "Failed to connect to Google Maps.", Toast.LENGTH_SHORT).show();
    }

    /**
     * onClick
     *
     * @param view invokes on button click - depending on what button was pressed performs the
     *             correct action
     */
    @Override
    public void onClick(View view) {

        // If Map button
        if (view == mButtonSetupMap) {
            // Launch the map screen to pick a location
            prepareForMapIntent();
            // If GPS button
        } else if (view == mButtonSetupGPS) {

            // Determine the current location of user - if no permission then request permission (onRequestPermissionsResult will be invoked)
            if (ActivityCompat.checkSelfPermission(Setup_2b_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Setup_2b_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "ERROR WITH LOCATION PERMISSIONS");
                Log.d(TAG, "REQUESTING PERMISSIONS");
                showPermissionDialog();
            }
            // Else Permissions are available
            else {

                // If the client is not yet connected, this press only starts a connection and sets
                // no location. The user has to press GPS again once onConnected has run.
                if (mGoogleApiClient.isConnected()) {
                    // If can locate user's last known location - set as lastLocation
                    if (LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) != null) {
                        // The coordinates are copied into mLastLocation rather than keeping the
                        // returned object. setLastLocation also refreshes the displayed text.
                        setLastLocation(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient).getLatitude(),LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient).getLongitude());
                        Log.d(TAG, "GOT USER LOCATION: " + mLastLocation);
                        // Cannot call current location via GPS automatically
                    } else {
                        // Warn the user that no location is available
                        Toast.makeText(Setup_2b_Activity.this, "There was an error getting your location via GPS. Please ensure you have granted Location Services and 3G is enabled.", Toast.LENGTH_SHORT).show();
                    }
                }else{mGoogleApiClient.connect();}
            }
            // Else if continue button
        } else if (view == mButtonSetupContinue) {
            // Attempt to save vineyard, fall back if successful or display error messages
            if (attemptSaveVineyard()) {
                fallBack();
            }else if(mLastLocation == null){
                Toast.makeText(Setup_2b_Activity.this, "Please make sure to set a vineyard location.", Toast.LENGTH_SHORT).show();
            }else if (mEditTextSetup2bVineyardName.getText().toString().equals("")) {
                Toast.makeText(Setup_2b_Activity.this, "Please make sure to set a vineyard name.", Toast.LENGTH_SHORT).show();
            }
            // Unassigned button pressed
        } else {
            // DEBUG MESSAGE TO LOG
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    /**
     * setLastLocation - set the mLastLocation object
     * @param lat Double latitude of the location
     * @param lon Double longitude of the location
     */
    private void setLastLocation(Double lat, Double lon){
        // If mLastLocation doesn't exist, create it
        if (mLastLocation == null) {mLastLocation = new Location(""); }

        // Lat and lon are boxed Doubles and are unboxed here, so a null argument would throw. The
        // existing Location object is reused when present.
        mLastLocation.setLatitude(lat);
        mLastLocation.setLongitude(lon);
        // Display the new location to user
        mTextViewSetup2bSelectedLocation.setText("Selected location:\nLat:" + mLastLocation.getLatitude() + " Lon:" + mLastLocation.getLongitude());
    }

    /**
     * generateVineyardID - generate a unique vineyardID to ensure vineyard is saved to the correct vineyardID
     * @return returns integer vineyardID that is unique
     */
    private int generateVineyardID() {
        // Create a Random Number Generator
        Random rand = new Random();

        // Generate a random Vineyard ID integer
        int vineyardID = rand.nextInt();

        // If the vineyardID already exists - call method again to generate another one
        if (mDataSource.getVineyardByVineyardID(vineyardID).size() > 0) {
            // Recursion retries until an unused ID is found, with one database lookup per attempt.
            // nextInt spans the whole int range, so negative values and zero can come up.
            vineyardID = generateVineyardID();
        }

        // return generated vineyardID
        return vineyardID;
    }

    /**
     * attemptSaveVineyard - method to attempt to save vineyard to the database
     * @return boolean if save is successful or not
     */
    private Boolean attemptSaveVineyard(){
        // Both a name and a location are required. Only an exactly empty name is rejected, so a
        // name of spaces is accepted.
        if (!(mEditTextSetup2bVineyardName.getText().toString().equals("")) && mLastLocation!=null){
            // The lookup by ID decides update or insert, so the same screen serves both adding and
            // editing a vineyard.
            if (mDataSource.getVineyardByVineyardID(mVineyardID).size() > 0) {
                mDataSource.updateVineyardByVineyardID(mVineyardID,mEditTextSetup2bVineyardName.getText().toString(),mLastLocation.getLatitude(),mLastLocation.getLongitude());
            } else {
                // The Vineyard constructor takes ID, latitude, longitude, then name, which is a
                // different order from the update call above.
                mDataSource.saveVineyard(new Vineyard(mVineyardID,mLastLocation.getLatitude(),mLastLocation.getLongitude(),mEditTextSetup2bVineyardName.getText().toString()));
            }
            return true;
        }
        return false;
    }

    /**
     * prepareForMapIntent - launch the map activity intent with start for result enabled
     */
    public void prepareForMapIntent(){

        // Create intent with next activity
        Intent intent = new Intent(this, Setup_2c_Activity.class);

        // Setup the intent with data to return
        setResult(RESULT_OK,intent);
        // Start the next activity
        startActivityForResult(intent, 0);
    }

    /**
     * fallBack - backs up to previous activity
     */
    private void fallBack() {
        // Returns to the previous screen without setting any result of its own.
        onBackPressed();
    }

    /**
     * onActivityResult - when the called activity finishes - it returns to the finishing activity
     * @param requestCode request code the activity was started with
     * @param resultCode result code returned by the activity
     * @param data intent holding the returned latitude/longitude
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 0 matches the request code used by startActivityForResult in prepareForMapIntent.
            case 0:
                // Method to apply data passed
                if (resultCode == RESULT_OK) {
                    // populate appropriate field with result
                    mLastLocation = new Location("");
                    // A missing extra falls back to 0, so an absent coordinate becomes 0 rather
                    // than an error.
                    setLastLocation(data.getDoubleExtra("latitude",0),data.getDoubleExtra("longitude", 0));
                    Log.d(TAG,"PASSED LAT/LON FROM MAP = "+mLastLocation);
                } else {
                    // No data passed here
                    Log.d(TAG,"NO DATA PASSED");
                }
                break;
        }
    }
}
