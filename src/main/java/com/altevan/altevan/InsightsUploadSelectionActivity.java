/*
 * Lists either every vineyard or the crop combinations of one vineyard, depending on the
 * "viewMode" extra, and returns the tapped item to the caller. Each display label is added to
 * mData in the same order as its source list, so a list position indexes straight back into that
 * list in onItemClick. A tap finishes with RESULT_OK and extras whose keys the caller reads, and
 * back finishes with RESULT_CANCELED.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altevan.altevan.adapters.InsightsUploadSelectionListAdapter;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.ArrayList;

public class InsightsUploadSelectionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private final String TAG = "Insights Selection Screen";

    private String mSelectedViewMode;
    private ListView mListView;
    private ArrayList mData;

    // SQLite Data Storage
    private SQLiteDataSource mDataSource;
    private ArrayList<Vineyard> mDataSourceVineyard;
    private ArrayList<VineyardCrop> mDataSourceVineyardCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insights_upload_selection);

        // Determine if this view is for vineyards or crop combinations
        mSelectedViewMode = getIntent().getExtras().getString("viewMode");

        // Extract the desired information
        mDataSource = new SQLiteDataSource(InsightsUploadSelectionActivity.this);
        // A raw list of label strings whose index i matches index i of whichever source list was
        // loaded.
        mData = new ArrayList();

        if (mSelectedViewMode.equals("vineyard")) {
            mDataSourceVineyard = mDataSource.getAllVineyard();

            for (int i = 0; i < mDataSourceVineyard.size(); i++) {
                mData.add(mDataSourceVineyard.get(i).getName());
            }

        } else {
            // Pull from the vineyard crop table
            int vineyardId = getIntent().getExtras().getInt("vineyardID");

            mDataSourceVineyardCrop = mDataSource.getVineyardCropByVineyardID(vineyardId);

            for (int i = 0; i < mDataSourceVineyardCrop.size(); i++) {
                // Labels are "rootstock / variety / clone", the same format the caller shows on
                // its combination button.
                mData.add(mDataSourceVineyardCrop.get(i).getRootstock() + " / " + mDataSourceVineyardCrop.get(i).getVariety() + " / " + mDataSourceVineyardCrop.get(i).getClone());
            }
        }

        // Set up the list view
        mListView = (ListView) findViewById(R.id.listViewInsightsUploadSelectionList);
        mListView.setOnItemClickListener(this);

        reloadData();
    }

    private void reloadData() {
        // Builds a fresh adapter over mData on each call rather than updating the existing one.
        InsightsUploadSelectionListAdapter listAdapter = new InsightsUploadSelectionListAdapter(this, mData);
        mListView.setAdapter(listAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSelectedViewMode.equals("vineyard")) {
            // Latitude and longitude are joined with ", " into one string sent as
            // "vineyardLatLon".
            finishVinyardScreen(mDataSourceVineyard.get(position).getID(), mDataSourceVineyard.get(position).getName(), mDataSourceVineyard.get(position).getLat() + ", " + mDataSourceVineyard.get(position).getLon());
        } else {
            finishVinyardCropScreen(mDataSourceVineyardCrop.get(position).getRootstock(), mDataSourceVineyardCrop.get(position).getVariety(), mDataSourceVineyardCrop.get(position).getClone());
        }
    }

    /**
     * The extra keys must match those read in InsightsUploadActivity.onActivityResult for
     * PICK_COMBINATION_REQUEST.
     */
    private void finishVinyardCropScreen(String rootstock, String variety, String clone) {
        Intent intent = new Intent();
        intent.putExtra("rootstock", rootstock);
        intent.putExtra("variety", variety);
        intent.putExtra("clone", clone);

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The extra keys must match those read in InsightsUploadActivity.onActivityResult for
     * PICK_VINEYARD_REQUEST.
     */
    private void finishVinyardScreen(int id, String name, String latLon) {
        Intent intent = new Intent();
        intent.putExtra("vineyardID", id);
        intent.putExtra("vineyardName", name);
        intent.putExtra("vineyardLatLon", latLon);

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Set the result to notify the parent activity that the activity has been cancelled
        Intent intent = new Intent();

        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
