/*
 * Opens the reports list after starting the backend. It checks that a report still within its
 * validity opens its link in the browser, while an expired one only shows a toast and starts
 * nothing. It ends by checking that every report stored in SQLite expires thirty days after its
 * publication date. position finds a report by id and text reads a newly bound row, so the checks
 * do not depend on list order.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altevan.altevan.model.Report;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The reports list, opening a valid report and refusing an expired one. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void validReportOpensItsLinkAndExpiredOneAsksToContact() throws Exception {
        TestSupport.startBackend();
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewReports);
        // The list adapter is set only after the reports arrive, so the test waits for it before
        // counting.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(7, list.getAdapter().getCount());

        // Report 103 was published 20 days ago, report 104 45 days ago
        int valid = position(list, 103);
        View validRow = list.getAdapter().getView(valid, null, list);
        assertEquals("Midlands ripening report", text(validRow, R.id.textViewReportsListTitle));
        // The validity field reads "View report" for a valid report and "Request access" for an
        // expired one.
        assertEquals("View report", text(validRow, R.id.textViewReportsListValidTill));
        list.performItemClick(validRow, valid, valid);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A valid report opens through an ACTION_VIEW intent whose data wraps the PDF URL in a
        // browser-specific scheme.
        assertEquals("googlechrome://navigate?url=http://127.0.0.1:8080/reports/103.pdf", browser.getDataString());

        int expired = position(list, 104);
        View expiredRow = list.getAdapter().getView(expired, null, list);
        assertEquals("Request access", text(expiredRow, R.id.textViewReportsListValidTill));
        list.performItemClick(expiredRow, expired, expired);
        assertEquals("Please contact Climate Vine for access to this report.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null here, so clicking the expired report started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Every stored report expires 30 days after its publication
        for (Report report : new SQLiteDataSource(RuntimeEnvironment.getApplication()).getAllReport()) {
            Calendar expiry = Calendar.getInstance();
            expiry.setTime(report.getDatePublished());
            // With the 30-day rule, a report published 20 days ago expires in 10 days and is still
            // valid; one published 45 days ago expired 15 days ago. Calendar.add carries the days
            // across month boundaries.
            expiry.add(Calendar.DATE, 30);
            // The report title is the assertion message, so a failure names the report.
            assertEquals(report.getTitle(), expiry.getTime(), report.getDateExpiry());
        }
    }

    private static int position(ListView list, int reportId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Report) list.getAdapter().getItem(i)).getID() == reportId) {
                return i;
            }
        }
        throw new AssertionError("no report " + reportId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
