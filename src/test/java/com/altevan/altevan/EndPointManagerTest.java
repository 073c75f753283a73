/*
 * Exercises EndPointManager under Robolectric against the running backend, with a Recorder
 * activity as the callback target. Each fetch builds an EndPointManager from a request name held
 * by AlteVanApp, an empty string and a tag, starts it, then polls until the Recorder has logged
 * exactly one more callback. Recorder counts the request's stored rows at the moment it is called,
 * so the assertions show that each feed is written to SQLiteDataSource before the callback fires.
 * The cache test reads the NetworkRequestLog entry kept per request and tag, and the insight test
 * serves an edited feed to check how map coordinates are read.
 */
package com.altevan.altevan;

import com.altevan.altevan.model.AllVineyards;
import com.altevan.altevan.model.Insight;
import com.altevan.altevan.model.NetworkRequestLog;
import com.altevan.altevan.model.Observation;
import com.altevan.altevan.model.SeasonFrostDay;
import com.altevan.altevan.model.SeasonGrowingDegreeDay;
import com.altevan.altevan.model.SeasonRainfallDay;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.EndPointManager;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feeds EndPointManager stores, its callback afterwards, and the 20-minute cache. */
@RunWith(RobolectricTestRunner.class)
public class EndPointManagerTest {

    /**
     * Loopback port 1, which the tests expect to refuse the connection. It proves that a cached
     * answer never touches the network, and it produces the download error text for an uncached
     * tag.
     */
    private static final String FAILING_URL = "http://127.0.0.1:1/nothing";

    private AlteVanApp mApp;
    private SQLiteDataSource mData;
    private Recorder mRecorder;

    /** Records each callback with the rows its feed had stored at that moment. */
    public static class Recorder extends ActivityExtension {
        /**
         * Each entry is "request rowCount data", in callback order; fetch polls the list's size to
         * learn that a callback arrived.
         */
        final List<String> mCalls = new ArrayList<>();

        @Override
        public void callback(String request, String data) {
            // The row count is taken here, inside the callback, so it reflects only what was
            // stored before EndPointManager called back. Trimming the data lets the suffix checks
            // ignore trailing whitespace.
            mCalls.add(request + " " + rows(request) + " " + data.trim());
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Request names must be this object's own fields, since rows and EndPointManager compare
        // them with ==.
        mApp = (AlteVanApp) RuntimeEnvironment.getApplication();
        mData = new SQLiteDataSource(mApp);
        // setup drives the activity through its lifecycle, so EndPointManager calls back into a
        // live activity.
        mRecorder = Robolectric.buildActivity(Recorder.class).setup().get();
    }

    @Test
    public void observationsAndAllVineyardsAreStoredBeforeTheCallback() throws Exception {
        // Registers a vineyard at a fresh place, so the vineyards feed can be searched for it
        // afterwards.
        double[] place = registerVineyard();
        // The two fetches run one after the other, each waiting for its own callback, so the
        // observations call is entry 0 and the vineyards call is entry 1.
        fetch(mApp.mRequest_Observations, mApp.mEndPointAPI_observations, 0);
        fetch(mApp.mRequest_AllVineyards, mApp.mEndPointAPI_all_vineyards, 0);

        // Element 0 of the feed holds the request details, not a station
        JSONArray feed = new JSONObject(EndPointManager.downloadUrl(mApp.mEndPointAPI_observations))
                .getJSONArray("ObservationalFeed");
        List<Observation> stations = mData.getAllObservation();
        // One station is stored per feed element after the first, in feed order: feed element i
        // matches stored station i - 1.
        assertEquals(feed.length() - 1, stations.size());
        for (int i = 1; i < feed.length(); i++) {
            assertEquals(feed.getJSONObject(i).getString("StationName"), stations.get(i - 1).getStationName());
        }
        // The row count recorded at callback time equals the final count, so every station was
        // saved before the callback.
        assertCall(0, mApp.mRequest_Observations, stations.size());

        List<AllVineyards> vineyards = mData.getAllAllVineyard();
        assertCall(1, mApp.mRequest_AllVineyards, vineyards.size());
        boolean found = false;
        for (AllVineyards vineyard : vineyards) {
            // Compared with ==, so the stored coordinates must equal the registered doubles
            // exactly.
            found |= vineyard.getLat() == place[0] && vineyard.getLon() == place[1];
        }
        assertTrue("registered vineyard stored", found);
    }

