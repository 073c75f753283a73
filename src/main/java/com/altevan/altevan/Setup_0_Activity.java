/*
 * First setup screen with two buttons. Continue opens Setup_1_Activity, while Login starts
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing LoginActivity in the task is brought
 * forward and the activities above it are cleared.
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Setup_0_Activity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Setup 0 Screen";

    private Button mSetupButtonContinue;
    private Button mSetupButtonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_0);

        //Map view items.
        mSetupButtonContinue = (Button) findViewById(R.id.buttonSetup0Continue);
        mSetupButtonContinue.setOnClickListener(this);
        mSetupButtonLogin = (Button) findViewById(R.id.buttonSetup0Login);
        mSetupButtonLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Buttons are matched by reference to the views found in onCreate.
        if (view == mSetupButtonContinue) {

            prepareForContinueIntent();

        } else if (view == mSetupButtonLogin) {
            //Now we need to fall out to the beginning
            fallBackToBegining();

        } else {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }


    }

    public void prepareForContinueIntent() {
        //Create our intent for the next screen.
        Intent intent = new Intent(this, Setup_1_Activity.class);
        // Sets this screen's result in case it was started for one, but the screen stays open
        // underneath Setup_1_Activity.
        setResult(Activity.RESULT_OK,intent);
        startActivity(intent);
    }

    private void fallBackToBegining() {

        Intent mainIntent = new Intent(this, LoginActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);

    }


}
