package com.altevan.altevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altevan.altevan.model.User;
import com.altevan.altevan.supportmethods.Encryption;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.ArrayList;

/**
 * Setup screen for the account email and password. It pre-fills the first stored user's email. On
 * valid input it overwrites that user's row with the new email and an HMAC of the password, then
 * opens Setup_6a.
 */
public class Setup_5a_Activity extends AppCompatActivity implements View.OnClickListener
{

    //For logging
    private static final String TAG = "Setup 5a Screen";

    //UI Elements
    private Button mButtonSetupContinue;
    private Button mButtonSetup5aPrivacy;
    private EditText mEditTextSetup5aEmail;
    private EditText mEditTextSetup5aPassword1;
    private EditText mEditTextSetup5aPassword2;

    //Other Variables
    private Boolean mEditUpdateFlag;
    private ArrayList<User> users;
    private SQLiteDataSource mDataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_5a);

        //Instatiate the preferences datasource
        mDataSource = new SQLiteDataSource(this);

        //Set up the Continue Button
        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup5aContinue);
        mButtonSetupContinue.setOnClickListener(this);

        //Set up the Privacy Button
        mButtonSetup5aPrivacy = (Button) findViewById(R.id.buttonSetup5aPrivacy);
        mButtonSetup5aPrivacy.setOnClickListener(this);

        //Set up the ui elements
        mEditTextSetup5aEmail = (EditText) findViewById(R.id.editTextSetup5aEmail);
        mEditTextSetup5aPassword1 = (EditText) findViewById(R.id.editTextSetup5aPassword1);
        mEditTextSetup5aPassword2 = (EditText) findViewById(R.id.editTextSetup5aPassword2);

        //Check if we received the edit update flag
        if(getIntent().hasExtra("EditFlag"))
        {
            mEditUpdateFlag = getIntent().getExtras().getBoolean("EditFlag");
        }
        else //if not set false
        {
            mEditUpdateFlag = false;
        }

        //Fill in details from datasource
        users = mDataSource.getAllUser();
        // At least one user row must already exist. An empty list from getAllUser throws here.
        mEditTextSetup5aEmail.setText(users.get(0).getEmail());
    }

    private void validateAndSaveUserDetails()
    {
        //Check details.
        if(! mEditTextSetup5aEmail.getText().toString().trim().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$") )
        {
            Toast.makeText(this,"Please enter a valid address", Toast.LENGTH_SHORT).show();
        }
        else if( mEditTextSetup5aEmail.getText().toString().trim().equals("") )
        {
            Toast.makeText(this,"Please enter an email address", Toast.LENGTH_SHORT).show();
        }
        else if( mEditTextSetup5aPassword1.getText().toString().trim().equals("") )
        {
            Toast.makeText(this,"Please enter a password", Toast.LENGTH_SHORT).show();
        }
        else if( mEditTextSetup5aPassword2.getText().toString().trim().equals("") )
        {
            Toast.makeText(this,"Please confirm your password", Toast.LENGTH_SHORT).show();
        }
        else if( ! mEditTextSetup5aPassword1.getText().toString().trim().equals(mEditTextSetup5aPassword2.getText().toString().trim()) )
        {
            Toast.makeText(this,"Please check your passwords match", Toast.LENGTH_SHORT).show();
        }
        else //Save to datagbase
        {
            //First encryt password with HMAC
            String hash = "";
            try
            {
                 hash = Encryption.getHmac(mEditTextSetup5aPassword1.getText().toString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            //Save details of user
            mDataSource.updateUserByUserID(users.get(0).getID(),
                                        users.get(0).getBusinessName(),
                                        users.get(0).getBusinessPosition(),
                                        users.get(0).getBusinessTelephone(),
                                        users.get(0).getFirstName(),
                                        users.get(0).getLastName(),
                                        mEditTextSetup5aEmail.getText().toString().trim(),
                                        hash );
            //Go to Next Screen
            prepareForContinueIntent();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == this.mButtonSetupContinue)
        {
            //check and save details of user
            validateAndSaveUserDetails();
        }
        else if(v == this.mButtonSetup5aPrivacy)
        {
            //Open the privacy statement in Chrome
            try
            {
                // Chrome's own URI scheme. If no app handles it, startActivity throws
                // ActivityNotFoundException, which is only logged, and nothing opens.
                Uri uri = Uri.parse("googlechrome://navigate?url=http://orchardsky.example/terms-of-use-and-privacy-statement.docx");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Setup_5a_Activity.this.startActivity(intent);
            }
            catch(ActivityNotFoundException e )
            {
                Log.d(TAG, "ERROR HERE");
            }
        }
        else //An Unknown Button has been pressed
        {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }

    }

    /**
     * Request code 0 is what onActivityResult switches on. Setup_6a's outcome comes back through
     * that path.
     */
    public void prepareForContinueIntent()
    {
        //Create intent
        Intent intent = new Intent(Setup_5a_Activity.this, Setup_6a_Activity.class);
        intent.putExtra("EditFlag", mEditUpdateFlag);
        //Set return To
        setResult(RESULT_OK, intent);
        //Start next setup Activity and wait for its status
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Setup_6a reports a "Status" extra: 0 success, 1 server refused, 2 no connection or
        // unreadable reply, 3 request could not be built. A missing extra reads as 0. Other values
        // show nothing.
        switch(requestCode)
        {
            case 0:
                if (resultCode == RESULT_OK) //Data returned
                {
                    //Get what was returned and handle
                    int result = data.getIntExtra("Status", 0);
                    if(result == 0) // Success in updating server
                    {
                        //Nothing to report
                    } //Error Codes
                    else if (result == 1) //Failed to update server
                    {
                        //Notify user their was an error in updating the server
                        Toast.makeText(this,"We failed to create an account with that username and password. Please check if this account is already registered.", Toast.LENGTH_LONG).show();
                    }
                    else if(result == 2) //Internet unavailable
                    {
                        //Notify user their was an error connecting to the server
                        Toast.makeText(this,"We failed to connect to Orchard Sky servers. Please try again.", Toast.LENGTH_LONG).show();
                    }
                    else if (result == 3) //Failed to build request
                    {
                        //Notify user their was an error connecting to the server
                        Toast.makeText(this,"We failed to connect to Orchard Sky servers. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Log.d(TAG, "NO DATA PASSED");
                }
            break;
        }
    }
}
