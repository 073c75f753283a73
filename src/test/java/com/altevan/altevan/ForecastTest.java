/*
 * Robolectric tests of the forecast screens, run with a stored account and a second vineyard,
 * "South Ridge", added to the database. The hourly list, daily detail and graph list fill
 * asynchronously, so the tests wait for an adapter or an enabled control. They then compare what
 * is shown with the rows SQLiteDataSource holds for that vineyard. Days are matched by the first
 * ten characters of each row's date text against LocalDate.now().plusDays(n). The last test gives
 * EndPointManager a hand-built 7-day feed whose lists differ in length, and checks that stored
 * hourly and daily rows stop at the shortest list.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altevan.altevan.model.ForecastDaily;
import com.altevan.altevan.model.ForecastHourly;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.ProjectSpecific;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hourly forecast, daily detail and forecast graphs against the backend stand-in, and
 * EndPointManager's shortest-list rule for the 7-day feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {

    private AlteVanApp mApp;
    private SQLiteDataSource mData;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        mApp = (AlteVanApp) RuntimeEnvironment.getApplication();
        // A new email on each run.
        TestSupport.storeAccount(mApp, "forecast" + System.nanoTime() + "@example.com", "hash");
        mData = new SQLiteDataSource(mApp);
        // Sorts after "North Slope", so it is the right arrow's next vineyard; far enough south that
        // the stand-in's winds never drop below 16 mph there
        mData.saveVineyard(new Vineyard(2, -33.9, 18.9, "South Ridge"));
    }

    @Test
    public void hourlyForecastListsSevenDaysCyclesVineyardsAndOpensTheTappedDay() throws Exception {
        // setup creates, starts and resumes the screen, which then loads the forecast of the first
        // vineyard.
        ForecastActivtiy activity = Robolectric.buildActivity(ForecastActivtiy.class).setup().get();
        final ListView list = activity.findViewById(R.id.listviewForecastHourly);
        TextView name = activity.findViewById(R.id.textViewForecastVineyardSelectorName);
        // The test treats an enabled list with an adapter as a finished load.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.isEnabled());
        assertEquals("North Slope", name.getText().toString());
        // The vineyard shown first is id 1, "North Slope".
        checkHourlyList(list, 1);

        // First row: the day header with today's (or the first listed day's) weekday name
        ForecastHourly first = (ForecastHourly) list.getAdapter().getItem(0);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(new SimpleDateFormat("EEEE").format(first.getDateForecast()),
                ((TextView) header.findViewById(R.id.textViewForecastList_Title)).getText().toString());
        ForecastHourly hour = (ForecastHourly) list.getAdapter().getItem(1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(new SimpleDateFormat("HH:mm").format(hour.getDateForecast()),
                ((TextView) row.findViewById(R.id.textViewForecastList_Time)).getText().toString());
        // The stored time key is minus the epoch seconds, which the screens' day ranges look up
        int key = (int) -(hour.getDateForecast().getTime() / 1000);
        // A range from key to key finds exactly this hour; an hour at 3600 epoch seconds, for
        // example, has the key -3600.
        assertEquals(1, mData.getForecastHourlyByVineyardIDAndStartTimeAndEndTime(1, key, key).size());

        // The arrow changes the name at once and reloads the list for vineyard 2, so the test
        // waits for the list to be enabled again.
        activity.findViewById(R.id.imageViewForecastVineyardSelectorRight).performClick();
        assertEquals("South Ridge", name.getText().toString());
        TestSupport.waitFor(list::isEnabled);
        checkHourlyList(list, 2);

        int last = list.getAdapter().getCount() - 1;
        ForecastHourly lastHour = (ForecastHourly) list.getAdapter().getItem(last);
        // Taps the last row, which belongs to the furthest listed day.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        // The detail screen may start after the click returns; peek waits without consuming the
        // intent that the next line takes.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForecastDetailActivity.class.getName(), intent.getComponent().getClassName());
        // DayOfWeek is the number of days from today to the row's date, e.g. 6 for a row six days
        // ahead.
        assertEquals(dayIndex(lastHour), intent.getIntExtra("DayOfWeek", -1));
        // CurrentSelectedVineyard is a position in the vineyard order, not an id: South Ridge, id
        // 2, sits at position 1.
        assertEquals(1, intent.getIntExtra("CurrentSelectedVineyard", -1));
    }

    @Test
    public void detailShowsTheDayOfTheSelectedVineyardAndArrowsCycle() throws Exception {
        // Day 2 of the vineyard at position 0, North Slope, whose daily row 2 checkDetail compares
        // against.
        Intent intent = new Intent(mApp, ForecastDetailActivity.class)
                .putExtra("DayOfWeek", 2).putExtra("CurrentSelectedVineyard", 0);
        ForecastDetailActivity activity = Robolectric.buildActivity(ForecastDetailActivity.class, intent).setup().get();
        View right = activity.findViewById(R.id.imageViewForecastDetailVineyardSelectorRight);
        View left = activity.findViewById(R.id.imageViewForecastDetailVineyardSelectorLeft);
        // The test takes an enabled right arrow as the sign that the day has loaded.
        TestSupport.waitFor(right::isEnabled);
        String sunrise = checkDetail(activity, 1, "North Slope");

        right.performClick();
        TestSupport.waitFor(right::isEnabled);
        // The sunrise differs between the vineyards, which shows the texts were reloaded for South
        // Ridge.
        assertNotEquals(sunrise, checkDetail(activity, 2, "South Ridge"));
        // South Ridge's spray index for that day is expected to read "Ill-advised".
        assertEquals("Ill-advised", text(activity, R.id.textViewForecastDetailSprayIndexDay));

        left.performClick();
        TestSupport.waitFor(right::isEnabled);
        // Going back left shows North Slope again with the same sunrise.
        assertEquals(sunrise, checkDetail(activity, 1, "North Slope"));
    }

    @Test
    public void graphsShowFourDaysOfHeadersAndChartsAndHeaderOpensDetail() throws Exception {
        ForecastGraphActivity activity = Robolectric.buildActivity(ForecastGraphActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listViewForecastGraph);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // Four days of six rows each: a header, then five chart rows.
        assertEquals(24, adapter.getCount());

        Map<String, Integer> stored = hoursByDate(mData.getForecastHourlyByVineyardID(1));
        int daysWithBars = 0;
        for (int day = 0; day < 4; day++) {
            // Day n's header sits at position n × 6, so day 2's header is at 12 and its charts at
            // 13 to 17.
            View header = adapter.getView(day * 6, null, list);
            // The title is the weekday n days from now, followed by the tap hint.
            assertEquals(new SimpleDateFormat("EEEE").format(new Date(new Date().getTime() + day * 86400000L))
                    + " - tap for details", title(header));
            // A header row hides its chart view.
            assertEquals(View.GONE, header.findViewById(R.id.chartForecastGraphList).getVisibility());
            int bars = -1;
            for (int row = 1; row < 6; row++) {
                BarChart chart = adapter.getView(day * 6 + row, null, list).findViewById(R.id.chartForecastGraphList);
                assertEquals(View.VISIBLE, chart.getVisibility());
                // Drawing lays out the x axis: one entry per bar
                chart.layout(0, 0, 600, 300);
                chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
                int count = chart.getXAxis().mEntries.length;
                // All five charts of one day must show the same number of bars.
                assertTrue(bars == -1 || bars == count);
                bars = count;
            }
            if (bars > 0) {
                daysWithBars++;
                // That number equals the hours stored for the vineyard on that date.
                assertEquals(stored.get(LocalDate.now().plusDays(day).toString()), Integer.valueOf(bars));
            }
        }
        // Each of the four days had bars.
        assertEquals(4, daysWithBars);

        // A chart row does nothing; the header of day 1 opens its detail
        list.performItemClick(adapter.getView(7, null, list), 7, 7);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(adapter.getView(6, null, list), 6, 6);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForecastDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The header at position 6 is day 1, for the vineyard at position 0.
        assertEquals(1, intent.getIntExtra("DayOfWeek", -1));
        assertEquals(0, intent.getIntExtra("CurrentSelectedVineyard", -1));
    }

    @Test
    public void forecastFeedStopsHourlyAndDailyRowsAtTheShortestList() throws Exception {
        // Element 0 holds the request details, element 1 the hourly lists and element 2 the daily
        // lists. Each list is comma-separated text.
        StringBuilder feed = new StringBuilder("{\"WeatherForecast\":[{\"RequestedLatLng\":\"51.1,-0.8\"},{");
        for (String key : new String[]{"TimeSteps", "TotalCloud", "ChanceOfRain", "GustSpeed", "Humidity",
                "MaxRainFall", "AvgRainfallRate", "TotalRainFall", "TotalSnowFall", "GroundTemperature",
                "WindSpeed", "WeatherIcon", "WindDirection"}) {
            // Each hourly list has three values, except AirTemperature below, which has two.
            feed.append('"').append(key).append("\":\"3600,7200,10800\",");
        }
        // The AutoText lists have three entries, each ending in "|"; the description stored for
        // the second entry is "B".
        feed.append("\"AirTemperature\":\"1.5,2.5\"},{\"AutoTextDay\":\"A|,B|,C|\",\"AutoTextNight\":\"D|,E|,F|\",");
        for (String key : new String[]{"DayTimeSteps", "DayMaxRainTotal", "NightMaxRainTotal", "DayRainTotal",
                "NightRainTotal", "MaxTemperature", "MinTemperature", "WeatherIconDay", "WeatherIconNight",
                "DryingIndexDay", "DryingIndexNight", "SprayIndexDay", "SprayIndexNight", "SunRise"}) {
            // Each daily list has three values, except SunSet, which has two.
            feed.append('"').append(key).append("\":\"0,86400,172800\",");
        }
        final byte[] body = feed.append("\"SunSet\":\"18:00,18:10\"}]}").toString().getBytes(StandardCharsets.UTF_8);

        // A plain ActivityExtension that is not set up and whose callback does nothing, so the
        // test reads the database instead.
        ActivityExtension callback = Robolectric.buildActivity(ActivityExtension.class).get();
        // The tag 7 is the vineyard id the rows are stored under; TestSupport.serve returns a base
        // URL that answers with body.
        new EndPointManager(mApp, mApp.mRequest_7Day_Feed, callback, "", 7).connectToAPI(TestSupport.serve(body) + "forecast");
        // The log entry "7DayFeed-7" is the cue the test waits for before it reads the rows.
        TestSupport.waitFor(() -> !mData.getNetworkRequestLogByRequest(mApp.mRequest_7Day_Feed + "-7").isEmpty());
        ArrayList<ForecastHourly> hourly = mData.getForecastHourlyByVineyardID(7);
        // Two hourly rows, the length of AirTemperature, even though the other hourly lists had
        // three values.
        assertEquals(2, hourly.size());
        // The second row takes the second value of AirTemperature.
        assertEquals(2.5, hourly.get(1).getTempAir(), 0.0);
        ArrayList<ForecastDaily> daily = mData.getForecastDailyByVineyardID(7);
        // Two daily rows, bounded by the two values of SunSet.
        assertEquals(2, daily.size());
        assertEquals("18:10", daily.get(1).getSunSet());
        assertEquals("B", daily.get(1).getDescriptionDay());
    }

    /**
     * Each listed day is a header then exactly the stored hours of that date for the vineyard;
     * all seven days are listed, none after the seventh.
     */
    private void checkHourlyList(ListView list, int vineyardID) {
        Map<String, Integer> stored = hoursByDate(mData.getForecastHourlyByVineyardID(vineyardID));
        Map<String, Integer> shown = new HashMap<>();
        ListAdapter adapter = list.getAdapter();
        String date = null;
        for (int position = 0; position < adapter.getCount(); position++) {
            ForecastHourly hour = (ForecastHourly) adapter.getItem(position);
            // Header rows are the ones with an empty wind direction; each starts a new date.
            if (hour.getWindDirection().isEmpty()) {
                date = hour.getDateForecastString().substring(0, 10);
                // Each date has only one header.
                assertFalse(shown.containsKey(date));
                shown.put(date, 0);
            } else {
                assertEquals(vineyardID, hour.getVineyardID());
                // An hour row belongs to the vineyard and to the date of the header above it.
                assertEquals(date, hour.getDateForecastString().substring(0, 10));
                shown.put(date, shown.get(date) + 1);
            }
        }
        // Exactly seven dates are listed, and none of them falls seven days from today.
        assertEquals(7, shown.size());
        assertFalse(shown.containsKey(LocalDate.now().plusDays(7).toString()));
        for (Map.Entry<String, Integer> day : shown.entrySet()) {
            // Each listed date shows as many hours as are stored for it.
            assertEquals(stored.get(day.getKey()), day.getValue());
        }
    }

    /** Checks the detail texts against the stored daily row 2 of the vineyard; returns the sunrise text. */
    private String checkDetail(ForecastDetailActivity activity, int vineyardID, String name) {
        // Row index 2 must be the day two days from today.
        ForecastDaily day = mData.getForecastDailyByVineyardID(vineyardID).get(2);
        assertEquals(LocalDate.now().plusDays(2).toString(), day.getDateForecastString().substring(0, 10));
        assertEquals(name, text(activity, R.id.textViewForecastDetailVineyardSelectorName));
        assertEquals(new SimpleDateFormat("EEEE").format(day.getDateForecast()), text(activity, R.id.textViewForecastDetailDay));
        // The summary is ProjectSpecific's short text for the day's weather icon.
        assertEquals(ProjectSpecific.forecastIconShortSummaryFromWeatherIcon(day.getForecastIconDay()),
                text(activity, R.id.textViewForecastDetailOverviewSummary));
        assertEquals(day.getDescriptionDay(), text(activity, R.id.textViewForecastDetailDaySummaryDetail));
        assertEquals("H:" + day.getTempMax() + "°/L:" + day.getTempMin() + "°", text(activity, R.id.textViewForecastDetailOverviewTemp));
        assertEquals(day.getRainfallTotalDay() + "mm", text(activity, R.id.textViewForecastDetailOverviewRainChance));
        assertEquals(day.getRainfallMaxNight() + "mm", text(activity, R.id.textViewForecastDetailRainfallNight));
        // Traffic-light values are shown as ProjectSpecific's text for them.
        assertEquals(ProjectSpecific.convertTrafficLightToText(day.getIndexSprayDay()), text(activity, R.id.textViewForecastDetailSprayIndexDay));
        assertEquals(ProjectSpecific.convertTrafficLightToText(day.getIndexHarvestNight()), text(activity, R.id.textViewForecastDetailHarvestIndexNight));
        assertEquals(day.getSunSet(), text(activity, R.id.textViewForecastDetailSunset));
        String sunrise = text(activity, R.id.textViewForecastDetailSunrise);
        // The sunrise must use two-digit hours and minutes, such as "06:42".
        assertTrue(sunrise.matches("\\d\\d:\\d\\d"));
        assertEquals(day.getSunRise(), sunrise);
        // Returned so that a test can tell the vineyards apart by their sunrise.
        return sunrise;
    }

    private static Map<String, Integer> hoursByDate(ArrayList<ForecastHourly> hours) {
        // Counts hours per date text; merge adds 1 to an existing count or starts a new count at
        // 1.
        Map<String, Integer> counts = new HashMap<>();
        for (ForecastHourly hour : hours) {
            counts.merge(hour.getDateForecastString().substring(0, 10), 1, Integer::sum);
        }
        return counts;
    }

    private static int dayIndex(ForecastHourly hour) {
        // The number of whole days from today to the hour's date: 0 for today, 3 for three days
        // on.
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(hour.getDateForecastString().substring(0, 10)));
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.textViewForecastGraphListTitle)).getText().toString();
    }

    private static String text(ForecastDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
