/*
 * Checks the observations map and its layer picker under Robolectric. The map test waits until the
 * request log holds both the observations request and the all-vineyards request. It then compares
 * the map's markers, each flattened to "title|snippet@lat,lon", with rows read back from SQLite
 * for each layer. pick plays the round trip to ObservationLayerActivity by hand: it presses
 * Layers, builds the picker from the recorded intent, clicks a row or presses back, and feeds the
 * result to the map activity. The picker test checks that a header row does nothing and that a
 * layer row returns its index as "ViewMode".
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.altevan.altevan.model.AllVineyards;
import com.altevan.altevan.model.Observation;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The observations map and its layer picker. */
@RunWith(RobolectricTestRunner.class)
public class ObservationTest {

    // Picker rows: 0 Radar header, 10 air temperature (8), 11 Today header, 14 sunshine today (11),
    // 16 your vineyards (12), 17 all vineyards (13)
    private static final int BACK = -1;

    @Test
    public void mapShowsTheChosenLayer() throws Exception {
        TestSupport.startBackend();
        // registerVineyard returns the latitude and longitude it registered; they are checked in
        // the all-vineyards layer at the end.
        double[] registered = EndPointManagerTest.registerVineyard();
        AlteVanApp app = (AlteVanApp) RuntimeEnvironment.getApplication();
        TestSupport.storeAccount(app, "map" + System.nanoTime() + "@example.com", "hash");
        final SQLiteDataSource data = new SQLiteDataSource(app);
        ObservationActivity activity = Robolectric.buildActivity(ObservationActivity.class).setup().get();
        // The log keys are the request names with "-0" appended. The wait ends only when both
        // requests have been logged, so the stations and vineyards are stored before any marker is
        // compared.
        final String observed = app.mRequest_Observations + "-0";
        final String vineyards = app.mRequest_AllVineyards + "-0";
        TestSupport.waitFor(() -> data.getNetworkRequestLogByRequest(observed).size() > 0
                && data.getNetworkRequestLogByRequest(vineyards).size() > 0);

        // Opens on air temperature: one marker per station, the value as its snippet
        List<Observation> stations = data.getAllObservation();
        assertFalse(stations.isEmpty());
        List<String> expected = new ArrayList<>();
        for (Observation station : stations) {
            // In the air temperature layer the snippet is the value followed by a degree sign; for
            // example, a station reading 12.5 gives "Name|12.5°@lat,lon".
            expected.add(station.getStationName() + "|" + station.getNowTempAir() + "\u00b0@" + station.getLat() + "," + station.getLon());
        }
        assertEquals("Air temperature", layerName(activity));
        assertEquals(expected, markers(activity));

        // Back in the picker keeps the layer
        pick(activity, BACK);
        // Back returns no "ViewMode", and the map keeps its current layer and markers.
        assertEquals("Air temperature", layerName(activity));
        assertEquals(expected, markers(activity));

        // Sunshine today shows the daily figure, which differs from the last hour's somewhere
        pick(activity, 14);
        assertEquals("Sunshine duration", layerName(activity));
        expected.clear();
        boolean differs = false;
        for (Observation station : stations) {
            expected.add(station.getStationName() + "|" + station.getTodaySunshineDuration() + "@" + station.getLat() + "," + station.getLon());
            // differs becomes true if any station's daily figure differs from its hourly one.
            // Without such a station the check could not tell which field the layer shows.
            differs |= !station.getTodaySunshineDuration().equals(station.getNowSunshineDuration());
        }
        assertEquals(expected, markers(activity));
        assertTrue("today's sunshine stored, not the last hour's", differs);

        pick(activity, 16);
        assertEquals("Your vineyards", layerName(activity));
        // Your vineyards gives one marker per stored vineyard, titled with its name and with no
        // snippet, hence "null".
        assertEquals("[North Slope|null@51.1,-0.8]", markers(activity).toString());

        pick(activity, 17);
        assertEquals("All vineyards", layerName(activity));
        expected.clear();
        for (AllVineyards vineyard : data.getAllAllVineyard()) {
            // All-vineyards markers have neither title nor snippet, and they must match
            // getAllAllVineyard in the same order.
            expected.add("null|null@" + vineyard.getLat() + "," + vineyard.getLon());
        }
        assertEquals(expected, markers(activity));
        // The list must include the vineyard registered at the start of the test.
        assertTrue(expected.contains("null|null@" + registered[0] + "," + registered[1]));
    }

    @Test
    public void pickerHeaderDoesNothingAndALayerReturnsItsIndex() {
        ObservationLayerActivity picker = Robolectric.buildActivity(ObservationLayerActivity.class).setup().get();
        // Row 11 is the Today header: clicking it leaves the picker open and sets no result
        // intent.
        click(picker, 11);
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());

        click(picker, 10);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Row 10 returns 8, because header rows take list positions that are not layer indexes.
        assertEquals(8, shadowOf(picker).getResultIntent().getIntExtra("ViewMode", -1));
    }

    /** Opens the picker from the Layers button, taps the row (or Back) and hands its result to the map. */
    private static void pick(ObservationActivity activity, int row) {
        activity.findViewById(R.id.buttonObservationLayers).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ObservationLayerActivity.class.getName(), started.getComponent().getClassName());
        ObservationLayerActivity picker = Robolectric.buildActivity(ObservationLayerActivity.class, started).setup().get();
        if (row == BACK) {
            picker.onBackPressed();
        } else {
            click(picker, row);
        }
        ShadowActivity result = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent, or their absence after back, go to the map as
        // onActivityResult would receive them.
        shadowOf(activity).receiveResult(started, result.getResultCode(), result.getResultIntent());
    }

    private static void click(ObservationLayerActivity picker, int row) {
        ListView list = picker.findViewById(R.id.listViewObservationLayers);
        // performItemClick needs a view, so one is bound for that position. The row number is
        // passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static String layerName(ObservationActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewObservationLayerName)).getText().toString();
    }

    /** The map's markers as "title|snippet@lat,lon"; the stand-in keeps them package-private. */
    @SuppressWarnings("unchecked")
    private static List<String> markers(ObservationActivity activity) throws Exception {
        // The fragment's map is reached through getMapAsync; its callback must have run by the
        // invoke below, or map[0] is still null.
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.observationMap);
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        // getMarkersToDraw is not public, so it is looked up as a declared method and made
        // accessible.
        Method getMarkers = GoogleMap.class.getDeclaredMethod("getMarkersToDraw");
        getMarkers.setAccessible(true);
        List<String> markers = new ArrayList<>();
        for (Marker marker : (List<Marker>) getMarkers.invoke(map[0])) {
            markers.add(marker.getTitle() + "|" + marker.getSnippet() + "@" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return markers;
    }
}
