/*
 * Robolectric tests that drive the welcome and login screens the way a user would: they fill text
 * fields, click buttons and read the intent each click starts from the activity's shadow. The
 * login test first stores an account through TestSupport with the HMAC of "secret1". Three
 * rejected attempts must each show a toast and write no login row. The right password must then
 * open the forecast screen and record one "LoggedIn" row.
 */
package com.altevan.altevan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.altevan.altevan.model.Login;
import com.altevan.altevan.supportmethods.Encryption;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The welcome screens lead to login; login checks the stored account. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {

    @Test
    public void welcomeScreensLeadToLogin() {
        Class<?>[] screens = {Welcome_0_Activity.class, Welcome_1_Activity.class,
                Welcome_2_Activity.class, Welcome_3_Activity.class, LoginActivity.class};
        int[] buttons = {R.id.buttonWelcome0Continue, R.id.buttonWelcome1Continue,
                R.id.buttonWelcome2Continue, R.id.buttonWelcome3Continue};
        // Starts as null, so the first screen is built without an intent; each later screen is
        // built from the intent the previous click produced.
        Intent next = null;
        // There are four buttons but five screens, so screens[i + 1] reaches LoginActivity, which
        // is only checked as the final target and never built here.
        for (int i = 0; i < buttons.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            next = click(screen, buttons[i]);
            assertEquals(screens[i + 1].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void loginChecksTheStoredAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.storeAccount(context, "ann@vines.example", Encryption.getHmac("secret1"));
        SQLiteDataSource data = new SQLiteDataSource(context);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertNull(login(login, "ann@vines.example", "secret2"));
        assertEquals("Email or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertNull(login(login, "", "secret1"));
        assertEquals("Please enter your email and password.", ShadowToast.getTextOfLatestToast());
        assertNull(login(login, "ann@vines.example", ""));
        assertEquals("Please enter your email and password.", ShadowToast.getTextOfLatestToast());
        // Checked before the good attempt, so the later count of 1 can only come from the
        // successful login.
        assertEquals(0, data.getAllLogin().size());

        Intent forecast = login(login, "ann@vines.example", "secret1");
        assertEquals(ForecastActivtiy.class.getName(), forecast.getComponent().getClassName());
        ArrayList<Login> logins = data.getAllLogin();
        assertEquals(1, logins.size());
        assertEquals("LoggedIn", logins.get(0).getStatus());
        // The login row must carry the ID of the user that storeAccount saved.
        assertEquals(data.getAllUser().get(0).getID(), logins.get(0).getID());
    }

    @Test
    public void loginLinksOpenSetupAndPrivacy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(Setup_0_Activity.class.getName(),
                click(login, R.id.buttonLoginSetup).getComponent().getClassName());
        assertEquals(PrivacyTerms.class.getName(),
                click(login, R.id.buttonLoginPrivacy).getComponent().getClassName());
    }

    private static Intent login(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.editTextLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.editTextLoginPassword)).setText(password);
        return click(login, R.id.buttonLoginLogin);
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each intent is taken from the shadow's queue once; null means the click started nothing,
        // which the rejected-login assertions depend on.
        return shadowOf(activity).getNextStartedActivity();
    }
}
