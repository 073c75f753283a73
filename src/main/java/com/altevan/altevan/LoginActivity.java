package com.altevan.altevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altevan.altevan.model.Login;
import com.altevan.altevan.model.User;
import com.altevan.altevan.supportmethods.Encryption;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Checks the email and password against the first stored user and opens the hourly forecast on a
 * match. Set up and Privacy open their screens and leave this one on the back stack.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Login Screen";

    private EditText mEditTextLoginEmail;
    private EditText mEditTextLoginPassword;
    private Button mButtonLoginLogin;
    private Button mButtonLoginSetup;
    private Button mButtonLoginPrivacy;

    private SQLiteDataSource mDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mDataSource = new SQLiteDataSource(this);

        //Map view items.
        mEditTextLoginEmail = (EditText) findViewById(R.id.editTextLoginEmail);
        mEditTextLoginPassword = (EditText) findViewById(R.id.editTextLoginPassword);
        mButtonLoginLogin = (Button) findViewById(R.id.buttonLoginLogin);
        mButtonLoginLogin.setOnClickListener(this);
        mButtonLoginSetup = (Button) findViewById(R.id.buttonLoginSetup);
        mButtonLoginSetup.setOnClickListener(this);
        mButtonLoginPrivacy = (Button) findViewById(R.id.buttonLoginPrivacy);
        mButtonLoginPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonLoginLogin) {
            attemptLogin();
        } else if (view == mButtonLoginSetup) {
            // Not finished, so Setup_0's Login button (CLEAR_TOP) comes back to this screen.
            startActivity(new Intent(this, Setup_0_Activity.class));
        } else if (view == mButtonLoginPrivacy) {
            startActivity(new Intent(this, PrivacyTerms.class));
        } else {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    private void attemptLogin() {
        String email = mEditTextLoginEmail.getText().toString().trim();
        // Setup_5a hashes the password as typed, so it is not trimmed here either.
        String password = mEditTextLoginPassword.getText().toString();

        if (email.equals("") || password.trim().equals("")) {
            Toast.makeText(this, "Please enter your email and password.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Same hashing as Setup_5a; a failure leaves the hash empty.
        String hash = "";
        try {
            hash = Encryption.getHmac(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first stored user can log in.
        ArrayList<User> users = mDataSource.getAllUser();
        if (users.size() > 0
                && email.equals(users.get(0).getEmail().trim())
                && hash.equals(users.get(0).getPassword())) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            mDataSource.saveLogin(new Login(users.get(0).getID(), "LoggedIn", now));
            startActivity(new Intent(this, ForecastActivtiy.class));
        } else {
            Toast.makeText(this, "Email or password is incorrect.", Toast.LENGTH_SHORT).show();
        }
    }
}
