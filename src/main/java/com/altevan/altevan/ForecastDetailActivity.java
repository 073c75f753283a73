/*
 * Shows one day's daily forecast for one vineyard, opened from the forecast list with a day index
 * and a vineyard index in its intent extras. onCreate reads those extras, shows the vineyard name
 * and calls requestData, which locks the arrows and asks EndPointManager for the 7-day feed.
 * callback then reloads the stored daily rows and unlocks the arrows. The arrows switch vineyards
 * with wrap-around while keeping the same day index. Back returns RESULT_OK with a fade.
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevan.altevan.model.ForecastDaily;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.ProjectSpecific;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ForecastDetailActivity extends ActivityExtension implements
        View.OnClickListener {
    private static final String TAG = "Forecast Detail Screen";

    /**
     * SQL Lite object
     */
    SQLiteDataSource mDataSource;
    /**
     * Loaded in getAllVineyard order, the same list the forecast list screen indexes, so the
     * CurrentSelectedVineyard extra picks the same vineyard here.
     */
    ArrayList<Vineyard> mDataSourceVineyards;
    /**
     * Daily rows for the selected vineyard, replaced on every reloadData.
     * mCurrentSelectedDayOfWeek is used as a position in this list.
     */
    ArrayList<ForecastDaily> mDataSourceForecastDaily;

    /**
     * UI items
     */
    private ProgressBar mProgressBarForecastDetail;
    private ImageView mImageViewVineyardSelectorLeft;
    private ImageView mImageViewVineyardSelectorRight;
    private TextView mTextViewVineyardSelectorName;


    /**
     * Other data
     */
    private int mCurrentSelectedVineyard = 0;
    /**
     * Day offset of the tapped list row, from 0 for today through 6.
     */
    private int mCurrentSelectedDayOfWeek = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_detail);

        // get data from database
        mDataSource = new SQLiteDataSource(this);
        mDataSourceVineyards = mDataSource.getAllVineyard();

        //receive data from the intent
        mCurrentSelectedDayOfWeek = getIntent().getExtras().getInt("DayOfWeek");
        // Both extras are needed. getExtras() returns null when the intent carries no extras, and
        // a missing key reads as 0, just as with DayOfWeek above.
        mCurrentSelectedVineyard = getIntent().getExtras().getInt("CurrentSelectedVineyard");

        // set vineyard selection buttons
        mImageViewVineyardSelectorLeft = (ImageView) findViewById(R.id.imageViewForecastDetailVineyardSelectorLeft);
        mImageViewVineyardSelectorLeft.setOnClickListener(this);
        mImageViewVineyardSelectorRight = (ImageView) findViewById(R.id.imageViewForecastDetailVineyardSelectorRight);
        mImageViewVineyardSelectorRight.setOnClickListener(this);
        mTextViewVineyardSelectorName = (TextView) findViewById(R.id.textViewForecastDetailVineyardSelectorName);

        mProgressBarForecastDetail = (ProgressBar) findViewById(R.id.progressBarForecastDetail);

        updateVineyardSelectionText();
        requestData();
    }

    private void requestData() {
        // disable buttons
        lockButtons();

        // Same request as the list screen: the vineyard's ID, with its Lat and Lon appended to the
        // 7-day endpoint. The arrows stay locked until callback runs.
        new EndPointManager(
                this.getApplicationContext(),
                ((AlteVanApp) getApplicationContext()).mRequest_7Day_Feed, this, "",
                mDataSourceVineyards.get(mCurrentSelectedVineyard).getID())
                .connectToAPI(((AlteVanApp) this.getApplication()).mEndPointAPI_forecast_7day
                        + "&Lat=" + mDataSourceVineyards.get(mCurrentSelectedVineyard).getLat()
                        + "&Lon=" + mDataSourceVineyards.get(mCurrentSelectedVineyard).getLon());
    }

    @Override
    public void callback(String request, String data) {
        // Only the request is logged. reloadData reads the stored rows for the current vineyard.
        Log.d(TAG, "CALL BACK RECIEVED: " + request);
        reloadData();
        unlockButtons();
    }

    private void reloadData() {
        // Reads the rows stored for the selected vineyard and takes the one at the day index, so
        // the list must hold more rows than that index: day 3 needs at least four rows. The
        // heading shows the full weekday name of that row's date in the default locale.
        mDataSourceForecastDaily = mDataSource.getForecastDailyByVineyardID(mDataSourceVineyards.get(mCurrentSelectedVineyard)
                .getID());

        final ForecastDaily forecastCurrentDay = mDataSourceForecastDaily.get(mCurrentSelectedDayOfWeek);

        ((TextView)findViewById(R.id.textViewForecastDetailDay)).setText(new SimpleDateFormat("EEEE")
                .format(forecastCurrentDay.getDateForecast()));
        ((TextView)findViewById(R.id.textViewForecastDetailOverviewSummary)).setText(ProjectSpecific.forecastIconShortSummaryFromWeatherIcon(forecastCurrentDay.getForecastIconDay()));
        ((TextView)findViewById(R.id.textViewForecastDetailOverviewRainChance)).setText(forecastCurrentDay.getRainfallTotalDay() + "mm");
        ((TextView)findViewById(R.id.textViewForecastDetailOverviewTemp)).setText("H:" + forecastCurrentDay.getTempMax() + "°/" + "L:" + forecastCurrentDay.getTempMin() + "°");
        ((TextView)findViewById(R.id.textViewForecastDetailDaySummaryTitle)).setText(ProjectSpecific.forecastIconSummaryFromWeatherIcon(forecastCurrentDay.getForecastIconDay()));
        ((TextView)findViewById(R.id.textViewForecastDetailDaySummaryDetail)).setText(forecastCurrentDay.getDescriptionDay());
        ((TextView)findViewById(R.id.textViewForecastDetailRainfallDay)).setText(forecastCurrentDay.getRainfallMaxDay() + "mm");
        ((TextView)findViewById(R.id.textViewForecastDetailRainfallNight)).setText(forecastCurrentDay.getRainfallMaxNight() + "mm");
        ((TextView)findViewById(R.id.textViewForecastDetailSprayIndexDay)).setText(ProjectSpecific.convertTrafficLightToText(forecastCurrentDay.getIndexSprayDay()));
        ((TextView)findViewById(R.id.textViewForecastDetailSprayIndexNight)).setText(ProjectSpecific.convertTrafficLightToText(forecastCurrentDay.getIndexSprayNight()));
        ((TextView)findViewById(R.id.textViewForecastDetailHarvestIndexDay)).setText(ProjectSpecific.convertTrafficLightToText(forecastCurrentDay.getIndexHarvestDay()));
        ((TextView)findViewById(R.id.textViewForecastDetailHarvestIndexNight)).setText(ProjectSpecific.convertTrafficLightToText(forecastCurrentDay.getIndexHarvestNight()));
        ((TextView)findViewById(R.id.textViewForecastDetailSunrise)).setText(forecastCurrentDay.getSunRise());
        ((TextView)findViewById(R.id.textViewForecastDetailSunset)).setText(forecastCurrentDay.getSunSet());
    }

    /**
     * Requests new data first, which locks the arrows. The name label is then updated at once, so
     * it names the vineyard being loaded.
     */
    private void updateDataWithNewVineyardSelection() {
        requestData();
        updateVineyardSelectionText();
    }

    private void updateVineyardSelectionText() {
        mTextViewVineyardSelectorName.setText(mDataSourceVineyards.get(mCurrentSelectedVineyard).getName());
    }

    /**
     * Only the two arrows and the progress bar change here, because this screen has no list or
     * context menu to lock.
     */
    private void lockButtons() {
        mImageViewVineyardSelectorLeft.setEnabled(false);
        mImageViewVineyardSelectorLeft.setAlpha(0.25F);
        mImageViewVineyardSelectorRight.setEnabled(false);
        mImageViewVineyardSelectorRight.setAlpha(0.25F);
        mProgressBarForecastDetail.setVisibility(View.VISIBLE);
    }

    private void unlockButtons() {
        mImageViewVineyardSelectorLeft.setEnabled(true);
        mImageViewVineyardSelectorLeft.setAlpha(1.0F);
        mImageViewVineyardSelectorRight.setEnabled(true);
        mImageViewVineyardSelectorRight.setAlpha(1.0F);
        mProgressBarForecastDetail.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Wraps the same way as the list screen: with two vineyards, left at 0 gives 1 and right
        // at 1 gives 0. mCurrentSelectedDayOfWeek does not change, so the same day is shown for
        // the new vineyard.
        if (v == mImageViewVineyardSelectorLeft) {
            // previous
            mCurrentSelectedVineyard--;
            if (mCurrentSelectedVineyard < 0) {
                mCurrentSelectedVineyard = mDataSourceVineyards.size() - 1;
            }
            updateDataWithNewVineyardSelection();
        } else if (v == mImageViewVineyardSelectorRight) {
            // next
            mCurrentSelectedVineyard++;
            if (mCurrentSelectedVineyard >= mDataSourceVineyards.size()) {
                mCurrentSelectedVineyard = 0;
            }
            updateDataWithNewVineyardSelection();
        } else {
            Log.d(TAG, "UNKNOWN BUTTON ON CLICK PRESSED");
        }
    }

    @Override
    public void onBackPressed() {
        // return an OK result and close with a fade
        Intent i = new Intent();
        // Sets RESULT_OK with an empty intent before finish, so the caller receives a result. The
        // fade applied after finish matches the transition used when this screen was opened.
        setResult(Activity.RESULT_OK, i);
        finish();

        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
