/*
 * Shows a screen where tapping either the hashtag area or the button opens the same profile page
 * in an external browser. Both layouts share one listener, so onClick doesn't check which view was
 * tapped.
 */
package com.altevan.altevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class TwitterActivity extends AppCompatActivity implements View.OnClickListener
{
    //For logging
    private final static String TAG = "Twitter Screen";

    //UI Elements
    private RelativeLayout mRelativeLayoutHashtag;
    private RelativeLayout mRelativeLayoutTwitterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);

        //Set up relative layout
        mRelativeLayoutHashtag = (RelativeLayout) findViewById(R.id.hashtag);
        mRelativeLayoutHashtag.setOnClickListener(this);
        mRelativeLayoutTwitterButton = (RelativeLayout) findViewById(R.id.twitterbutton);
        mRelativeLayoutTwitterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Both registered views lead here with the same fixed profile URL.
        openExternalWebBrowser("https://twitter.com/orchardsky");
    }

    /**
     * Puts the given URL after the browser scheme's "navigate?url=" prefix. If no installed app
     * handles that scheme, startActivity throws ActivityNotFoundException, which is only logged,
     * so nothing opens.
     */
    private void openExternalWebBrowser(String url)
    {
        //Open the url in Chrome
        try
        {

            //String url with actual web address
		    Uri uri = Uri.parse("googlechrome://navigate?url=" + url);

           //CREATE INTENT
           Intent intent = new Intent(Intent.ACTION_VIEW, uri);
           // NEW_TASK opens the browser in its own task rather than on top of this screen.
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           TwitterActivity.this.startActivity(intent);
        }
        catch(ActivityNotFoundException e )
        {
           Log.d(TAG, "ERROR HERE");
        }
    }
}
