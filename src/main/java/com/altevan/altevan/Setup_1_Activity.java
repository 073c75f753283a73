/*
 * Collects the user's name and business details, keeps a single user record in SQLite, and then
 * moves on to Setup_2a_Activity. onCreate reads the optional "EditFlag" extra and fills the fields
 * from the first stored user, if there is one. Continue runs validateAndSaveUser, which requires
 * every field to be non-empty, reports the first empty one in a toast, then inserts a new user or
 * updates the existing one before forwarding "EditFlag" to the next screen.
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altevan.altevan.model.User;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.util.ArrayList;

public class Setup_1_Activity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Setup 1 Screen";

    private Button mButtonSetupContinue;
    private EditText mEditTextSetupFirstName;
    private EditText mEditTextSetupLastName;
    private EditText mEditTextSetupBusinessName;
    private EditText mEditTextSetupBusinessPosition;
    private EditText mEditTextSetupBusinessTelephone;

    private SQLiteDataSource mDataSource;
    /**
     * Only the first user in this list is ever read.
     */
    private ArrayList<User> users;

    /**
     * Set once in onCreate and passed on unchanged to Setup_2a_Activity.
     */
    private Boolean mEditUpdateFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_1);

        //Map view items.
        mDataSource = new SQLiteDataSource(this);

        mButtonSetupContinue = (Button) findViewById(R.id.buttonSetup1Continue);
        mButtonSetupContinue.setOnClickListener(this);

        mEditTextSetupFirstName = (EditText) findViewById(R.id.editTextSetup1FirstName);
        mEditTextSetupLastName = (EditText) findViewById(R.id.editTextSetup1LastName);
        mEditTextSetupBusinessName = (EditText) findViewById(R.id.editTextSetup1BusinessName);
        mEditTextSetupBusinessPosition = (EditText) findViewById(R.id.editTextSetup1BusinessPosition);
        mEditTextSetupBusinessTelephone = (EditText) findViewById(R.id.editTextSetup1BusinessTelephone);

        //Check if we are in edit mode
        if (this.getIntent().hasExtra("EditFlag")) {
            Bundle extras = this.getIntent().getExtras();
            // getBoolean gives false when the extra is not a boolean.
            mEditUpdateFlag = extras.getBoolean("EditFlag");
        } else {
            mEditUpdateFlag = false;
        }

        // With no stored user the fields keep their layout defaults; otherwise the first user's
        // values fill them.
        users = mDataSource.getAllUser();
        if(users.size() > 0){
            //we have a user.
            mEditTextSetupFirstName.setText(users.get(0).getFirstName());
            mEditTextSetupLastName.setText(users.get(0).getLastName());
            mEditTextSetupBusinessName.setText(users.get(0).getBusinessName());
            mEditTextSetupBusinessPosition.setText(users.get(0).getBusinessPosition());
            mEditTextSetupBusinessTelephone.setText(users.get(0).getBusinessTelephone());

        }


    }

    private void validateAndSaveUser(){

        // Fields are checked in on-screen order and only the first empty one is reported; nothing
        // is trimmed, so a field holding just a space counts as filled.
        if (mEditTextSetupFirstName.getText().toString().equals("")){
            Toast.makeText(this, "Please enter a first name", Toast.LENGTH_SHORT).show();
        } else if (mEditTextSetupLastName.getText().toString().equals("")){
            Toast.makeText(this, "Please enter a last name", Toast.LENGTH_SHORT).show();
        } else if (mEditTextSetupBusinessName.getText().toString().equals("")){
            Toast.makeText(this, "Please enter a business name", Toast.LENGTH_SHORT).show();
        } else if (mEditTextSetupBusinessPosition.getText().toString().equals("")){
            Toast.makeText(this, "Please enter a business position", Toast.LENGTH_SHORT).show();
        } else if (mEditTextSetupBusinessTelephone.getText().toString().equals("")){
            Toast.makeText(this, "Please enter a telephone number", Toast.LENGTH_SHORT).show();
        } else {
            //At this stage it is save to add our user and continue on.

            //Check if the user is already an object.
            ArrayList<User> existingUsers = mDataSource.getAllUser();
            if (existingUsers.size() == 0){
                // New user with ID 0 and empty strings for the two fields this screen does not
                // collect.
                User newUser = new User(0,mEditTextSetupBusinessName.getText().toString(),mEditTextSetupBusinessPosition.getText().toString(),mEditTextSetupBusinessTelephone.getText().toString(),"",mEditTextSetupFirstName.getText().toString(),mEditTextSetupLastName.getText().toString(),"");
                mDataSource.saveUser(newUser);
            } else {
                //Update the Database.
                mDataSource.updateUserByUserID(existingUsers.get(0).getID(),mEditTextSetupBusinessName.getText().toString(),mEditTextSetupBusinessPosition.getText().toString(),mEditTextSetupBusinessTelephone.getText().toString(),mEditTextSetupFirstName.getText().toString(),mEditTextSetupLastName.getText().toString(),existingUsers.get(0).getEmail(),existingUsers.get(0).getPassword());
            }

            // Runs after either the insert or the update, and only once every field has passed the
            // checks.
            prepareForContinueIntent();
        }

    }

    @Override
    public void onClick(View view) {

        if (view == mButtonSetupContinue) {
            validateAndSaveUser();
        } else {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }


    }

    public void prepareForContinueIntent() {
        //Create our intent for the next screen.
        Intent intent = new Intent(this, Setup_2a_Activity.class);
        // Forwards the edit flag so the next setup screen knows which mode it is in.
        intent.putExtra("EditFlag",mEditUpdateFlag);
        setResult(Activity.RESULT_OK,intent);
        // This screen stays on the back stack, so Back from Setup_2a_Activity returns here.
        startActivity(intent);
    }



}
