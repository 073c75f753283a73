/*
 * Drives the insights screens under Robolectric and checks four things: each insight row shows the
 * layout for its format; link, text, yes/no and date answers are posted, stored in SQLite and
 * shown; stored answers survive a refetch; and the photo upload runs through image, vineyard and
 * crop selection before uploading. setUp starts the backend, stores a fresh account and registers
 * Picasso's provider before any activity is built. openInsights then waits for the list adapter,
 * and row binds a new view from whatever adapter the list holds at that moment, so checks made
 * after an answer see the reloaded data. Screens started for a result are played by hand: the test
 * builds the next activity from the recorded intent and feeds its result back through the shadow.
 */
package com.altevan.altevan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altevan.altevan.model.Insight;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.github.mikephil.charting.data.BarData;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The insights list, its actions and answers, and the photo upload. */
@RunWith(RobolectricTestRunner.class)
public class InsightsTest {

    /**
     * The application context, shared by the stored account, the data source and the cast to
     * AlteVanApp in the upload test.
     */
    private Context mContext;
    /**
     * Reads the app's own SQLite tables, so tests can check what an answer or a refetch stored.
     */
    private SQLiteDataSource mDataSource;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        mContext = RuntimeEnvironment.getApplication();
        // System.nanoTime makes the address differ on each run, so each test stores an account no
        // earlier test used.
        TestSupport.storeAccount(mContext, "insights" + System.nanoTime() + "@example.com", "hash");
        mDataSource = new SQLiteDataSource(mContext);
        // A device creates the manifest's providers at start; Robolectric does not, and Picasso.get needs it
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Builds the activity through its full lifecycle and blocks until the list has an adapter. The
     * insights arrive after setup returns, and row() would otherwise dereference a null adapter.
     */
    private InsightsActivity openInsights() throws Exception {
        final InsightsActivity activity = Robolectric.buildActivity(InsightsActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listViewInsights);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /** The row of the insight with this id, bound fresh from the list's current adapter. */
    private static View row(InsightsActivity activity, int insightId) {
        // The adapter is read on every call rather than cached, because answering an insight makes
        // the activity reload the list.
        ListView list = activity.findViewById(R.id.listViewInsights);
        ListAdapter adapter = list.getAdapter();
        // Matching on the Insight's id rather than on position keeps the checks independent of the
        // order the backend returns. getView with a null convertView inflates a new row on each
        // call, so a row taken before a reload keeps its old content.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Insight) adapter.getItem(i)).getID() == insightId) {
                return adapter.getView(i, null, list);
            }
        }
        // An id missing from the adapter fails the test here, instead of with a null view further
        // on.
        throw new AssertionError("no insight " + insightId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE give false.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until the list was reloaded with the insight answered, and returns its answer row text. */
    private String awaitAnswer(final InsightsActivity activity, final int insightId) throws Exception {
        // Each poll binds a new row, because the answered state appears only after the list
        // reloads. The answer text is then read from yet another new row.
        TestSupport.waitFor(() -> shown(row(activity, insightId), R.id.insightActionFormatAnswer));
        return text(row(activity, insightId), R.id.textViewFormatAnswerText);
    }

    @Test
    public void listShowsEveryInsightInItsFormatAndTheLinkOpensTheBrowser() throws Exception {
        InsightsActivity activity = openInsights();
        // The backend serves seven insights. The ids used below are: 1 format A with a link, 2 a
        // text question, 3 format B with yes/no, 4 a date question, 5 a camera question and 6
        // format D with a chart.
        assertEquals(7, ((ListView) activity.findViewById(R.id.listViewInsights)).getAdapter().getCount());

        View a = row(activity, 1);
        assertTrue(shown(a, R.id.linearlayoutInsightListViewFormatA));
        assertFalse(shown(a, R.id.linearlayoutInsightListViewFormatB));
        assertEquals("Frost risk outlook for the coming week", text(a, R.id.textViewFormatATitle));
        assertTrue(shown(a, R.id.insightActionFormatLink));

        View c = row(activity, 3);
        assertTrue(shown(c, R.id.linearlayoutInsightListViewFormatB));
        assertEquals("Downy mildew watch", text(c, R.id.textViewFormatBTitle));
        assertEquals("Have you seen signs of downy mildew this week?", text(c, R.id.textViewFormatBExcerpt));
        assertTrue(shown(c, R.id.insightActionFormatYesNo));
        // No image URL: the image view is hidden
        assertFalse(shown(c, R.id.imageViewFormatBImage));

        View d = row(activity, 6);
        assertTrue(shown(d, R.id.linearlayoutInsightListViewFormatD));
        assertFalse(shown(d, R.id.linearlayoutInsightListViewFormatA));
        assertEquals("Rainfall over the last six weeks", text(d, R.id.textViewFormatDTitle));
        // The chart keeps its data in the private field mData, so it is read by reflection. The
        // six entries match the six weeks named in the title.
        BarData data = ReflectionHelpers.getField(d.findViewById(R.id.chartListViewInsightGraph), "mData");
        assertEquals(6, data.getDataSets().get(0).getEntryCount());
        assertEquals("Weekly rainfall (mm)", data.getDataSets().get(0).getLabel());

        // The link button starts an ACTION_VIEW intent whose data wraps the report URL in a
        // browser-specific scheme rather than passing the plain URL.
        a.findViewById(R.id.buttonFormatLinkButton).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("googlechrome://navigate?url=http://127.0.0.1:8080/reports/101.pdf", browser.getDataString());

        // The camera action starts the upload screen with the insight's id in the "insightID"
        // extra. The default of 0 in getIntExtra would show a missing extra.
        row(activity, 5).findViewById(R.id.buttonFormatQuestionCameraButton).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsightsUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(5, upload.getIntExtra("insightID", 0));
    }

    @Test
    public void textAnswerIsPostedStoredShownAndKeptWhenRefetched() throws Exception {
        InsightsActivity activity = openInsights();
        View row = row(activity, 2);
        assertTrue(shown(row, R.id.insightActionFormatText));
        ((EditText) row.findViewById(R.id.editTextFormatQuestionText)).setText("Flowering");
        // The answer is taken from the row's EditText when the button is clicked, so the text must
        // be set first.
        row.findViewById(R.id.buttonFormatQuestionTextButton).performClick();

        // The answer row prefixes the stored answer with "You answered: ".
        assertEquals("You answered: Flowering", awaitAnswer(activity, 2));
        Insight stored = mDataSource.getInsightByInsightID(2).get(0);
        assertEquals("Flowering", stored.getActionAnswer());
        // Answering also sets actionCompleted to the int 1.
        assertEquals(1, stored.getActionCompleted());

        // Expire the cache so the next screen fetches the insights again
        mDataSource.deleteAllNetworkRequestLog();
        InsightsActivity again = openInsights();
        // Exactly one request log entry after the wipe proves the second screen fetched again
        // rather than reading the cache. The stored answer and the shown text are both still
        // "Flowering" after that fetch.
        assertEquals(1, mDataSource.getAllNetworkRequestLog().size());
        assertEquals("Flowering", mDataSource.getInsightByInsightID(2).get(0).getActionAnswer());
        assertEquals("You answered: Flowering", text(row(again, 2), R.id.textViewFormatAnswerText));
    }

    @Test
    public void yesNoAndDateAnswersArePostedAndStored() throws Exception {
        InsightsActivity activity = openInsights();
        // The No button posts the lowercase word "no" as the answer.
        row(activity, 3).findViewById(R.id.buttonFormatQuestionNoButton).performClick();
        assertEquals("You answered: no", awaitAnswer(activity, 3));

        // The calendar button opens a date-picker panel that belongs to the activity, not to the
        // row.
        row(activity, 4).findViewById(R.id.buttonFormatQuestionCalendarButton).performClick();
        View panel = activity.findViewById(R.id.linearLayoutInsightsDatePicker);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // On the default 320x470dp screen the calendar leaves room for the whole submit button
        TestSupport.waitFor(() -> true);
        View submit = activity.findViewById(R.id.buttonInsightsDatePickerButton);
        Rect shownPart = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen. A visible
        // height equal to the full height means none of the button is clipped.
        assertTrue(submit.getGlobalVisibleRect(shownPart));
        assertTrue(submit.getHeight() > 0 && shownPart.height() == submit.getHeight());
        // The user picks 15 September 2024 (CalendarView months are zero-based)
        CalendarView calendar = activity.findViewById(R.id.calendarViewInsights);
        // The date listener is held in the CalendarView's private delegate, so it is fetched by
        // reflection and called as a tap would call it. Month 8 is September because months are
        // zero-based.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, 2024, 8, 15);
        // The toast shows day/month/year with a one-based month and no padding, e.g. 15/9/2024.
        assertEquals("15/9/2024", ShadowToast.getTextOfLatestToast());
        // Submitting hides the panel and posts the date in dd-MM-yyyy form with zero padding, e.g.
        // 15-09-2024, which is the form stored and shown below.
        submit.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        assertEquals("You answered: 15-09-2024", awaitAnswer(activity, 4));
        assertEquals("no", mDataSource.getInsightByInsightID(3).get(0).getActionAnswer());
        assertEquals("15-09-2024", mDataSource.getInsightByInsightID(4).get(0).getActionAnswer());
    }

    @Test
    public void dateConfirmedWithoutAChangeAnswersTheShownDay() throws Exception {
        InsightsActivity activity = openInsights();
        row(activity, 4).findViewById(R.id.buttonFormatQuestionCalendarButton).performClick();
        // getDate gives the shown day in milliseconds. Confirming without a change must answer
        // that day, formatted with the same dd-MM-yyyy pattern in the default time zone.
        long shown = ((CalendarView) activity.findViewById(R.id.calendarViewInsights)).getDate();
        activity.findViewById(R.id.buttonInsightsDatePickerButton).performClick();
        assertEquals("You answered: " + new SimpleDateFormat("dd-MM-yyyy").format(new Date(shown)), awaitAnswer(activity, 4));
    }

    @Test
    public void photoUploadPicksImageVineyardAndCropThenUploads() throws Exception {
        // The upload screen is built directly, with the "insightID" extra the camera button would
        // pass.
        InsightsUploadActivity upload = Robolectric.buildActivity(InsightsUploadActivity.class,
                new Intent().putExtra("insightID", 5)).setup().get();
        ShadowActivity shadow = shadowOf(upload);
        // Before a photo is picked, the placeholder still shows where the user taps
        assertNotNull(((ImageView) upload.findViewById(R.id.imageViewInsightsUploadImage)).getBackground());

        // Pick an image: the picker hands back a content Uri of a small PNG
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed to PNG gives real image bytes. PNG ignores the quality of 100.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/42");
        // The ContentResolver shadow returns these bytes when the app opens the Uri, as a media
        // provider would.
        shadowOf(upload.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        upload.findViewById(R.id.imageViewInsightsUploadImage).performClick();
        // Tapping the image starts a chooser for a result. The test answers it with RESULT_OK and
        // the Uri, as an image picker would.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadow.receiveResult(picker, InsightsUploadActivity.RESULT_OK, new Intent().setData(uri));
        // The vineyard section appears only once an image has been set.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.linearLayoutInsightsUploadVineyard).getVisibility());

        // Pick the vineyard, then one of its crop combinations, in the selection screen
        upload.findViewById(R.id.buttonInsightsUploadSelectVineyard).performClick();
        // pick runs the selection screen, and the select button then shows the chosen name.
        assertEquals("North Slope", pick(shadow));
        assertEquals("North Slope", ((Button) upload.findViewById(R.id.buttonInsightsUploadSelectVineyard)).getText().toString());
        upload.findViewById(R.id.buttonInsightsUploadSelectCombination).performClick();
        assertEquals("SO4 / Pinot Noir / Clone 95", pick(shadow));
        assertEquals("SO4 / Pinot Noir / Clone 95",
                ((Button) upload.findViewById(R.id.buttonInsightsUploadSelectCombination)).getText().toString());

        ((EditText) upload.findViewById(R.id.editTextInsightsUploadComment)).setText("Leaf damage on the west rows");
        // A failed upload hides the progress panel again, so the user can retry
        AlteVanApp app = (AlteVanApp) mContext;
        // The photo endpoint is a public field on AlteVanApp. Appending "/missing" makes the first
        // upload fail; the original value is put back before the retry, so the second attempt
        // reaches the real endpoint.
        String photoUrl = app.mEndPointAPI_insight_feedback_photo;
        app.mEndPointAPI_insight_feedback_photo = photoUrl + "/missing";
        upload.findViewById(R.id.buttonInsightsUploadContinue).performClick();
        View progress = upload.findViewById(R.id.relativeLayoutInsightsUploadProgressPanel);
        // A failed upload is detected by the progress panel returning to GONE, followed by the
        // connection toast.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("Sorry but we could not connect to the Climate Vine server. Please try again.", ShadowToast.getTextOfLatestToast());
        app.mEndPointAPI_insight_feedback_photo = photoUrl;
        upload.findViewById(R.id.buttonInsightsUploadContinue).performClick();
        final TextView title = upload.findViewById(R.id.textViewInsightsUploadProgressTitle);
        // Success is detected by the progress title changing to "Upload Complete", after which the
        // finish button shows.
        TestSupport.waitFor(() -> "Upload Complete".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.buttonInsightsUploadFinish).getVisibility());
    }

    /** Opens the selection screen the upload screen asked for, taps its only row and hands the result back. */
    private static String pick(ShadowActivity uploadShadow) {
        // The selection activity is built from the intent the upload screen recorded, so it sees
        // whatever extras that screen put in.
        Intent request = uploadShadow.getNextStartedActivityForResult().intent;
        InsightsUploadSelectionActivity selection =
                Robolectric.buildActivity(InsightsUploadSelectionActivity.class, request).setup().get();
        ListView list = selection.findViewById(R.id.listViewInsightsUploadSelectionList);
        // The backend data gives exactly one vineyard and one crop combination, so row 0 is the
        // only choice.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String name = text(row, R.id.textViewInsightsUploadSelectionListName);
        list.performItemClick(row, 0, 0);
        // Clicking the item finishes the selection screen. Its result code and intent are then
        // delivered to the upload screen through receiveResult, which plays the part of
        // onActivityResult.
        assertTrue(selection.isFinishing());
        ShadowActivity shadow = shadowOf(selection);
        uploadShadow.receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        return name;
    }
}