    @Test
    public void seasonFeedsAreStoredForTheVineyardBeforeTheCallback() throws Exception {
        // The season endpoints are not among AlteVanApp's fields, so they are built here from the
        // same api_base_url setting.
        String base = mApp.getString(R.string.api_base_url);
        String where = "?Lat=51.1&Lon=-0.8";
        // The tag 7 becomes the vineyard id of the stored season rows, which are read back by id 7
        // below.
        fetch(mApp.mRequest_Season_Rainfall_Data, base + "season/rainfall" + where, 7);
        fetch(mApp.mRequest_Season_Frost_Data, base + "season/frost" + where, 7);
        fetch(mApp.mRequest_Season_Growing_Degree_Data, base + "season/growing-degree-days" + where, 7);
        // Each season table held exactly one row when its callback ran.
        assertCall(0, mApp.mRequest_Season_Rainfall_Data, 1);
        assertCall(1, mApp.mRequest_Season_Frost_Data, 1);
        assertCall(2, mApp.mRequest_Season_Growing_Degree_Data, 1);

        // The expected figures come from downloading the same URLs again and reading feed element
        // 1.
        JSONObject rain = figures(base + "season/rainfall" + where);
        JSONObject frost = figures(base + "season/frost" + where);
        JSONObject growing = figures(base + "season/growing-degree-days" + where);
        SeasonRainfallDay rainDay = mData.getSeasonRainfallDayByVineyardID(7).get(0);
        assertEquals(rain.getInt("CumulativeRainfall"), rainDay.getCumulative());
        // The row keeps the coordinates of the query string, 51.1 and -0.8.
        assertEquals(51.1, rainDay.getLat(), 1e-9);
        assertEquals(-0.8, rainDay.getLon(), 1e-9);
        SeasonFrostDay frostDay = mData.getSeasonFrostDayByVineyardID(7).get(0);
        assertEquals(frost.getInt("NoOfFrostDaysNow"), frostDay.getNow());
        assertEquals(frost.getInt("NoOfFrostDaysLastYear"), frostDay.getLastYear());
        assertEquals(frost.getInt("NoOfFrostDaysAverage"), frostDay.getAverage());
        SeasonGrowingDegreeDay degreeDay = mData.getSeasonGrowingDegreeDayByVineyardID(7).get(0);
        assertEquals(growing.getInt("GrowingDegreeDaysNow"), degreeDay.getNow());
        assertEquals(growing.getInt("GrowingDegreeDaysLastYear"), degreeDay.getLastYear());
        assertEquals(growing.getInt("GrowingDegreeDaysAverage"), degreeDay.getAverage());
    }

    @Test
    public void aRequestIsCachedForTwentyMinutesPerRequestAndTag() throws Exception {
        String request = mApp.mRequest_Reports;
        fetch(request, mApp.mEndPointAPI_reports, 0);
        // The first request goes to the server, so its data is the response and not the cache
        // notice.
        assertFalse(mRecorder.mCalls.get(0).endsWith("cached data available"));
        // The log key is the request, a dash and the tag, here "Reports-0"; its date is the moment
        // the cached entry expires.
        long expiry = mData.getNetworkRequestLogByRequest(request + "-0").get(0).getDate().getTime();
        // The expected expiry is now plus 1,200,000 ms (20 × 60 × 1000), with a minute's tolerance
        // for the time the fetch took.
        assertEquals(System.currentTimeMillis() + 20 * 60 * 1000, expiry, 60 * 1000);

        // Within the 20 minutes: answered at once, a failing URL is never called
        new EndPointManager(mApp, request, mRecorder, "", 0).connectToAPI(FAILING_URL);
        // Checked without waiting, so the cached answer must reach the callback before
        // connectToAPI returns.
        assertEquals(2, mRecorder.mCalls.size());
        assertTrue(mRecorder.mCalls.get(1).endsWith(" cached data available"));

        // Another tag has its own entry, so it does call the (failing) URL
        fetch(request, FAILING_URL, 1);
        // The uncached tag 1 goes to the network, and the failure arrives as this text in the
        // callback data.
        assertTrue(mRecorder.mCalls.get(2).endsWith("Unable to retrieve web page. URL may be invalid."));
        // A failed fetch is not cached, so the next call asks again
        assertTrue(mData.getNetworkRequestLogByRequest(request + "-1").isEmpty());

        // After the entry's expiry the server is asked again
        mData.deleteAllNetworkRequestLog();
        // A time one minute ago, written as text, so the saved entry is already past its expiry.
        String past = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        mData.saveNetworkRequestLog(new NetworkRequestLog(request + "-0", past));
        fetch(request, mApp.mEndPointAPI_reports, 0);
        // The reports response text shows a real download took place and not the cache notice.
        assertTrue(mRecorder.mCalls.get(3).contains("PDFReports"));
    }

