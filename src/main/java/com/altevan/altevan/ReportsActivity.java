/*
 * Loads the list of reports and opens a report's link in Chrome unless the report has expired.
 * requestData asks EndPointManager to call the reports endpoint, with this activity as the object
 * it calls back. When callback receives the app's reports request name, it ignores pData, reads
 * every report from the local SQLite data source and hands them to updateDisplay, which binds the
 * list and hides the progress bar. A tapped report is checked against its expiry date before its
 * link is opened.
 */
package com.altevan.altevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.altevan.altevan.adapters.ReportListAdapter;
import com.altevan.altevan.model.Report;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.ArrayList;
import java.util.Date;

public class ReportsActivity extends ActivityExtension implements AdapterView.OnItemClickListener{

    private static final String TAG = "Reports Screen";

    private ListView mListView;
    private ProgressBar mProgressBarReportsLoading;
    private SQLiteDataSource mDataSource;
    /**
     * Stays null until the reports callback arrives; rows only exist after updateDisplay has bound
     * this list, so taps can index into it safely.
     */
    private ArrayList<Report> mDataSourceReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        mDataSource = new SQLiteDataSource(this);

        mListView = (ListView) findViewById(R.id.listViewReports);
        mListView.setOnItemClickListener(this);

        mProgressBarReportsLoading = (ProgressBar) findViewById(R.id.progressBarReportsLoading);

        requestData();

    }

    private void requestData() {
        // Passes this activity as the callback target, so the result comes back through callback
        // below.
        EndPointManager getReports = new EndPointManager(this.getApplicationContext(), ((AlteVanApp) this.getApplicationContext()).mRequest_Reports, this, "", 0);
        getReports.connectToAPI(((AlteVanApp) this.getApplication()).mEndPointAPI_reports);
    }

    @Override
    public void callback(String pRequest, String pData) {
        Log.d(TAG, "CALL BACK RECIEVED: " + pRequest);
        // Callbacks for any other request name are ignored and the progress bar stays visible.
        if (pRequest.equals(((AlteVanApp) this.getApplicationContext()).mRequest_Reports)) {
            //Retrieve the Reports
            mDataSourceReports = mDataSource.getAllReport();
            updateDisplay();
        }
    }


    private void updateDisplay(){
        //We have data, so populate the appropriate views.
        ReportListAdapter adapter = new ReportListAdapter(this, mDataSourceReports);
        mListView.setAdapter(adapter);

        mProgressBarReportsLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Date currentDate = new Date();

        // A report is blocked only when now is strictly after its expiry; at the exact expiry time
        // it can still be opened.
        if (currentDate.after(mDataSourceReports.get(position).getDateExpiry())) {
            Toast.makeText(this, "Please contact Climate Vine for access to this report.", Toast.LENGTH_LONG).show();
        } else {
            //Open our web browser
            openExternalWebBrowser(mDataSourceReports.get(position).getLink());
        }
    }

    private void openExternalWebBrowser(String pLink) {

        try {
            // The link is appended unencoded to Chrome's URL scheme, so only an app handling that
            // scheme can open it; otherwise the exception below is logged and the user sees
            // nothing.
            Uri uri = Uri.parse("googlechrome://navigate?url=" + pLink);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG,"ERROR HERE");
            //Chrome is not installed.
        }


    }




}
