package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.altevan.altevan.adapters.Setup3aVineyardCropListAdapter;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.ArrayList;

/**
 * Setup_3a_Activity - setup screen to select vineyard crop type based on list of vineyards
 *
 */


public class Setup_3a_Activity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private static final String TAG = "Setup 3a Screen";
    private SQLiteDataSource mDataSource;
    ArrayList<Vineyard> mDataSourceVineyards;
    /**
     * Mixes header rows (crop ID 0, one per vineyard) with that vineyard's crop rows, in list
     * order. onItemClick relies on list positions matching this list.
     */
    ArrayList<VineyardCrop> mDataSourceVineyardCrops;
    private Button mButtonSetupContinue;
    private ListView mListViewSetup3aVineyardCrops;
    private Boolean mEditUpdateFlag;
    private Boolean mNotValidDataMissingCombinationFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_3a);

        // Create & assign SQLiteDataSource for interaction with database
        mDataSource = new SQLiteDataSource(this);

        // Assign proper list view controller and add an OnItemClickListener
        mListViewSetup3aVineyardCrops = (ListView) findViewById(R.id.listViewSetup3aVineyardCrops);
        mListViewSetup3aVineyardCrops.setOnItemClickListener(this);

        // Assign proper button and and OnClickListener
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup3aContinue);
        mButtonSetupContinue.setOnClickListener(this);

        // Populate/reset edit flag
        if (getIntent().hasExtra("EditFlag")) {
            // Edit mode is carried through to Setup_4a_Activity; it is false when the extra is
            // absent.
            mEditUpdateFlag = getIntent().getExtras().getBoolean("EditFlag");
        } else {
            mEditUpdateFlag = false;
        }
    }

    /**
     * onStart - executes when activity becomes visible
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again on returning from Setup_3b_Activity, so the flag is reset before the
        // data is reread.
        mNotValidDataMissingCombinationFlag = false;

        // Retrieve List of all vineyards & assign to mDataSourceVineyards
        mDataSourceVineyards = mDataSource.getAllVineyard();

        // A fresh list on each onStart lets crops saved in Setup_3b_Activity appear on return.
        mDataSourceVineyardCrops = new ArrayList<>();

        // For every Vineyard in vineyard List
        for (int i = 0; i < mDataSourceVineyards.size(); i++) {

            // Get Vineyard Crops from vineyardID
            ArrayList<VineyardCrop> vineyardCropsForVineyard = mDataSource.getVineyardCropByVineyardID(mDataSourceVineyards.get(i).getID());

            // Add Vineyard to mDataSourceVineyardCrops - so that able to add a new Vineyard Crop
            mDataSourceVineyardCrops.add(new VineyardCrop(0, mDataSourceVineyards.get(i).getID(), mDataSourceVineyards.get(i).getName(), "", ""));

            // A single vineyard with no crops blocks Continue, even if every other vineyard has
            // crops.
            if (vineyardCropsForVineyard.size() == 0) {
                mNotValidDataMissingCombinationFlag = true;
            }

            // Then for every Vineyard Crops for each vineyard - > add to mDataSourceVineyardCrops
            for (int j = 0; j < vineyardCropsForVineyard.size(); j++) {
                // Crop rows follow their vineyard's header row, which keeps each group together in
                // the list.
                mDataSourceVineyardCrops.add(vineyardCropsForVineyard.get(j));
            }
        }


        // Create Setup3aVineyardCropListAdapter
        Setup3aVineyardCropListAdapter adapter = new Setup3aVineyardCropListAdapter(this, mDataSourceVineyardCrops);

        // Add adapter to mListViewSetup3aVineyardCrops - a control from the view
        mListViewSetup3aVineyardCrops.setAdapter(adapter);
    }

    /**
     * onClick
     *
     * @param view invokes on button click - depending on what button was pressed,
     *             then performs the correct action in the activity
     */
    @Override
    public void onClick(View view) {

        // If continue button pressed
        if (view == mButtonSetupContinue) {

            // If all Vineyards have a valid Vineyard Crop - continue to next activity
            if(!mNotValidDataMissingCombinationFlag){
                // Prepare to go to next activity
                prepareForContinueIntent();
            // Else - at least 1 vineyard is missing a vineyard crop- do not continue
            }else{
                // Shown instead of continuing whenever the last onStart found a vineyard without
                // crops.
                Toast.makeText(Setup_3a_Activity.this, "Please add at least 1 crop combination to each vineyard before continuing. ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // DEBUG MESSAGE TO LOG
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }


    /**
     * onItemClick
     *
     * @param parent   - the list view that was tapped
     * @param view     - the item view tapped
     * @param position - position in list of item tapped
     * @param id       - id of item tapped on
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // DEBUG MESSAGE TO LOG
        Log.d(TAG, "Position of tap:" + position);

        // If the row's ID is 0 it is a vineyard row - add a new vineyard crop, otherwise edit the existing vineyard crop
        if (mDataSourceVineyardCrops.get(position).getID() == 0) {
            // A crop ID of 0 marks a header row. get(0) expects the vineyard to still be stored
            // under that ID.
            prepareForAddNewIntent(mDataSource.getVineyardByVineyardID(mDataSourceVineyardCrops.get(position).getVineyardID()).get(0));
            // Else - Selected Row is an existing Vineyard Crop Record
        } else {
            // Pass Vineyard and Vineyard Crop to editScreen
            prepareForEditIntent(mDataSource.getVineyardByVineyardID(mDataSourceVineyardCrops.get(position).getVineyardID()).get(0), mDataSourceVineyardCrops.get(position));
        }


    }

    /**
     * prepareForContinueIntent - launch the next screen
     */
    public void prepareForContinueIntent() {

        // Create intent with next activity
        Intent intent = new Intent(this, Setup_4a_Activity.class);
        // Forwarded unchanged so the next screen knows whether this is an edit pass.
        intent.putExtra("EditFlag", mEditUpdateFlag);

        // Setup the intent with data to return
        setResult(RESULT_OK, intent);

        // Start the next activity
        this.startActivity(intent);
    }

    /**
     * prepareForEditIntent - launch the vineyard crop screen to edit a vineyard crop
     *
     * @param vineyard     vineyard the crop belongs to
     * @param vineyardCrop vineyard crop to edit
     */
    public void prepareForEditIntent(Vineyard vineyard, VineyardCrop vineyardCrop) {

        // Create intent with next activity
        Intent intent = new Intent(this, Setup_3b_Activity.class);
        intent.putExtra("vineyardID", vineyard.getID());
        // The presence of this extra is what tells Setup_3b_Activity to edit instead of generating
        // a new crop ID.
        intent.putExtra("vineyardCropID", vineyardCrop.getID());
        intent.putExtra("vineyardCropVariety", vineyardCrop.getVariety());
        intent.putExtra("vineyardCropRootstock", vineyardCrop.getRootstock());
        intent.putExtra("vineyardCropClone", vineyardCrop.getClone());

        // Setup the intent with data to return
        setResult(RESULT_OK, intent);

        // Start the next activity
        this.startActivity(intent);
    }

    /**
     * prepareForAddNewIntent - launch the vineyard crop screen to add a new vineyard crop
     *
     * @param vineyard vineyard to add the crop to
     */
    public void prepareForAddNewIntent(Vineyard vineyard) {

        // Create intent with next activity
        Intent intent = new Intent(this, Setup_3b_Activity.class);
        // Only the vineyard ID is passed; without a crop ID, Setup_3b_Activity creates a new crop.
        intent.putExtra("vineyardID", vineyard.getID());

        // Setup the intent with data to return
        setResult(RESULT_OK, intent);

        // Start the next activity
        this.startActivity(intent);
    }


}
