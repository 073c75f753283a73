/*
 * Draws map markers for the chosen layer from the local SQLite store, never straight from a
 * network response. onCreate asks for the map without waiting for it, sets the title for the
 * opening layer and starts two EndPointManager requests. onMapReady, callback and a returned layer
 * choice each call redrawMap, so the map is rebuilt whenever it is ready or the data or layer
 * changes. mViewMode is the state they share: onActivityResult sets it, and redrawMap and
 * observationValue read it to pick the rows and the snippet text.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altevan.altevan.model.AllVineyards;
import com.altevan.altevan.model.Observation;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Map of the stations' observations, your vineyards or all vineyards, one layer at a time. The
 * layer is picked in ObservationLayerActivity, which returns its index as "ViewMode".
 */
public class ObservationActivity extends ActivityExtension implements View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = "Observation Screen";

    /**
     * Tags the layer picker's result so onActivityResult can tell it apart; results carrying any
     * other request code are ignored.
     */
    private static final int REQUEST_OBSERVATION_LAYER = 1;

    /**
     * Layer titles indexed by the "ViewMode" values 0 to 13 of ObservationLayerActivity.
     */
    private static final int[] LAYER_TITLES = {
            R.string.observation_layer_radar_rainfallradar,
            R.string.observation_layer_radar_precipitationtype,
            R.string.observation_layer_lasthour_windspeeddirection,
            R.string.observation_layer_lasthour_dewpoint,
            R.string.observation_layer_lasthour_soiltemp,
            R.string.observation_layer_lasthour_solarradiation,
            R.string.observation_layer_lasthour_sunshineduration,
            R.string.observation_layer_lasthour_rainfall,
            R.string.observation_layer_lasthour_airtemp,
            R.string.observation_layer_today_maxtemp,
            R.string.observation_layer_today_mintemp,
            R.string.observation_layer_today_sunshineduration,
            R.string.observation_layer_vineyard_yours,
            R.string.observation_layer_vineyard_all
    };

    private GoogleMap mMap;
    private Button mButtonObservationLayers;
    private TextView mTextViewObservationLayerName;
    /**
     * Read on every redraw; callback ignores the data it is handed and rebuilds the markers from
     * this store instead.
     */
    private SQLiteDataSource mDataSource;

    //Opens on air temperature
    private int mViewMode = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation);

        mDataSource = new SQLiteDataSource(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.observationMap);
        // mMap stays null until onMapReady, and redrawMap does nothing until then.
        mapFragment.getMapAsync(this);

        mButtonObservationLayers = (Button) findViewById(R.id.buttonObservationLayers);
        mButtonObservationLayers.setOnClickListener(this);
        mTextViewObservationLayerName = (TextView) findViewById(R.id.textViewObservationLayerName);
        // Index 8 selects the air temperature title; mViewMode must stay within 0 to 13 or this
        // lookup throws.
        mTextViewObservationLayerName.setText(LAYER_TITLES[mViewMode]);

        // The requests may finish before the map is ready; redrawMap then returns early and
        // onMapReady draws the markers later.
        requestData();
    }

    private void requestData() {
        AlteVanApp app = (AlteVanApp) getApplicationContext();
        // The request fields themselves are passed, because EndPointManager compares them with ==.
        EndPointManager getObservations = new EndPointManager(app, app.mRequest_Observations, this, "", 0);
        getObservations.connectToAPI(app.mEndPointAPI_observations);
        // Independent of the observations request, and either one finishing triggers a full redraw
        // of the current layer.
        EndPointManager getAllVineyards = new EndPointManager(app, app.mRequest_AllVineyards, this, "", 0);
        getAllVineyards.connectToAPI(app.mEndPointAPI_all_vineyards);
    }

    @Override
    public void callback(String request, String data) {
        Log.d(TAG, "CALL BACK RECIEVED: " + request);
        redrawMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on, redrawMap can draw; before this it returns early.
        mMap = googleMap;
        redrawMap();
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonObservationLayers) {
            // The picker's answer comes back through onActivityResult with
            // REQUEST_OBSERVATION_LAYER.
            startActivityForResult(new Intent(this, ObservationLayerActivity.class), REQUEST_OBSERVATION_LAYER);
        } else {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker carries no "ViewMode", so the layer is kept.
        if (requestCode == REQUEST_OBSERVATION_LAYER && resultCode == RESULT_OK && data != null) {
            // The current mode is the default, so an OK result without the extra keeps the layer;
            // a value outside 0 to 13 would throw on the next line.
            mViewMode = data.getIntExtra("ViewMode", mViewMode);
            mTextViewObservationLayerName.setText(LAYER_TITLES[mViewMode]);
            redrawMap();
        }
    }

    /**
     * Clears the map and adds the markers of the current layer from the local database.
     */
    private void redrawMap() {
        if (mMap == null) {
            return;
        }
        // Clearing first keeps repeated redraws from stacking duplicate markers.
        mMap.clear();

        // Modes 12 and 13 draw vineyards, and every other mode draws stations; for example, mode 5
        // shows each station with its solar radiation as the snippet.
        if (mViewMode == 12) {
            ArrayList<Vineyard> vineyards = mDataSource.getAllVineyard();
            for (int i = 0; i < vineyards.size(); i++) {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(vineyards.get(i).getLat(), vineyards.get(i).getLon()))
                        .title(vineyards.get(i).getName()));
            }
        } else if (mViewMode == 13) {
            ArrayList<AllVineyards> allVineyards = mDataSource.getAllAllVineyard();
            for (int i = 0; i < allVineyards.size(); i++) {
                // AllVineyards holds only a position, so these markers get no title or snippet.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(allVineyards.get(i).getLat(), allVineyards.get(i).getLon())));
            }
        } else {
            ArrayList<Observation> observations = mDataSource.getAllObservation();
            for (int i = 0; i < observations.size(); i++) {
                Observation observation = observations.get(i);
                // The station name is the marker title, and observationValue supplies the layer's
                // reading as the snippet.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(observation.getLat(), observation.getLon()))
                        .title(observation.getStationName())
                        .snippet(observationValue(observation)));
            }
        }
    }

    /**
     * The value a station shows for the current layer (0 to 11).
     */
    private String observationValue(Observation observation) {
        // Modes 0 and 7 show the same rainfall text; mode 8 and any unlisted value fall to air
        // temperature. For example, mode 2 with speed 12 and direction NW gives "12mph NW".
        switch (mViewMode) {
            case 0:
            case 7:
                return observation.getNowRainfall() + "mm";
            case 1:
                return observation.getForecastSummary();
            case 2:
                return observation.getNowWindSpeedMPH() + "mph " + observation.getNowWindDirectionCardinal();
            case 3:
                return observation.getNowDewPoint() + "\u00b0";
            case 4:
                return observation.getNowTempSoil() + "\u00b0";
            case 5:
                // Shown as the bare number with no unit.
                return String.valueOf(observation.getNowSolarRadiation());
            case 6:
                return String.valueOf(observation.getNowSunshineDuration());
            case 9:
                return observation.getTodayTempMax() + "\u00b0";
            case 10:
                return observation.getTodayTempMin() + "\u00b0";
            case 11:
                return String.valueOf(observation.getTodaySunshineDuration());
            default:
                return observation.getNowTempAir() + "\u00b0";
        }
    }
}