    @Test
    public void insightMapCoordinatesAndFormatAreStoredAsSent() throws Exception {
        // The insights feed is downloaded, its first two Action objects are edited, and the edited
        // body is served through TestSupport.serve, whose returned base is followed by "insights".
        JSONObject feed = new JSONObject(EndPointManager.downloadUrl(mApp.mEndPointAPI_insights));
        JSONObject first = feed.getJSONArray("Insights").getJSONObject(0);
        JSONObject second = feed.getJSONArray("Insights").getJSONObject(1);
        // The first insight gets a latitude with no comma and a map format; the second gets a
        // latitude followed by a comma with nothing after it.
        first.getJSONObject("Action").put("MapFocusCoords", "51.5").put("MapFormat", "Satellite");
        second.getJSONObject("Action").put("MapFocusCoords", "52.5,");
        fetch(mApp.mRequest_Insights, TestSupport.serve(feed.toString().getBytes("UTF-8")) + "insights", 0);
        // A missing longitude is read as 0.0; text without a comma falls back to 0.0, 0.0
        Insight stored = mData.getInsightByInsightID(first.getInt("Id")).get(0);
        assertEquals(0.0, stored.getActionMapLat(), 0.0);
        assertEquals(0.0, stored.getActionMapLon(), 0.0);
        assertEquals("Satellite", stored.getActionMapFormat());
        stored = mData.getInsightByInsightID(second.getInt("Id")).get(0);
        assertEquals(52.5, stored.getActionMapLat(), 0.0);
        assertEquals(0.0, stored.getActionMapLon(), 0.0);
    }

    private void fetch(String request, String url, int tag) throws Exception {
        // Counted before the request starts, so a callback that arrives at once is not missed.
        // With two calls already recorded, the wait ends at three.
        final int calls = mRecorder.mCalls.size() + 1;
        new EndPointManager(mApp, request, mRecorder, "", tag).connectToAPI(url);
        TestSupport.waitFor(() -> mRecorder.mCalls.size() == calls);
    }

    /** The i-th callback came for the request, with the given rows already stored, and a JSON body. */
    private void assertCall(int i, String request, int rows) {
        String call = mRecorder.mCalls.get(i);
        // The prefix holds the request, the row count at callback time and the opening brace of a
        // JSON body.
        assertTrue(call, call.startsWith(request + " " + rows + " {"));
    }

    private static JSONObject figures(String url) throws Exception {
        // Element 1 holds the figures; element 0 describes the request.
        return new JSONObject(EndPointManager.downloadUrl(url)).getJSONArray("ObservationalFeed").getJSONObject(1);
    }

    /** Rows stored for the feed of the request. */
    static int rows(String request) {
        AlteVanApp app = (AlteVanApp) RuntimeEnvironment.getApplication();
        SQLiteDataSource data = new SQLiteDataSource(app);
        // Compared with ==, as EndPointManager does, so only AlteVanApp's own fields match. Any
        // other request, Reports included, counts report rows.
        if (request == app.mRequest_Observations) {
            return data.getAllObservation().size();
        } else if (request == app.mRequest_AllVineyards) {
            return data.getAllAllVineyard().size();
        } else if (request == app.mRequest_Season_Rainfall_Data) {
            return data.getAllSeasonRainfallDay().size();
        } else if (request == app.mRequest_Season_Frost_Data) {
            return data.getAllFrostDay().size();
        } else if (request == app.mRequest_Season_Growing_Degree_Data) {
            return data.getAllGrowingDegreeDay().size();
        }
        return data.getAllReport().size();
    }

    /** Registers an account with the backend with one vineyard at a new place; returns {lat, lon}. */
    static double[] registerVineyard() throws Exception {
        long unique = System.nanoTime();
        // Latitude lands between 49.0 and 49.9972 and longitude between -3.0 and -2.2082. For
        // example, unique = 20000 gives 20000 % 9973 = 54 and 20000 % 7919 = 4162, so the place is
        // 49.0054, -2.5838.
        double[] place = {49.0 + unique % 9973 / 10000.0, -3.0 + unique % 7919 / 10000.0};
        JSONObject vineyard = new JSONObject().put("vineyard",
                new JSONObject().put("name", "Test " + unique).put("lat", place[0]).put("lon", place[1]));
        // The email carries the same unique number, so every run registers a new account.
        JSONObject payload = new JSONObject().put("request", "register").put("email", unique + "@obs.example")
                .put("vineyards", new JSONArray().put(vineyard));
        AlteVanApp app = (AlteVanApp) RuntimeEnvironment.getApplication();
        HttpURLConnection conn = (HttpURLConnection) new URL(app.mEndPointAPI_register_user).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            // The body is the payload wrapped in an outer "payload" object, sent as UTF-8 JSON.
            out.write(new JSONObject().put("payload", payload).toString().getBytes("UTF-8"));
        }
        // Reading the response code completes the exchange after the body stream has closed; any
        // code but 200 fails the test.
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
        return place;
    }
}
