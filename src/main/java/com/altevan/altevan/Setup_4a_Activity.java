/*
 * Lets the user switch three alert types on or off (forecast, lightning, insights) and stores each
 * choice. onCreate loads each switch from its stored preference; a key with no stored row leaves
 * the switch at its layout default. On Continue, onClick replaces each stored preference with the
 * switch state as "true" or "false" text, sends that same text as a OneSignal tag, and then opens
 * Setup_5a. The edit flag this screen received is passed on unchanged.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.altevan.altevan.model.Preference;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class Setup_4a_Activity extends AppCompatActivity implements View.OnClickListener
{

    //For logging
    private static final String TAG = "Setup 4a Screen";

    //UI Elements
    private Button mButtonSetupContinue;
    private Switch mSwitchSetup4aForecast;
    private Switch mSwitchSetup4aLightning;
    private Switch mSwitchSetup4aInsights;

    //Other Variables
    private Boolean mEditUpdateFlag;
    /**
     * Created in onCreate; used there to read the three preferences and again in onClick to
     * rewrite them.
     */
    private SQLiteDataSource mDataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_4a);

        //Instatiate the preferences datasource
        mDataSource = new SQLiteDataSource(this);

        //Set up the Continue Button
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup4aContinue);
        mButtonSetupContinue.setOnClickListener(this);

        //Set up the ui elements
        mSwitchSetup4aForecast = (Switch) findViewById(R.id.switchSetup4aForecast);
        mSwitchSetup4aLightning = (Switch) findViewById(R.id.switchSetup4aLightning);
        mSwitchSetup4aInsights = (Switch) findViewById(R.id.switchSetup4aInsights);

        //Check if we received the edit update flag
        if(getIntent().hasExtra("EditFlag"))
        {
            // Read only when the extra is present; otherwise it defaults to false. Either way it
            // is forwarded as "EditFlag" in prepareForContinueIntent.
            mEditUpdateFlag = getIntent().getExtras().getBoolean("EditFlag");
        }
        else //if not set false
        {
            mEditUpdateFlag = false;
        }

        //Fill in details from datasource
        ArrayList<Preference> preferencesArray = mDataSource.getPreferencesByKey("ForecastAlerts");
        // An empty result means nothing has been saved for this key yet, so the switch keeps its
        // layout state; if several rows come back, only the first is read.
        if(preferencesArray.size() > 0)
        {
            // onClick stores isChecked()+"", which is "true" or "false". contains("true")
            // therefore checks the switch for "true", and any value without that text unchecks it.
            if(preferencesArray.get(0).getValue().contains("true"))
            {
                mSwitchSetup4aForecast.setChecked(true);
            }
            else
            {
                mSwitchSetup4aForecast.setChecked(false);
            }
        }

        // Same load rule as the forecast key: first row only, and a value containing "true" checks
        // the switch.
        preferencesArray = mDataSource.getPreferencesByKey("LightningAlerts");
        if(preferencesArray.size() > 0)
        {
            if(preferencesArray.get(0).getValue().contains("true"))
            {
                mSwitchSetup4aLightning.setChecked(true);
            }
            else
            {
                mSwitchSetup4aLightning.setChecked(false);
            }
        }

        // Same load rule again for the insights switch.
        preferencesArray = mDataSource.getPreferencesByKey("InsightAlerts");
        if(preferencesArray.size() > 0)
        {
            if(preferencesArray.get(0).getValue().contains("true"))
            {
                mSwitchSetup4aInsights.setChecked(true);
            }
            else
            {
                mSwitchSetup4aInsights.setChecked(false);
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        // The Continue button is the only view given this listener, so the other branch only logs.
        if (v == this.mButtonSetupContinue)
        {
            //save preferences
            if(mDataSource.getPreferencesByKey("ForecastAlerts").size() > 0)
            {
                //delete previous entry
                mDataSource.deletePreferenceByKey("ForecastAlerts");
            }
            //save new preference
            mDataSource.savePreference(new Preference("ForecastAlerts", mSwitchSetup4aForecast.isChecked()+""));
            // The tag carries the same "true"/"false" text that was just stored, so the local
            // preference and the tag agree.
            OneSignal.sendTag("NewAlert_Forecast", mSwitchSetup4aForecast.isChecked()+"");

            if(mDataSource.getPreferencesByKey("LightningAlerts").size() > 0)
            {
                //delete previous entry
                mDataSource.deletePreferenceByKey("LightningAlerts");
            }
            //save new preference
            mDataSource.savePreference(new Preference("LightningAlerts", mSwitchSetup4aLightning.isChecked()+""));
            // Same delete-then-save step as the forecast key, followed by the matching tag.
            OneSignal.sendTag("NewAlert_Lightning", mSwitchSetup4aLightning.isChecked()+"");

            if(mDataSource.getPreferencesByKey("InsightAlerts").size() > 0)
            {
                //delete previous entry
                mDataSource.deletePreferenceByKey("InsightAlerts");
            }
            //save new preference
            mDataSource.savePreference(new Preference("InsightAlerts", mSwitchSetup4aInsights.isChecked()+""));
            // Third and last key. Only after all three are saved and tagged does the next screen
            // open.
            OneSignal.sendTag("NewAlert_Insights", mSwitchSetup4aInsights.isChecked()+"");

            //Go to the next setup screen
            prepareForContinueIntent();
        }
        else //An Unknown Button has been pressed
        {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }

    }

    /**
     * Puts the edit flag on the forward intent and starts Setup_5a without finish(), so this
     * screen stays on the back stack.
     */
    public void prepareForContinueIntent()
    {
        //Create intent
        Intent intent = new Intent(Setup_4a_Activity.this, Setup_5a_Activity.class);
        intent.putExtra("EditFlag", mEditUpdateFlag);
        //Set return To
        setResult(RESULT_OK, intent);
        //Start next setup Activity
        startActivity(intent);
    }
}
