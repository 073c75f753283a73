package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

/**
 * Fourth and last welcome screen. Continue opens the login screen. This screen stays on the back
 * stack, so Back from the login screen returns here.
 */
public class Welcome_3_Activity extends AppCompatActivity implements View.OnClickListener
{

    //For logging
    private static final String TAG = "Welcome 3 Screen";

    //UI Elements
    private Button mButtonWelcome3Continue;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_3);

        //Set up the Continue Button
        mButtonWelcome3Continue = (Button) findViewById(R.id.buttonWelcome3Continue);
        mButtonWelcome3Continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v ==  this.mButtonWelcome3Continue)
        {
            prepareForContinueIntent();
        }
        else //An Unknown Button has been pressed
        {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    /**
     * setResult only reaches a caller that started this screen for a result. startActivity does
     * not finish this screen.
     */
    public void prepareForContinueIntent()
    {
        //Create intent
        Intent intent = new Intent(Welcome_3_Activity.this, LoginActivity.class);
        //Set return To
        setResult(RESULT_OK, intent);
        //Start login Activity
        startActivity(intent);
    }
}
