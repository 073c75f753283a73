/*
 * Shows a seven-day hourly forecast list for one vineyard at a time, chosen from the vineyards
 * stored in SQLite. onCreate loads the vineyards and calls requestData, which locks the controls
 * and asks EndPointManager for the selected vineyard's 7-day feed. callback then queries SQLite
 * for each of the next seven days, fills mDataSourceForecastHourly, rebuilds the adapter and
 * unlocks the controls. The arrows step mCurrentSelectedVineyard with wrap-around and repeat the
 * request. A tapped row's flat list position is mapped back to a day index, and
 * ForecastDetailActivity opens with that day and the vineyard index.
 */
package com.altevan.altevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevan.altevan.adapters.ForecastListAdapter;
import com.altevan.altevan.model.ForecastHourly;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForecastActivtiy extends ActivityExtension implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Log Tag
     */
    private static final String TAG = "ForecastActivtiy";

    /**
     * SQL Lite object
     */
    SQLiteDataSource mDataSource;
    /**
     * Vineyards in the order getAllVineyard returns them. mCurrentSelectedVineyard indexes this
     * list, so it must hold at least one entry before onCreate reads the selected vineyard.
     */
    ArrayList<Vineyard> mDataSourceVineyards;
    /**
     * One list per day, where index 0 is today. The slots stay null until the first callback, and
     * onItemClick reads the sizes of all seven slots, so it relies on callback having filled every
     * one.
     */
    ArrayList<ForecastHourly>[] mDataSourceForecastHourly = new ArrayList[7];

    /**
     * List view
     */
    private ListView mListView;
    private View mContextmenu_fragment;
    private ImageView mImageViewVineyardSelectorLeft;
    private ImageView mImageViewVineyardSelectorRight;
    private TextView mTextViewVineyardSelectorName;
    private ProgressBar mProgressBarForecastLoading;


    /**
     * Other data
     */
    private int mCurrentSelectedVineyard = 0;


    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast);

        mDataSource = new SQLiteDataSource(this);
        // The vineyards must be loaded before updateVineyardSelectionText and requestData, because
        // both read the selected entry.
        mDataSourceVineyards = mDataSource.getAllVineyard();

        // get list view item and set click listener
        mListView = (ListView) findViewById(R.id.listviewForecastHourly);
        mListView.setOnItemClickListener(this);
        mProgressBarForecastLoading = (ProgressBar) findViewById(R.id.progressBarForecastLoading);


        // set vineyard selection buttons
        mImageViewVineyardSelectorLeft = (ImageView) findViewById(R.id.imageViewForecastVineyardSelectorLeft);
        mImageViewVineyardSelectorLeft.setOnClickListener(this);
        mImageViewVineyardSelectorRight = (ImageView) findViewById(R.id.imageViewForecastVineyardSelectorRight);
        mImageViewVineyardSelectorRight.setOnClickListener(this);
        mTextViewVineyardSelectorName = (TextView) findViewById(R.id.textViewForecastVineyardSelectorName);

        // set context menu buttons
        mContextmenu_fragment = findViewById(R.id.contextmenu_forecast_fragment);

        updateVineyardSelectionText();
        requestData();
    }

    private void requestData() {
        // disable buttons
        lockButtons();

        // Built with the app context, the 7-day request key held by AlteVanApp, this activity and
        // the vineyard ID. The URL is the app's 7-day endpoint with the vineyard's Lat and Lon
        // appended as '&' parameters. The controls stay locked until callback unlocks them.
        new EndPointManager(
                this.getApplicationContext(),
                ((AlteVanApp) getApplicationContext()).mRequest_7Day_Feed, this, "",
                mDataSourceVineyards.get(mCurrentSelectedVineyard).getID())
                .connectToAPI(((AlteVanApp) this.getApplication()).mEndPointAPI_forecast_7day
                        + "&Lat=" + mDataSourceVineyards.get(mCurrentSelectedVineyard).getLat()
                        + "&Lon=" + mDataSourceVineyards.get(mCurrentSelectedVineyard).getLon());
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void callback(String request, String data) {
        // Only the request is logged. The displayed rows always come from SQLite.
        Log.d(TAG, "CALL BACK RECIEVED: " + request);

        // get data from sqlite
        for (int i = 0; i < 7; i++) {
            // Day i is now plus i whole days, so its calendar date comes from formatting that
            // instant in the default time zone.
            Date currentDate = new Date();
            currentDate.setTime(currentDate.getTime() + i * DateUtils.DAY_IN_MILLIS);

            String startDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(currentDate) + " 00-00-00";
            // Today's window starts at the current hour instead of midnight, so hours already past
            // are left out: at 14:37 the start becomes "yyyy-MM-dd 14-00-00". Every window ends at
            // 23-59-59 of its own date.
            if (i == 0) {
                startDate = new SimpleDateFormat("yyyy-MM-dd HH")
                        .format(currentDate) + "-00-00";
            }
            String endDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(currentDate) + " 23-59-59";

            int startTime = 0;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH-mm-ss");
                Date d = dateFormat.parse(startDate);
                // Both bounds are passed as negated Unix seconds: milliseconds divided by 1000,
                // cast to int, then multiplied by -1. A parse failure leaves the bound at 0.
                startTime = (int) (d.getTime() / 1000) *-1;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int endTime = 0;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH-mm-ss");
                Date d = dateFormat.parse(endDate);
                endTime = (int) (d.getTime()/ 1000) *-1;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // get vineyard data
            ArrayList<ForecastHourly> dayList = mDataSource
                    .getForecastHourlyByVineyardIDAndStartTimeAndEndTime(
                            mDataSourceVineyards.get(mCurrentSelectedVineyard).getID(),
                            startTime, endTime);
            // A non-empty day gets an extra placeholder row at index 0 that carries the first real
            // row's date string. An empty day stays empty, so it adds nothing to the list
            // positions counted in onItemClick.
            if (dayList.size() > 0) {
                dayList.add(0, new ForecastHourly(0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                        "0", "", dayList.get(0).getDateForecastString()));
            }
            mDataSourceForecastHourly[i] = dayList;
        }
        // The adapter is rebuilt only after all seven slots have been set.
        reloadData();
        unlockButtons();
    }

    private void reloadData() {
        // create the forecast list adapter & set adapter
        ForecastListAdapter listAdapter = new ForecastListAdapter(this, mDataSourceForecastHourly);
        mListView.setAdapter(listAdapter);
    }

    private void updateDataWithNewVineyardSelection() {
        requestData();
        updateVineyardSelectionText();
    }

    private void updateVineyardSelectionText() {
        mTextViewVineyardSelectorName.setText(mDataSourceVineyards.get(mCurrentSelectedVineyard).getName());
    }

    /**
     * Dims and disables the list, the context menu and both arrows while a request is pending, so
     * taps and vineyard switches are blocked until unlockButtons runs.
     */
    private void lockButtons() {
        mListView.setEnabled(false);
        mListView.setAlpha(0.25F);
        mContextmenu_fragment.setEnabled(false);
        mContextmenu_fragment.setAlpha(0.25F);
        mImageViewVineyardSelectorLeft.setEnabled(false);
        mImageViewVineyardSelectorLeft.setAlpha(0.25F);
        mImageViewVineyardSelectorRight.setEnabled(false);
        mImageViewVineyardSelectorRight.setAlpha(0.25F);
        mProgressBarForecastLoading.setVisibility(View.VISIBLE);
    }

    private void unlockButtons() {
        mListView.setEnabled(true);
        mListView.setAlpha(1.0F);
        mContextmenu_fragment.setEnabled(true);
        mContextmenu_fragment.setAlpha(1.0F);
        mImageViewVineyardSelectorLeft.setEnabled(true);
        mImageViewVineyardSelectorLeft.setAlpha(1.0F);
        mImageViewVineyardSelectorRight.setEnabled(true);
        mImageViewVineyardSelectorRight.setAlpha(1.0F);
        mProgressBarForecastLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Left wraps from the first vineyard to the last, and right wraps from the last to the
        // first. With three vineyards, left at 0 gives 2 and right at 2 gives 0.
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
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.d(TAG, "Position of tap:" + position);

        // go to detail activity
        final int currentPosition = position;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // what day
                int dayOfWeek = 0;
                // Finds the day by comparing the position against running totals of the day list
                // sizes, each total including its day's placeholder row. With sizes 5, 25, 25 and
                // so on, position 4 is day 0, position 7 is day 1 (7 < 30) and position 30 is day
                // 2. Any position at or past the sixth running total falls to day 6.
                if (currentPosition < mDataSourceForecastHourly[0].size()) {
                    dayOfWeek = 0;
                } else if (currentPosition < mDataSourceForecastHourly[0].size()
                        + mDataSourceForecastHourly[1].size()) {
                    dayOfWeek = 1;
                } else if (currentPosition < mDataSourceForecastHourly[0].size()
                        + mDataSourceForecastHourly[1].size()
                        + mDataSourceForecastHourly[2].size()) {
                    dayOfWeek = 2;
                } else if (currentPosition < mDataSourceForecastHourly[0].size()
                        + mDataSourceForecastHourly[1].size()
                        + mDataSourceForecastHourly[2].size()
                        + mDataSourceForecastHourly[3].size()) {
                    dayOfWeek = 3;
                } else if (currentPosition < mDataSourceForecastHourly[0].size()
                        + mDataSourceForecastHourly[1].size()
                        + mDataSourceForecastHourly[2].size()
                        + mDataSourceForecastHourly[3].size()
                        + mDataSourceForecastHourly[4].size()) {
                    dayOfWeek = 4;
                } else if (currentPosition < mDataSourceForecastHourly[0].size()
                        + mDataSourceForecastHourly[1].size()
                        + mDataSourceForecastHourly[2].size()
                        + mDataSourceForecastHourly[3].size()
                        + mDataSourceForecastHourly[4].size()
                        + mDataSourceForecastHourly[5].size()) {
                    dayOfWeek = 5;
                } else {
                    dayOfWeek = 6;
                }
                prepareForIntent(dayOfWeek);

            }
        }).start();
    }

    /**
     * Starts ForecastDetailActivity with the DayOfWeek and CurrentSelectedVineyard extras that its
     * onCreate reads. Before starting it, this activity's result is also set to the same intent.
     */
    public void prepareForIntent(int dayOfWeek) {

        Intent i = new Intent(this, ForecastDetailActivity.class);

        // pass the tapped day and the selected vineyard
        i.putExtra("DayOfWeek", dayOfWeek);
        i.putExtra("CurrentSelectedVineyard", mCurrentSelectedVineyard);

        // set the result for the caller
        setResult(Activity.RESULT_OK, i);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
