/*
 * Lists insights and lets the user answer one with a date. requestData asks EndPointManager for
 * the insights feed, and callback then reads the insights from SQLite and rebuilds the list.
 * prepareForCalendarIntent records which insight is being answered and shows the date picker. The
 * confirm button hides the picker and posts the chosen date for that insight, with the first
 * stored user's ID, on a background thread. On an OK status the answer is saved locally and the
 * feed is requested again, which rebuilds the list; toasts report success or failure from the UI
 * thread.
 */
package com.altevan.altevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.altevan.altevan.adapters.InsightListAdapter;
import com.altevan.altevan.model.Insight;
import com.altevan.altevan.model.User;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class InsightsActivity extends ActivityExtension implements AdapterView.OnItemClickListener, View.OnClickListener {

    //Log cat tag
    private static final String TAG = "Reports Screen";

    //ListView
    private ListView mListView;

    //Data Sources
    private ArrayList<Insight> mDataSourceInsights;

    //Database references
    private SQLiteDataSource mDataSource;
    /**
     * Read once in onCreate; only the first user is used, so submitting an answer needs at least
     * one stored user.
     */
    private ArrayList<User> users;

    //ProgressBar
    private ProgressBar mProgressBarInsightsLoading;

    //UI Elements
    private LinearLayout mLinearLayoutInsightsDatePicker;
    private CalendarView mCalendarView;
    private Button mDatePickerConfirmButton;

    /**
     * Position in mDataSourceInsights of the insight being answered; set when the picker opens and
     * read on confirm.
     */
    int mCurrentlySelectedIndex = 0;
    /**
     * Starts as the calendar's shown day and follows each change, so confirming without a change
     * submits the shown day.
     */
    String mCurrentlySelectedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insights);
        //Data set up
        mDataSource = new SQLiteDataSource(this);

        //Display setup
        mListView = (ListView) findViewById(R.id.listViewInsights);
        mListView.setOnItemClickListener(this);
        mProgressBarInsightsLoading = (ProgressBar) findViewById(R.id.progressBarInsightsLoading);

        //UI Elements
        mLinearLayoutInsightsDatePicker = (LinearLayout) findViewById(R.id.linearLayoutInsightsDatePicker);
        mLinearLayoutInsightsDatePicker.setVisibility(View.GONE);
        mCalendarView = (CalendarView) findViewById(R.id.calendarViewInsights);
        // CalendarView months are zero-based, hence month + 1 in the toast; the stored value uses
        // dd-MM-yyyy, e.g. day 5 of month index 2 becomes 05-03 followed by the year.
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Toast.makeText(getApplicationContext(), dayOfMonth + "/" + (month + 1) + "/" + year, Toast.LENGTH_SHORT).show();
                GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                Date date = calendar.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                mCurrentlySelectedDate = formatter.format(date);

            }
        });
        mCurrentlySelectedDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date(mCalendarView.getDate()));
        mDatePickerConfirmButton = (Button) findViewById(R.id.buttonInsightsDatePickerButton);
        mDatePickerConfirmButton.setOnClickListener(this);

        //Get user
        users = mDataSource.getAllUser();

        //Send request for data
        requestData();
    }

    /**
     * Shows the progress bar, which updateDisplay hides once the callback arrives.
     */
    private void requestData() {
        //Show progress bar
        mProgressBarInsightsLoading.setVisibility(View.VISIBLE);

        //Send request to backend
        EndPointManager manager = new EndPointManager(getApplicationContext(),
                ((AlteVanApp) getApplicationContext()).mRequest_Insights, this, "", 0);
        manager.connectToAPI(((AlteVanApp) getApplication()).mEndPointAPI_insights);
    }

    /**
     * Ignores any request name other than the insights one; the fresh rows are read from SQLite,
     * not parsed from data.
     */
    @Override
    public void callback(String request, String data) {
        Log.d(TAG, "CALL BACK RECIEVED: " + request);

        //Check if callback was for insights request
        if (request.equals(((AlteVanApp) getApplicationContext()).mRequest_Insights)) {
            //Data is retrieved from shared database
            mDataSourceInsights = mDataSource.getAllInsight();

            //Update the UI
            updateDisplay();
        }
    }

    private void updateDisplay() {
        // Replacing the adapter redraws the list from the insights just read.
        InsightListAdapter listAdapter = new InsightListAdapter(this, mDataSourceInsights, this);
        mListView.setAdapter(listAdapter);
        mProgressBarInsightsLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Hides the picker and submits mCurrentlySelectedDate as the answer for the insight at
        // mCurrentlySelectedIndex.
        if (v == mDatePickerConfirmButton) {
            mLinearLayoutInsightsDatePicker.setVisibility(View.GONE);
            submitAppAnswer(mCurrentlySelectedIndex, mCurrentlySelectedDate);
        } else
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * index is a position in mDataSourceInsights, so the insights must have been loaded by
     * callback before any answer is submitted.
     */
    public void submitAppAnswer(int index, String answer) {
        Log.d(TAG, "FEEDBACK: " + answer);
        buildAppAnswerRequest(users.get(0).getID(), index, mDataSourceInsights.get(index).getID(), answer);
    }

    /**
     * Builds {"payload":{"userId","insightId","insightAnswer"}} and posts it on a new thread
     * because makeRequest blocks on network I/O, which Android does not allow on the main thread.
     */
    private void buildAppAnswerRequest(final int userID, final int index, final int insightID, final String insightAnswer) {
        final JSONObject payload = new JSONObject();
        try {
            JSONObject data = new JSONObject();

            //Load details into JSON
            data.put("userId", userID);
            data.put("insightId", insightID);
            data.put("insightAnswer", insightAnswer);

            //Load details into payload
            payload.put("payload", data);

            //Setup url
            final String urlString = ((AlteVanApp) getApplicationContext()).mEndPointAPI_insight_feedback;

            //Send request to backend
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = makeRequest(urlString, payload.toString());
                    // makeRequest returns null on any I/O failure, which ends here in the error
                    // toast.
                    if (response == null) {
                        showErrorMessage();
                        return;
                    }
                    //Parse response form backend
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A response without a Status field throws JSONException and also ends in
                        // the error toast.
                        if (jsonObject.getString("Status").equals("OK")) {
                            Log.d(TAG, "SUCCESS");

                            showSuccessMessage();
                            // The index captured at submit time is handed to the UI thread for the
                            // local update.
                            updateInsightAndReload(index, insightAnswer);
                        } else showErrorMessage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorMessage();
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
            showErrorMessage();
        }
    }

    /**
     * Blocking POST of json encoded as UTF-8; the response lines are joined without line breaks.
     * Any IOException, including the one getInputStream throws for an HTTP error status, is
     * printed and null is returned. It is static and uses no activity state, so it can run off the
     * main thread.
     */
    public static String makeRequest(String uri, String json) {
        String responseString = null;
        try {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Output must be enabled before connecting for the request body to be writable.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestMethod("POST");
            conn.connect();
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(json);
            writer.close();
            os.close();
            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream()), "UTF-8"));

            //Read the response
            StringBuilder sb = new StringBuilder();
            String output;
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();
            responseString = sb.toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return responseString;
    }

    /**
     * Called from the worker thread, so the toast is posted to the UI thread.
     */
    private void showErrorMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(InsightsActivity.this, "Sorry but we could not connect to the Climate Vine server. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSuccessMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(InsightsActivity.this, "Thank you for submitting feedback.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the UI thread: it writes the answer into SQLite by insight ID, then requestData
     * fetches again and callback rebuilds the list from the database.
     */
    private void updateInsightAndReload(final int index, final String answer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDataSource.updateInsightWithAnswerByInsightID(mDataSourceInsights.get(index).getID(), answer);
                mListView.invalidate();
                requestData();
            }
        });
    }


    /**
     * Opens urlString through a custom-scheme URI with the address appended as is, in a new task;
     * if no installed app handles the scheme, ActivityNotFoundException is caught and only logged,
     * so nothing opens.
     */
    public void openBrowser(String urlString) {

        try {
            Uri uri = Uri.parse("googlechrome://navigate?url=" + urlString);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "ERROR HERE");
        }
    }

    /**
     * Passes the insight's ID, not its position, to InsightsUploadActivity and cross-fades into
     * it.
     */
    public void prepareForUploadDetailIntent(int index) {

        Intent intent = new Intent(InsightsActivity.this, InsightsUploadActivity.class);
        intent.putExtra("insightID", mDataSourceInsights.get(index).getID());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Records which insight is being answered and shows the picker; nothing is sent until the
     * confirm button is pressed.
     */
    public void prepareForCalendarIntent(int index) {
        Log.d(TAG, "CALENDAR INTENT");
        mCurrentlySelectedIndex = index;
        mLinearLayoutInsightsDatePicker.setVisibility(View.VISIBLE);
    }
}
