/*
 * Checks under Robolectric that every footer button of ActivityExtension starts its screen, that
 * both Twitter controls open the profile through a view intent, and that the privacy screen shows
 * its statement. Intents are read back from the shadow activity and never launched.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The footer of ActivityExtension (its Settings entry to the account edit, its Map), the Twitter
 * screen and Privacy terms.
 */
@RunWith(RobolectricTestRunner.class)
public class FooterTest {

    @Test
    public void eachFooterButtonOpensItsScreen() throws Exception {
        TestSupport.startBackend();
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        // Paired by index with screens below, in the same order ActivityExtension lists them.
        int[] buttons = {R.id.buttonFooterForecast, R.id.buttonFooterGraphs, R.id.buttonFooterMap,
                R.id.buttonFooterInsights, R.id.buttonFooterReports, R.id.buttonFooterTwitter,
                R.id.buttonFooterSettings};
        Class<?>[] screens = {ForecastActivtiy.class, ForecastGraphActivity.class, ObservationActivity.class,
                InsightsActivity.class, ReportsActivity.class, TwitterActivity.class, Setup_1_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The click reaches the footer listener that onContentChanged attached to each button.
            reports.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // button's intent.
            Intent started = shadowOf(reports).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only Settings carries EditFlag set to true; every other screen leaves the default,
            // false.
            assertEquals(buttons[i] == R.id.buttonFooterSettings, started.getBooleanExtra("EditFlag", false));
        }
    }

    @Test
    public void twitterOpensTheProfileAndPrivacyTermsShowsItsText() {
        TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        for (int id : new int[] {R.id.hashtag, R.id.twitterbutton}) {
            twitter.findViewById(id).performClick();
            Intent started = shadowOf(twitter).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            // The hashtag and the button open the same profile address.
            assertTrue(started.getDataString().endsWith("https://twitter.com/orchardsky"));
        }

        PrivacyTerms privacy = Robolectric.buildActivity(PrivacyTerms.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) privacy.findViewById(android.R.id.content)).findViewsWithText(found, "privacy statement", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }
}
