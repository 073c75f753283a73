/*
 * Shows the privacy and terms layout and does nothing else.
 */
package com.altevan.altevan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PrivacyTerms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_terms);
    }

}
