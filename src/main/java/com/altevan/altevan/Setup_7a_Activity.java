package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

/**
 * Final setup screen. The only way out is Continue, which returns to the login screen.
 */
public class Setup_7a_Activity extends AppCompatActivity implements View.OnClickListener
{

    //For logging
    private static final String TAG = "Setup 7a Screen";

    //UI Elements
    private Button mButtonSetupContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_7a);

        //Set up the Continue Button
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup7aContinue);
        mButtonSetupContinue.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        if (v == this.mButtonSetupContinue)
        {
            fallBackToBegining();
        }
        else //An Unknown Button has been pressed
        {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }

    }

    /**
     * NEW_TASK with CLEAR_TASK ends every activity in the task, so Back cannot return to earlier
     * setup screens.
     */
    private void fallBackToBegining()
    {
        //Create intent
        Intent intent = new Intent(Setup_7a_Activity.this, LoginActivity.class);
        //Make sure we end all other activities
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //Start Activity
        startActivity(intent);
        finish();
    }

    /**
     * Back is ignored so the finished setup screens cannot be re-entered from here.
     */
    @Override
    public void onBackPressed()
    {
        //DO Nothing (Prevents app from returning to previous screen)
    }
}
