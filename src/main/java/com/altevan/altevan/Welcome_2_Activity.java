/*
 * Third welcome screen: it shows its layout, and its Continue button opens Welcome_3. Other views
 * only trigger a log entry.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Welcome_2_Activity extends AppCompatActivity implements View.OnClickListener
{

    //For logging
    private static final String TAG = "Welcome 2 Screen";

    //UI Elements
    private Button mButtonWelcome2Continue;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_2);

        //Set up the Continue Button
        mButtonWelcome2Continue = (Button) findViewById(R.id.buttonWelcome2Continue);
        mButtonWelcome2Continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the Continue button is registered, so any other view just logs.
        if (v ==  this.mButtonWelcome2Continue)
        {
            prepareForContinueIntent();
        }
        else //An Unknown Button has been pressed
        {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    /**
     * The result set here reaches only a caller that used startActivityForResult. Because finish()
     * is never called, back returns to this screen.
     */
    public void prepareForContinueIntent()
    {
        //Create intent
        Intent intent = new Intent(Welcome_2_Activity.this, Welcome_3_Activity.class);
        //Set return To
        setResult(RESULT_OK, intent);
        //Start next welcome Activity
        startActivity(intent);
    }
}
