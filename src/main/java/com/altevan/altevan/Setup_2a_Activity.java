/*
 * Lists the user's vineyards from SQLite and lets them add one, edit one, or continue to
 * Setup_3a_Activity. onStart reloads the list every time the screen becomes visible, so vineyards
 * saved on Setup_2b_Activity appear when the user returns. Continue needs at least one vineyard,
 * and adding is allowed only while there are fewer than three. Tapping a row opens
 * Setup_2b_Activity with that vineyard's ID, name, latitude and longitude; adding opens it with no
 * extras.
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.altevan.altevan.adapters.Setup2aVineyardListAdapter;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.ArrayList;

public class Setup_2a_Activity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "Setup 2a Screen";

    private Button mButtonSetupContinue, mButtonSetup2aAddNewVineyard;

    private ListView mListViewSetup2aVineyards;
    private SQLiteDataSource mDataSource;

    /**
     * Read from the optional "EditFlag" extra in onCreate and forwarded unchanged on continue.
     */
    private Boolean mEditUpdateFlag;

    /**
     * Filled in onStart, which always runs before the screen can take taps, so onClick and
     * onItemClick can read it.
     */
    ArrayList<Vineyard> mDataSourceVineyards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_2a);

        mDataSource = new SQLiteDataSource(this);

        mListViewSetup2aVineyards = (ListView) findViewById(R.id.listViewSetup2aVineyards);
        mListViewSetup2aVineyards.setOnItemClickListener(this);

        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup2Continue);
        mButtonSetupContinue.setOnClickListener(this);

        mButtonSetup2aAddNewVineyard = (Button) findViewById(R.id.buttonSetup2aAddNewVineyard);
        mButtonSetup2aAddNewVineyard.setOnClickListener(this);

        //Check if we are in edit mode
        if (this.getIntent().hasExtra("EditFlag")) {
            Bundle extras = this.getIntent().getExtras();
            mEditUpdateFlag = extras.getBoolean("EditFlag");
        } else {
            mEditUpdateFlag = false;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        //Update the List View
        mDataSourceVineyards = mDataSource.getAllVineyard();

        Setup2aVineyardListAdapter adapter = new Setup2aVineyardListAdapter(this, mDataSourceVineyards);
        mListViewSetup2aVineyards.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

        if (view == mButtonSetupContinue) {
            // With an empty list Continue shows a toast and stays on this screen.
            if (mDataSourceVineyards.size() > 0) {
                prepareForContinueIntent();
            } else {
                Toast.makeText(this, "Please add at least 1 vineyard.", Toast.LENGTH_SHORT).show();
            }

        } else if (view == mButtonSetup2aAddNewVineyard) {
            // For example, with 2 vineyards adding is allowed, while with 3 the toast is shown
            // instead.
            if (mDataSourceVineyards.size() < 3) {
                prepareForAddNewIntent();
            } else {
                Toast.makeText(this, "You can only add up to three vineyards at a time.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "Position of tap:" + position);
        // The position indexes the same list that was given to the adapter in onStart.
        prepareForEditIntent(mDataSourceVineyards.get(position));
    }

    public void prepareForContinueIntent() {
        //Create our intent for the next screen.
        Intent intent = new Intent(this, Setup_3a_Activity.class);
        intent.putExtra("EditFlag",mEditUpdateFlag);
        setResult(Activity.RESULT_OK,intent);
        startActivity(intent);
    }

    /**
     * The edit intent carries the vineyard in four extras, while the add intent below carries
     * none.
     */
    public void prepareForEditIntent(Vineyard vineyard) {
        //Create our intent for the next screen.
        Intent intent = new Intent(this, Setup_2b_Activity.class);
        intent.putExtra("vineyardID", vineyard.getID());
        intent.putExtra("vineyardName", vineyard.getName());
        intent.putExtra("vineyardLat", vineyard.getLat());
        intent.putExtra("vineyardLon", vineyard.getLon());
        setResult(Activity.RESULT_OK,intent);
        startActivity(intent);
    }

    public void prepareForAddNewIntent() {
        //Create our intent for the next screen.
        Intent intent = new Intent(this, Setup_2b_Activity.class);
        // Opens Setup_2b_Activity with no vineyard extras; this screen stays open and reloads its
        // list in onStart on return.
        setResult(Activity.RESULT_OK,intent);
        startActivity(intent);
    }

}
