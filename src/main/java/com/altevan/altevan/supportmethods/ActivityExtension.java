package com.altevan.altevan.supportmethods;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.altevan.altevan.ForecastActivtiy;
import com.altevan.altevan.ForecastGraphActivity;
import com.altevan.altevan.InsightsActivity;
import com.altevan.altevan.ObservationActivity;
import com.altevan.altevan.R;
import com.altevan.altevan.ReportsActivity;
import com.altevan.altevan.Setup_1_Activity;
import com.altevan.altevan.TwitterActivity;

/**
 * Base of the screens that request feeds through EndPointManager, which calls callback once a
 * feed is stored. It also handles the footer that those screens include.
 */
public class ActivityExtension extends AppCompatActivity {

    private static final int[] FOOTER_BUTTONS = {
            R.id.buttonFooterForecast, R.id.buttonFooterGraphs, R.id.buttonFooterMap,
            R.id.buttonFooterInsights, R.id.buttonFooterReports, R.id.buttonFooterTwitter,
            R.id.buttonFooterSettings};

    /**
     * Called by EndPointManager with the request name and the response, or "cached data
     * available". Does nothing unless a screen overrides it.
     */
    public void callback(String request, String data) {
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        for (int id : FOOTER_BUTTONS) {
            View button = findViewById(id);
            if (button != null) {
                button.setOnClickListener(mFooterListener);
            }
        }
    }

    /**
     * Footer clicks, kept apart from the screens' own onClick so that theirs don't take them.
     */
    private final View.OnClickListener mFooterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openFooterScreen(v.getId());
        }
    };

    private void openFooterScreen(int id) {
        Intent intent;
        if (id == R.id.buttonFooterForecast) {
            intent = new Intent(this, ForecastActivtiy.class);
        } else if (id == R.id.buttonFooterGraphs) {
            intent = new Intent(this, ForecastGraphActivity.class);
        } else if (id == R.id.buttonFooterMap) {
            intent = new Intent(this, ObservationActivity.class);
        } else if (id == R.id.buttonFooterInsights) {
            intent = new Intent(this, InsightsActivity.class);
        } else if (id == R.id.buttonFooterReports) {
            intent = new Intent(this, ReportsActivity.class);
        } else if (id == R.id.buttonFooterTwitter) {
            intent = new Intent(this, TwitterActivity.class);
        } else if (id == R.id.buttonFooterSettings) {
            intent = new Intent(this, Setup_1_Activity.class);
            intent.putExtra("EditFlag", true);
        } else {
            return;
        }
        startActivity(intent);
    }
}
