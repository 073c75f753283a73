/*
 * Shows a fixed list of map observation layers, grouped under title rows, and hands the chosen
 * layer's view-mode index back to the activity that opened this screen. onCreate builds the rows
 * in display order and reloadData binds them to the ListView. onItemClick ignores rows whose index
 * is -1 and passes any other index to finishExitScreen, which returns it in the "ViewMode" extra
 * with RESULT_OK and closes the screen. Back closes it with RESULT_CANCELED and no extra, and both
 * exits use the same fade transition.
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altevan.altevan.adapters.ObservationLayerListAdapter;
import com.altevan.altevan.model.ObservationLayer;

import java.util.ArrayList;

public class ObservationLayerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Rows in display order; onItemClick uses the tapped position as a direct index into this
     * list, so it must stay the same list the adapter was given.
     */
    private ArrayList<ObservationLayer> mDataSourceObservationLayer;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_layer);

        mListView = (ListView) findViewById(R.id.listViewObservationLayers);
        mListView.setOnItemClickListener(this);

        // The second argument is what getViewModeIndex returns and the last two are mipmap
        // resources; -1 in all three marks a title row that cannot be chosen.
        ObservationLayer obsLayerRadar = new ObservationLayer(this.getString(R.string.observation_layer_radar_title),-1, -1, -1);
        // Selectable layers are numbered 0 to 13 in the order they are listed, and that number is
        // exactly what the caller receives, so renumbering a row changes which mode the caller
        // switches to.
        ObservationLayer obsLayerRadarRainfall = new ObservationLayer(this.getString(R.string.observation_layer_radar_rainfallradar), 0, R.mipmap.icon_maplayer_5mradar, R.mipmap.image_maplayer_5mradar);
        ObservationLayer obsLayerRadarPrecipType = new ObservationLayer(this.getString(R.string.observation_layer_radar_precipitationtype), 1, R.mipmap.icon_maplayer_5mprecip, R.mipmap.image_maplayer_5mprecip);
        ObservationLayer obsLayer1Hr = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_title), -1, -1, -1);
        ObservationLayer obsLayer1HrWindSpdDir = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_windspeeddirection),2, R.mipmap.icon_maplayer_winddirection, R.mipmap.image_maplayer_wind_speed_direction_1h);
        ObservationLayer obsLayer1HrDewPoint = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_dewpoint),3, R.mipmap.icon_maplayer_humidity, R.mipmap.image_maplayer_dew_point_1h);
        ObservationLayer obsLayer1HrSoilTmp = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_soiltemp),4, R.mipmap.icon_maplayer_soiltemp, R.mipmap.image_maplayer_soil_temp_1h);
        ObservationLayer obsLayer1HrSolarRads = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_solarradiation),5, R.mipmap.icon_maplayer_solarradiation, R.mipmap.image_maplayer_solar_rads_1h);
        ObservationLayer obsLayer1HrSunShineDuration = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_sunshineduration),6, R.mipmap.icon_maplayer_sunshine_duration_1h, R.mipmap.image_maplayer_sunshine_duration_1h);
        ObservationLayer obsLayer1HrRain = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_rainfall),7, R.mipmap.icon_maplayer_rainfall, R.mipmap.image_maplayer_rain_1h);
        ObservationLayer obsLayer1HrTemp = new ObservationLayer(this.getString(R.string.observation_layer_lasthour_airtemp),8, R.mipmap.icon_maplayer_airtemp, R.mipmap.image_maplayer_air_temperature_1h);
        ObservationLayer obsLayer24Hr = new ObservationLayer(this.getString(R.string.observation_layer_today_title), -1, -1, -1);
        ObservationLayer obsLayer24HrMaxTmp = new ObservationLayer(this.getString(R.string.observation_layer_today_maxtemp),9, R.mipmap.icon_maplayer_temperature_max_today, R.mipmap.image_maplayer_temperature_max_today);
        ObservationLayer obsLayer24HrMinTmp = new ObservationLayer(this.getString(R.string.observation_layer_today_mintemp),10, R.mipmap.icon_maplayer_temperature_min_today, R.mipmap.image_maplayer_temperature_min_today);
        ObservationLayer obsLayer24HrSunShineDuration = new ObservationLayer(this.getString(R.string.observation_layer_today_sunshineduration),11, R.mipmap.icon_maplayer_sunshine_duration_today, R.mipmap.image_maplayer_sunshine_duration_today);
        ObservationLayer obsLayerVineyard = new ObservationLayer(this.getString(R.string.observation_layer_vineyard_title), -1, -1, -1);
        ObservationLayer obsLayerYourVineyards = new ObservationLayer(this.getString(R.string.observation_layer_vineyard_yours),12, R.mipmap.icon_maplayer_yourvineyards, R.mipmap.image_maplayer_yourvineyards);
        ObservationLayer obsLayerVineyards = new ObservationLayer(this.getString(R.string.observation_layer_vineyard_all),13, R.mipmap.icon_maplayer_allvineyards, R.mipmap.image_maplayer_allvineyards);

        // The add order below is the on-screen order: each title row comes first, followed by the
        // layers it groups.
        mDataSourceObservationLayer = new ArrayList<>();
        mDataSourceObservationLayer.add(obsLayerRadar);
        mDataSourceObservationLayer.add(obsLayerRadarRainfall);
        mDataSourceObservationLayer.add(obsLayerRadarPrecipType);
        mDataSourceObservationLayer.add(obsLayer1Hr);
        mDataSourceObservationLayer.add(obsLayer1HrWindSpdDir);
        mDataSourceObservationLayer.add(obsLayer1HrDewPoint);
        mDataSourceObservationLayer.add(obsLayer1HrSoilTmp);
        mDataSourceObservationLayer.add(obsLayer1HrSolarRads);
        mDataSourceObservationLayer.add(obsLayer1HrSunShineDuration);
        mDataSourceObservationLayer.add(obsLayer1HrRain);
        mDataSourceObservationLayer.add(obsLayer1HrTemp);
        mDataSourceObservationLayer.add(obsLayer24Hr);
        mDataSourceObservationLayer.add(obsLayer24HrMaxTmp);
        mDataSourceObservationLayer.add(obsLayer24HrMinTmp);
        mDataSourceObservationLayer.add(obsLayer24HrSunShineDuration);
        mDataSourceObservationLayer.add(obsLayerVineyard);
        mDataSourceObservationLayer.add(obsLayerYourVineyards);
        mDataSourceObservationLayer.add(obsLayerVineyards);

        reloadData();
    }

    /**
     * Builds a fresh adapter over the current list each time it is called, instead of updating an
     * existing one.
     */
    private void reloadData() {

        ObservationLayerListAdapter adapter = new ObservationLayerListAdapter (this, mDataSourceObservationLayer);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // For example, tapping position 0 (the radar title, index -1) does nothing, while tapping
        // position 1 returns 0.
        if(mDataSourceObservationLayer.get(position).getViewModeIndex() != -1) {
            //Tell the parent I need to close.
            finishExitScreen(mDataSourceObservationLayer.get(position).getViewModeIndex());
        }

    }

    /**
     * Returns pViewMode to the caller under the "ViewMode" key and closes this screen.
     */
    private void finishExitScreen(int pViewMode) {
        Intent returnIntent = new Intent();
        // The caller must read this same key to get the selected mode.
        returnIntent.putExtra("ViewMode",pViewMode);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
        // Called after finish so the closing animation is a fade rather than the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Back reports RESULT_CANCELED with no "ViewMode" extra, so the caller can tell that no layer
     * was chosen.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED,returnIntent);
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }


}
