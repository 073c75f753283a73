package com.altevan.altevan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.Random;

/**
 * Setup_3b_Activity - add & manage vineyard crops information
 *
 */


public class Setup_3b_Activity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Setup 3b Screen";
    private SQLiteDataSource mDataSource;
    private Button mButtonSetupContinue;
    private EditText mEditTextSetup3bVariety;
    private EditText mEditTextSetup3bRootstock;
    private EditText mEditTextSetup3bClone;
    private int mVineyardCropID;
    private int mVineyardID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_3b);

        // Create & assign SQLiteDataSource for interaction with database
        mDataSource = new SQLiteDataSource(this);

        // Add reference to variety text edit field
        mEditTextSetup3bVariety = (EditText) findViewById(R.id.editTextSetup3bVariety);

        // Add reference to rootstock text edit field
        mEditTextSetup3bRootstock = (EditText) findViewById(R.id.editTextSetup3bRootstock);

        // Add reference to clone text edit field
        mEditTextSetup3bClone = (EditText) findViewById(R.id.editTextSetup3bClone);

        // Assign proper continue button and add an OnClickListener
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup3bContinue);
        mButtonSetupContinue.setOnClickListener(this);

        // Save VineyardID passed to the activity
        mVineyardID = getIntent().getExtras().getInt("vineyardID");

        // @ FIRST LANDING METHODS
        // If editing an existing vineyard crop and not adding a new vineyard crop
        if (getIntent().hasExtra("vineyardCropID")) {
            // Prefill vineyard crop information from vineyard crop object passed to activity
            mEditTextSetup3bVariety.setText(getIntent().getExtras().getString("vineyardCropVariety"));
            mEditTextSetup3bRootstock.setText(getIntent().getExtras().getString("vineyardCropRootstock"));
            mEditTextSetup3bClone.setText(getIntent().getExtras().getString("vineyardCropClone"));
            // Keeping the passed ID makes attemptSaveVineyardCrop update the existing row rather
            // than insert a new one.
            mVineyardCropID = getIntent().getExtras().getInt("vineyardCropID");
            // Add new vineyard crop methods
        } else {
            // Generate a unique VineyardCropID
            mVineyardCropID = generateVineyardCropID();
        }
    }

    /**
     * generateVineyardCropID - generates a vineyard crop ID that doesn't exist in database
     * @return integer unique Vineyard Crop ID
     */
    private int generateVineyardCropID() {
        // Create a Random Number Generator
        Random rand = new Random();

        // Generate a random Vineyard Crop ID integer
        int vineyardCropID = rand.nextInt();

        // If the vineyardCropID already exists - call method again to generate another one
        if (mDataSource.getVineyardCropByVineyardCropID(vineyardCropID).size() > 0) {
            // Retries recursively until an unused ID is found, with one lookup per attempt. Any
            // int value, including negatives, can be produced.
            vineyardCropID = generateVineyardCropID();
        }

        // return generated vineyardCropID
        return vineyardCropID;
    }

    /**
     * attemptSaveVineyardCrop - method to attempt to save vineyard crop to the database
     *
     * @return boolean if save is successful or not
     */
    private Boolean attemptSaveVineyardCrop() {
        // All three fields are required; only an exactly empty string counts as missing.
        if ((!mEditTextSetup3bVariety.getText().toString().equals("")) && (!mEditTextSetup3bRootstock.getText().toString().equals("")) && (!mEditTextSetup3bClone.getText().toString().equals(""))) {
            // The lookup by crop ID decides update or insert, so one screen serves both adding and
            // editing a crop.
            if (mDataSource.getVineyardCropByVineyardCropID(mVineyardCropID).size() > 0) {
                // The update takes vineyard ID, crop ID, then variety, rootstock and clone.
                mDataSource.updateVineyardCropByVineyardCropID(mVineyardID, mVineyardCropID,mEditTextSetup3bVariety.getText().toString(),  mEditTextSetup3bRootstock.getText().toString(),mEditTextSetup3bClone.getText().toString());
            } else {
                // The VineyardCrop constructor takes crop ID, vineyard ID, then clone, rootstock
                // and variety, which is the reverse of the update call.
                mDataSource.saveVineyardCrop(new VineyardCrop(mVineyardCropID,mVineyardID,mEditTextSetup3bClone.getText().toString(),mEditTextSetup3bRootstock.getText().toString(),mEditTextSetup3bVariety.getText().toString()));
            }
            return true;
        }
        return false;
    }

    /**
     * onClick
     *
     * @param view invokes on button click - depending on what button was pressed performs the
     *             correct action
     */
    @Override
    public void onClick(View view) {
        if (view == mButtonSetupContinue) {
            // Attempt to save vineyard crop, fall back if successful or display error messages
            if (attemptSaveVineyardCrop()) {
                fallBack();
            }else if(mEditTextSetup3bVariety.getText().toString().equals("")){
                // Fields are checked in the order variety, rootstock, clone, so only the first
                // missing one is reported.
                Toast.makeText(Setup_3b_Activity.this, "Please make sure to set a variety.", Toast.LENGTH_SHORT).show();
            }else if(mEditTextSetup3bRootstock.getText().toString().equals("")){
                Toast.makeText(Setup_3b_Activity.this, "Please make sure to set a rootstock.", Toast.LENGTH_SHORT).show();
            }else if(mEditTextSetup3bClone.getText().toString().equals("")) {
                Toast.makeText(Setup_3b_Activity.this, "Please make sure to set a clone.", Toast.LENGTH_SHORT).show();
            }
            // Unassigned button pressed
        } else {
            // DEBUG MESSAGE TO LOG
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }


    }

    /**
     * fallBack - backs up to previous activity
     */
    private void fallBack() {
        // Returns to Setup_3a_Activity, whose onStart reloads the list so the saved crop appears.
        onBackPressed();
    }
}
