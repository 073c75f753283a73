/*
 * Walks the setup screens from Setup_0 to Setup_7a as a user would, and checks what ends up in
 * SQLite, in the backend's vineyard list and in the started intents. Each step uses click, which
 * taps a button and returns the intent that tap started (null if none), and start, which builds
 * the next screen from that intent. Results from screens started for a result are handed back with
 * receiveResult. Setup_2a and Setup_3a are kept as controllers, so reshow can bring them back to
 * the front and read their lists again after a child screen finishes. Other tests check each
 * screen's validation toasts, the three-vineyard limit, the location permission flow and the edit
 * path that loads stored values.
 */
package com.altevan.altevan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.altevan.altevan.model.User;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.Encryption;
import com.altevan.altevan.supportmethods.SQLiteDataSource;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account setup and edit, against the backend stand-in, and the Setup rules. */
@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {

    /**
     * The profile fields in the order Setup_1 validates them. profileReportsTheFirstEmptyField
     * fills them one at a time in this order, so it must match the order of its toasts.
     */
    private static final int[] PROFILE = {R.id.editTextSetup1FirstName, R.id.editTextSetup1LastName,
            R.id.editTextSetup1BusinessName, R.id.editTextSetup1BusinessPosition,
            R.id.editTextSetup1BusinessTelephone};

    private Application mApp;
    private SQLiteDataSource mData;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // A new data source per test reads the application's database, where each screen writes.
        mData = new SQLiteDataSource(mApp);
    }

    @Test
    public void setupStoresAndRegistersTheAccountThenOpensLogin() throws Exception {
        TestSupport.startBackend();
        String email = "ann" + System.nanoTime() + "@vines.example";
        // Setup_0 is built with a null intent, so Robolectric supplies a default one; its continue
        // intent then starts Setup_1.
        Setup_1_Activity s1 = start(Setup_1_Activity.class, click(start(Setup_0_Activity.class, null), R.id.buttonSetup0Continue));
        String[] profile = {"Ann", "Vine", "Hill Farm", "Owner", "01234 567890"};
        for (int i = 0; i < PROFILE.length; i++) {
            type(s1, PROFILE[i], profile[i]);
        }
        // Setup_2a is kept as a controller, because it is brought back to the front after Setup_2b
        // finishes.
        ActivityController<Setup_2a_Activity> c2a = Robolectric.buildActivity(Setup_2a_Activity.class,
                click(s1, R.id.buttonSetup1Continue)).setup();

        // Setup_2b: a name, the device location by GPS, then a location picked on the map.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        placeDevice();
        Setup_2b_Activity s2b = start(Setup_2b_Activity.class, click(c2a.get(), R.id.buttonSetup2aAddNewVineyard));
        type(s2b, R.id.editTextSetup2bVineyardName, "Chalk Hill");
        s2b.findViewById(R.id.buttonSetup2bGPS).performClick();
        // The GPS button reports the 51.25, -0.75 set by placeDevice.
        assertEquals("Selected location:\nLat:51.25 Lon:-0.75", text(s2b, R.id.textViewSetup2bSelectedLocation));

        Intent toMap = click(s2b, R.id.buttonSetup2bMap);
        Setup_2c_Activity s2c = start(Setup_2c_Activity.class, toMap);
        // The latitude differs between runs. For example, a nanoTime ending in 12345 gives
        // 50.012345, so backendHasVineyardAt finds this run's vineyard and not one from an earlier
        // run.
        final double lat = 50 + (System.nanoTime() % 100000) / 1e6;
        ((SupportMapFragment) s2c.getSupportFragmentManager().findFragmentById(R.id.setup2cMap))
                .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, 1.5))));
        // Continue returns the map camera's target as the "latitude" and "longitude" extras, which
        // is why the camera is moved first.
        s2c.findViewById(R.id.buttonSetup2cContinue).performClick();
        assertTrue(s2c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s2c).getResultCode());
        Intent picked = shadowOf(s2c).getResultIntent();
        assertEquals(lat, picked.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(1.5, picked.getDoubleExtra("longitude", 0), 1e-9);
        // Setup_2b gets the picked location as if the map screen had returned it. Continue then
        // saves the vineyard and finishes.
        shadowOf(s2b).receiveResult(toMap, Activity.RESULT_OK, picked);
        s2b.findViewById(R.id.buttonSetup2bContinue).performClick();
        assertTrue(s2b.isFinishing());

        // Back in Setup_2a, then the crop of the new vineyard in Setup_3a/3b.
        assertEquals(1, reshow(c2a, R.id.listViewSetup2aVineyards).getCount());
        ActivityController<Setup_3a_Activity> c3a = Robolectric.buildActivity(Setup_3a_Activity.class,
                click(c2a.get(), R.id.buttonSetup2Continue)).setup();
        ListView crops = (ListView) c3a.get().findViewById(R.id.listViewSetup3aVineyardCrops);
        // Tapping the vineyard's row starts Setup_3b for its crop.
        crops.performItemClick(crops.getAdapter().getView(0, null, crops), 0, 0);
        Setup_3b_Activity s3b = start(Setup_3b_Activity.class, shadowOf(c3a.get()).getNextStartedActivity());
        type(s3b, R.id.editTextSetup3bVariety, "Pinot Noir");
        type(s3b, R.id.editTextSetup3bRootstock, "SO4");
        type(s3b, R.id.editTextSetup3bClone, "Clone 95");
        s3b.findViewById(R.id.buttonSetup3bContinue).performClick();
        assertTrue(s3b.isFinishing());
        // After one crop is added the list has two rows, one more than the crops saved.
        assertEquals(2, reshow(c3a, R.id.listViewSetup3aVineyardCrops).getCount());

        Setup_4a_Activity s4a = start(Setup_4a_Activity.class, click(c3a.get(), R.id.buttonSetup3aContinue));
        ((Switch) s4a.findViewById(R.id.switchSetup4aForecast)).setChecked(true);
        ((Switch) s4a.findViewById(R.id.switchSetup4aLightning)).setChecked(false);
        ((Switch) s4a.findViewById(R.id.switchSetup4aInsights)).setChecked(true);
        Setup_5a_Activity s5a = start(Setup_5a_Activity.class, click(s4a, R.id.buttonSetup4aContinue));
        // By the time Setup_5a starts, the switch states are stored as the strings "true" and
        // "false" under their preference keys.
        assertEquals("true", mData.getPreferencesByKey("ForecastAlerts").get(0).getValue());
        assertEquals("false", mData.getPreferencesByKey("LightningAlerts").get(0).getValue());
        assertEquals("true", mData.getPreferencesByKey("InsightAlerts").get(0).getValue());

        // Spaces typed around the email are not stored
        Setup_7a_Activity s7a = start(Setup_7a_Activity.class, register(s5a, " " + email + " ", "secret1"));
        // Setup_7a's continue intent goes to login.
        assertLogin(click(s7a, R.id.buttonSetup7aContinue));

        User user = mData.getAllUser().get(0);
        // Every profile field typed in Setup_1 reaches the stored user unchanged.
        assertEquals("Ann Vine Hill Farm Owner 01234 567890", user.getFirstName() + " " + user.getLastName()
                + " " + user.getBusinessName() + " " + user.getBusinessPosition() + " " + user.getBusinessTelephone());
        assertEquals(email, user.getEmail());
        // The password is stored as the HMAC of the typed text, not as typed.
        assertEquals(Encryption.getHmac("secret1"), user.getPassword());
        Vineyard vineyard = mData.getAllVineyard().get(0);
        assertEquals("Chalk Hill", vineyard.getName());
        assertEquals(lat, vineyard.getLat(), 1e-9);
        assertEquals(1.5, vineyard.getLon(), 1e-9);
        VineyardCrop crop = mData.getVineyardCropByVineyardID(vineyard.getID()).get(0);
        assertEquals("Pinot Noir SO4 Clone 95", crop.getVariety() + " " + crop.getRootstock() + " " + crop.getClone());
        // The vineyard is found on the backend by its per-run latitude.
        assertTrue("the backend holds the vineyard", backendHasVineyardAt(lat));
    }

    @Test
    public void editAccountSendsUpdateAndRestartsAtLogin() throws Exception {
        TestSupport.startBackend();
        String email = "edit" + System.nanoTime() + "@vines.example";
        // The stored account supplies the values Setup_1 and Setup_5a show below.
        TestSupport.storeAccount(mApp, email, Encryption.getHmac("secret1"));
        Setup_6a_Activity first = start(Setup_6a_Activity.class, null);
        // Started with no extras, Setup_6a sends the stored account, starts Setup_7a once the
        // backend answers, and finishes.
        assertEquals(Setup_7a_Activity.class.getName(), awaitStart(first).getComponent().getClassName());
        TestSupport.waitFor(first::isFinishing);

        // With EditFlag set, Setup_1 fills its fields from the stored user.
        Setup_1_Activity s1 = start(Setup_1_Activity.class, new Intent(mApp, Setup_1_Activity.class).putExtra("EditFlag", true));
        assertEquals("Ann", text(s1, R.id.editTextSetup1FirstName));
        type(s1, R.id.editTextSetup1FirstName, "Anna");
        Intent next = click(s1, R.id.buttonSetup1Continue);
        next = click(start(Setup_2a_Activity.class, next), R.id.buttonSetup2Continue);
        next = click(start(Setup_3a_Activity.class, next), R.id.buttonSetup3aContinue);
        Setup_5a_Activity s5a = start(Setup_5a_Activity.class, click(start(Setup_4a_Activity.class, next), R.id.buttonSetup4aContinue));
        assertEquals(email, text(s5a, R.id.editTextSetup5aEmail));

        // On the edit path, Setup_6a starts login directly instead of Setup_7a.
        assertLogin(register(s5a, email, "secret2"));
        User user = mData.getAllUser().get(0);
        assertEquals("Anna", user.getFirstName());
        // The edit replaces both the name and the password hash of the stored user.
        assertEquals(Encryption.getHmac("secret2"), user.getPassword());
    }

    @Test
    public void mapAsksForLocationAndCentresOnTheDeviceOnceGranted() throws Exception {
        placeDevice();
        Setup_2c_Activity s2c = start(Setup_2c_Activity.class, null);
        // The map screen requests the permission on its own. The test grants it and calls
        // onRequestPermissionsResult with the recorded request code, as the system would.
        TestSupport.waitFor(() -> shadowOf(s2c).getLastRequestedPermission() != null);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        s2c.onRequestPermissionsResult(shadowOf(s2c).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        LatLng[] centre = new LatLng[1];
        ((SupportMapFragment) s2c.getSupportFragmentManager().findFragmentById(R.id.setup2cMap))
                .getMapAsync(map -> centre[0] = map.getCameraPosition().target);
        // Once the permission is granted, the camera centres on the location set by placeDevice.
        assertEquals(51.25, centre[0].latitude, 1e-9);
        assertEquals(-0.75, centre[0].longitude, 1e-9);
    }

    @Test
    public void profileReportsTheFirstEmptyField() {
        String[] toasts = {"Please enter a first name", "Please enter a last name", "Please enter a business name",
                "Please enter a business position", "Please enter a telephone number"};
        Setup_1_Activity s1 = start(Setup_1_Activity.class, null);
        for (int i = 0; i < PROFILE.length; i++) {
            // Each pass clicks continue while field i and those after it are still empty. The
            // click must start nothing and show the toast for field i, and only then is field i
            // filled.
            assertNull(click(s1, R.id.buttonSetup1Continue));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(s1, PROFILE[i], "x");
        }
        assertEquals(Setup_2a_Activity.class.getName(), click(s1, R.id.buttonSetup1Continue).getComponent().getClassName());
    }

    @Test
    public void vineyardsNumberOneToThreeAndEachNeedsACrop() {
        // With no vineyards, Setup_2a refuses to continue.
        assertNull(click(start(Setup_2a_Activity.class, null), R.id.buttonSetup2Continue));
        assertEquals("Please add at least 1 vineyard.", ShadowToast.getTextOfLatestToast());
        mData.saveVineyard(new Vineyard(1, 51.1, -0.8, "North Slope"));
        mData.saveVineyard(new Vineyard(2, 51.2, -0.9, "South Slope"));
        // With two vineyards another can still be added; once a third is saved, the add button
        // starts nothing.
        assertEquals(Setup_2b_Activity.class.getName(),
                click(start(Setup_2a_Activity.class, null), R.id.buttonSetup2aAddNewVineyard).getComponent().getClassName());
        mData.saveVineyard(new Vineyard(3, 51.3, -1.0, "West Slope"));
        assertNull(click(start(Setup_2a_Activity.class, null), R.id.buttonSetup2aAddNewVineyard));
        assertEquals("You can only add up to three vineyards at a time.", ShadowToast.getTextOfLatestToast());

        mData.saveVineyardCrop(new VineyardCrop(11, 1, "Clone 95", "SO4", "Pinot Noir"));
        mData.saveVineyardCrop(new VineyardCrop(12, 2, "Clone 76", "SO4", "Chardonnay"));
        // The crops cover vineyards 1 and 2 only, so continuing fails until crop 13 is saved for
        // vineyard 3.
        assertNull(click(start(Setup_3a_Activity.class, null), R.id.buttonSetup3aContinue));
        // The expected toast includes its trailing space, so the strings must match exactly.
        assertEquals("Please add at least 1 crop combination to each vineyard before continuing. ",
                ShadowToast.getTextOfLatestToast());
        mData.saveVineyardCrop(new VineyardCrop(13, 3, "Clone 1", "110R", "Bacchus"));
        assertEquals(Setup_4a_Activity.class.getName(),
                click(start(Setup_3a_Activity.class, null), R.id.buttonSetup3aContinue).getComponent().getClassName());
    }

    @Test
    public void accountStepRefusesBadInputARegisteredEmailAndNoNetwork() throws Exception {
        TestSupport.startBackend();
        String email = "twice" + System.nanoTime() + "@vines.example";
        // The first registration of this address succeeds and reaches Setup_7a. Repeating it makes
        // Setup_6a finish with Status 1, and repeating it with no active network gives Status 2.
        TestSupport.storeAccount(mApp, email, "");
        Setup_5a_Activity s5a = start(Setup_5a_Activity.class, null);
        type(s5a, R.id.editTextSetup5aEmail, "ann@vines");
        // "ann@vines" is refused as an address, and nothing is started.
        assertNull(click(s5a, R.id.buttonSetup5aContinue));
        assertEquals("Please enter a valid address", ShadowToast.getTextOfLatestToast());
        type(s5a, R.id.editTextSetup5aEmail, email);
        type(s5a, R.id.editTextSetup5aPassword1, "secret1");
        type(s5a, R.id.editTextSetup5aPassword2, "secret2");
        assertNull(click(s5a, R.id.buttonSetup5aContinue));
        assertEquals("Please check your passwords match", ShadowToast.getTextOfLatestToast());

        assertEquals(Setup_7a_Activity.class.getName(), register(s5a, email, "secret1").getComponent().getClassName());
        assertStatusBack(s5a, 1, "We failed to create an account with that username and password. Please check if this account is already registered.");
        // With a null active network, the app sees no connection.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertStatusBack(s5a, 2, "We failed to connect to Orchard Sky servers. Please try again.");
    }

    /** Continues from Setup_5a and runs Setup_6a until it finishes with a status, which goes back to Setup_5a. */
    private void assertStatusBack(Setup_5a_Activity s5a, int status, String toast) throws Exception {
        Intent to6a = click(s5a, R.id.buttonSetup5aContinue);
        Setup_6a_Activity s6a = start(Setup_6a_Activity.class, to6a);
        // On failure Setup_6a finishes instead of starting a screen. Its "Status" extra chooses
        // the toast that Setup_5a shows once the result is delivered.
        TestSupport.waitFor(s6a::isFinishing);
        assertNull(shadowOf(s6a).getNextStartedActivity());
        Intent result = shadowOf(s6a).getResultIntent();
        assertEquals(status, result.getIntExtra("Status", 0));
        shadowOf(s5a).receiveResult(to6a, shadowOf(s6a).getResultCode(), result);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Types the account in Setup_5a, continues, and returns what Setup_6a starts once the backend answers. */
    private static Intent register(Setup_5a_Activity s5a, String email, String password) throws Exception {
        type(s5a, R.id.editTextSetup5aEmail, email);
        type(s5a, R.id.editTextSetup5aPassword1, password);
        type(s5a, R.id.editTextSetup5aPassword2, password);
        // The click's intent builds Setup_6a, which does the network call; the intent it then
        // starts is returned.
        return awaitStart(start(Setup_6a_Activity.class, click(s5a, R.id.buttonSetup5aContinue)));
    }

    /** The device's last known GPS location is 51.25, -0.75. */
    private void placeDevice() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.25);
        here.setLongitude(-0.75);
        // The time is set so the simulated fix is current.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static void assertLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login intent must carry exactly these two flags, which clear the task so the setup
        // screens are not left below login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    private static Intent awaitStart(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // Polls until the activity has started something, keeping the intent, since
        // getNextStartedActivity removes it from the queue.
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static boolean backendHasVineyardAt(double lat) throws Exception {
        // Reads the backend's vineyard list as JSON; the "\\A" delimiter makes next() return the
        // whole stream. try-with-resources closes the stream.
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:8080/vineyards").openStream(), "UTF-8")) {
            JSONArray all = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("vineyards");
            for (int i = 0; i < all.length(); i++) {
                // Latitudes are compared within 1e-9, because the value has gone through JSON and
                // back.
                if (Math.abs(all.getJSONObject(i).getDouble("Lat") - lat) < 1e-9) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Brings a screen back to the front, as when the screen above it finishes, and returns its list. */
    private static android.widget.ListAdapter reshow(ActivityController<?> controller, int listId) {
        // Pause, stop, restart and resume are the lifecycle a screen goes through when the one
        // above it finishes.
        controller.pause().stop().restart().resume();
        return ((ListView) controller.get().findViewById(listId)).getAdapter();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the screen is ready for clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, which the validation tests assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
