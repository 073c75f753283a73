/*
 * Shows a four-day hourly forecast for one vineyard at a time; the vineyards come from SQLite and
 * the user cycles through them with left and right arrows. Each selection calls requestData, which
 * locks the controls and asks EndPointManager to fetch the 7-day feed for that vineyard's latitude
 * and longitude. When the request finishes through callback, the hourly rows are read back from
 * SQLite one day at a time into mDataSourceForecastHourly and handed to a new list adapter. The
 * controls stay locked from the request until callback runs. Tapping the first row of a day's
 * block opens ForecastDetailActivity for that day and vineyard.
 */
package com.altevan.altevan;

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
import android.widget.Toast;

import com.altevan.altevan.adapters.ForecastGraphListAdapter;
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

public class ForecastGraphActivity extends ActivityExtension implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "Forecast Graph Screen";

    private ListView mListView;

    //Data Sources
    ArrayList<Vineyard> mDataSourceVineyards;
    /**
     * One list per day, filled by callback: index 0 is today from the current hour on, and indices
     * 1 to 3 are the following whole days.
     */
    ArrayList<ForecastHourly>[] mDataSourceForecastHourly = new ArrayList[4];

    //Database references
    private SQLiteDataSource mDataSource;

    //ProgressBar
    private ProgressBar mProgressBarForecastGraphsLoading;

    //Footer buttons
    private View mContextmenu_fragment;

    //Vineyard Selector Menu
    private ImageView mImageViewVineyardSelectorLeft;
    private ImageView mImageViewVineyardSelectorRight;
    private TextView mTextViewVineyardSelectorName;
    /**
     * Index into mDataSourceVineyards; onCreate reads index 0 straight away, so at least one
     * stored vineyard is required or get throws IndexOutOfBoundsException.
     */
    private int mCurrentSelectedVineyard = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_graph);

        //Load vineyards from database
        mDataSource = new SQLiteDataSource(this);
        mDataSourceVineyards = mDataSource.getAllVineyard();

        //Setup listView
        mListView = (ListView) findViewById(R.id.listViewForecastGraph);
        mListView.setOnItemClickListener(this);
        mProgressBarForecastGraphsLoading = (ProgressBar) findViewById(R.id.progressBarForecastGraphsLoading);

        //Button Listeners
        mImageViewVineyardSelectorLeft = (ImageView) findViewById(R.id.imageViewForecastGraphVineyardSelectorLeft);
        mImageViewVineyardSelectorLeft.setOnClickListener(this);
        mImageViewVineyardSelectorRight = (ImageView) findViewById(R.id.imageViewForecastGraphVineyardSelectorRight);
        mImageViewVineyardSelectorRight.setOnClickListener(this);
        mTextViewVineyardSelectorName = (TextView) findViewById(R.id.textViewForecastGraphVineyardSelectorName);

        mContextmenu_fragment = findViewById(R.id.contextmenu_forecast_graph_fragment);

        updateVineyardSelectionText();

        //Send request to get data
        requestData();

    }

    /**
     * Locks the selector first so the index cannot change while the request is in flight; the
     * vineyard ID goes to EndPointManager with the request name, and Lat and Lon are appended to
     * the query as the vineyard returns them.
     */
    private void requestData() {
        //Disable buttons
        lockButtons();

        //Send request to get data
        EndPointManager manager = new EndPointManager(getApplicationContext(),
                ((AlteVanApp) getApplicationContext()).mRequest_7Day_Feed, this, "",
                mDataSourceVineyards.get(mCurrentSelectedVineyard).getID());
        manager.connectToAPI(((AlteVanApp) getApplication()).mEndPointAPI_forecast_7day
                + "&Lat=" + mDataSourceVineyards.get(mCurrentSelectedVineyard).getLat() + "&Lon=" +
                mDataSourceVineyards.get(mCurrentSelectedVineyard).getLon());
    }

    /**
     * Runs when the feed request finishes, for whatever request string arrives, and only reads
     * SQLite; if no hourly rows exist for the vineyard it shows an error toast instead of
     * rebuilding the list.
     */
    @Override
    public void callback(String request, String data) {
        Log.d(TAG, "CALL BACK RECIEVED: " + request);

        //Get data from database for each day
        if (mDataSource.getForecastHourlyByVineyardID(mDataSourceVineyards.get(mCurrentSelectedVineyard).getID()).size() > 0) {
            for (int index = 0; index < 4; index++) {


                Date time = new Date();
                // Shifts the current moment by index days, e.g. index 2 is the day after tomorrow
                // at the same clock time.
                time.setTime(time.getTime() + index * DateUtils.DAY_IN_MILLIS);

                String startDateString = new SimpleDateFormat("yyyy-MM-dd").format(time) + " 00-00-00";
                // Day 0 starts at the current hour so earlier hours of today are left out, e.g. at
                // 14:37 the start is 14-00-00 while later days start at 00-00-00.
                if (index == 0)
                    startDateString = new SimpleDateFormat("yyyy-MM-dd HH").format(time) + "-00-00";
                String endDateString = new SimpleDateFormat("yyyy-MM-dd").format(time) + " 23-59-59";

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                int startTime = 0;
                try {
                    // Epoch milliseconds become seconds and are then negated, so both bounds given
                    // to the query are negative and the start is numerically greater than the end;
                    // if parsing fails the bound stays 0.
                    startTime = (int) (format.parse(startDateString).getTime() / 1000) * -1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                int endTime = 0;
                try {
                    endTime = (int) (format.parse(endDateString).getTime() / 1000) * -1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "THIS IS LOAD TEMP:" + startTime + " END: " + endTime);

                ArrayList<ForecastHourly> dayList =
                        mDataSource.getForecastHourlyByVineyardIDAndStartTimeAndEndTime(
                                mDataSourceVineyards.get(mCurrentSelectedVineyard).getID(), startTime, endTime);
                mDataSourceForecastHourly[index] = dayList;

            }

            // Only the first day's list is checked before the graphs are shown.
            if (mDataSourceForecastHourly[0] != null) reloadData();
            else Toast.makeText(this, "An error occurred connecting to the data source", Toast.LENGTH_LONG).show();
        }
        else Toast.makeText(this, "An error occurred connecting to the data source.", Toast.LENGTH_LONG).show();

        // Unlocked on every path, including the error toasts, so another vineyard can be picked.
        unlockButtons();
    }

    /**
     * Builds a new adapter over the whole four-day array on each load, then hides the loading
     * indicator.
     */
    private void reloadData() {
        ForecastGraphListAdapter listAdapter = new ForecastGraphListAdapter(this,
                mDataSourceForecastHourly);
        mListView.setAdapter(listAdapter);
        mProgressBarForecastGraphsLoading.setVisibility(View.INVISIBLE);
    }


    //Vineyard selector
    private void updateDataWithNewVineyardSelection() {
        // requestData locks the arrows before the shown name changes to the new vineyard.
        requestData();
        updateVineyardSelectionText();
    }

    private void updateVineyardSelectionText() {
        mTextViewVineyardSelectorName.setText(mDataSourceVineyards.get(mCurrentSelectedVineyard).getName());
    }

    //Disables footer and vineyard selector buttons whilst graphs reload
    private void lockButtons() {
        // Alpha 0.25 dims each control to show it is disabled; unlockButtons restores full
        // opacity.
        mContextmenu_fragment.setEnabled(false);
        mContextmenu_fragment.setAlpha(0.25f);
        mImageViewVineyardSelectorLeft.setEnabled(false);
        mImageViewVineyardSelectorLeft.setAlpha(0.25f);
        mImageViewVineyardSelectorRight.setEnabled(false);
        mImageViewVineyardSelectorRight.setAlpha(0.25f);
    }

    //Enables footer and vineyard selector buttons
    private void unlockButtons() {
        mContextmenu_fragment.setEnabled(true);
        mContextmenu_fragment.setAlpha(1f);
        mImageViewVineyardSelectorLeft.setEnabled(true);
        mImageViewVineyardSelectorLeft.setAlpha(1f);
        mImageViewVineyardSelectorRight.setEnabled(true);
        mImageViewVineyardSelectorRight.setAlpha(1f);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Integer division: each day takes ROWS_PER_DAY (six) rows and only the first row of a
        // block opens the detail, e.g. 12 opens day 2 and 13 does nothing.
        int listSection = (int) Math.ceil(position/ForecastGraphListAdapter.ROWS_PER_DAY);
        if ((position - (listSection*ForecastGraphListAdapter.ROWS_PER_DAY)) == 0)
            prepareForIntent(listSection);

    }

    @Override
    public void onClick(View v) {
        // The arrows wrap around: with three vineyards, left from 0 goes to 2 and right from 2
        // goes to 0; each change fetches new data and updates the shown name.
        if (v == mImageViewVineyardSelectorLeft) {
            mCurrentSelectedVineyard--;
            if (mCurrentSelectedVineyard < 0) mCurrentSelectedVineyard = mDataSourceVineyards.size() - 1;
            updateDataWithNewVineyardSelection();
        } else if (v == mImageViewVineyardSelectorRight) {
            mCurrentSelectedVineyard++;
            if (mCurrentSelectedVineyard >= mDataSourceVineyards.size()) mCurrentSelectedVineyard = 0;
            updateDataWithNewVineyardSelection();
        } else Log.d(TAG, "UNKNOWN BUTTON ON CLICK PRESSED");
    }

    /**
     * Passes the day block index (0 to 3) and the vineyard's position in the list, not its ID; the
     * same intent is also set as this activity's result before the detail screen starts.
     */
    public void prepareForIntent(int dayOfWeek) {
        Intent intent = new Intent(ForecastGraphActivity.this, ForecastDetailActivity.class);
        intent.putExtra("DayOfWeek", dayOfWeek);
        intent.putExtra("CurrentSelectedVineyard", mCurrentSelectedVineyard);
        setResult(RESULT_OK, intent);
        startActivity(intent);
    }
}
