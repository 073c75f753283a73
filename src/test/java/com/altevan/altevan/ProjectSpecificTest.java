/*
 * Plain JUnit checks of ProjectSpecific's static lookups. They cover weather icon codes mapped to
 * icon resources and summaries, traffic-light words mapped to texts, and temperatures mapped to
 * colour hex strings. Each case pairs a known input with its expected output, including the
 * fallback for an unknown code.
 */
package com.altevan.altevan;

import com.altevan.altevan.supportmethods.ProjectSpecific;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** ProjectSpecific's lookups need no Android context: a plain JUnit test. */
public class ProjectSpecificTest {

    @Test
    public void iconCodesGiveDayAndNightVariantsAndUnknownFallsBack() {
        // A trailing "n" on a code selects the night variant. The unknown code "99" falls back to
        // icon0n for the icon, to "icon" for the short summary and to the empty string for the
        // full summary.
        assertEquals(R.mipmap.icon3, ProjectSpecific.forecastIconFromWeatherIcon("3"));
        assertEquals(R.mipmap.icon3n, ProjectSpecific.forecastIconFromWeatherIcon("3n"));
        assertEquals(R.mipmap.icon0n, ProjectSpecific.forecastIconFromWeatherIcon("99"));
        assertEquals("Dark", ProjectSpecific.forecastIconShortSummaryFromWeatherIcon("4"));
        assertEquals("Cloudy", ProjectSpecific.forecastIconShortSummaryFromWeatherIcon("4n"));
        assertEquals("icon", ProjectSpecific.forecastIconShortSummaryFromWeatherIcon("99"));
        assertEquals("Sunny spells", ProjectSpecific.forecastIconSummaryFromWeatherIcon("1"));
        assertEquals("Clear spells", ProjectSpecific.forecastIconSummaryFromWeatherIcon("1n"));
        assertEquals("", ProjectSpecific.forecastIconSummaryFromWeatherIcon("99"));
    }

    @Test
    public void trafficLightTextsAndTemperatureBandBounds() {
        // Each traffic-light colour name maps to a user-facing word.
        assertEquals("OK", ProjectSpecific.convertTrafficLightToText("Green"));
        assertEquals("Caution", ProjectSpecific.convertTrafficLightToText("Amber"));
        assertEquals("Ill-advised", ProjectSpecific.convertTrafficLightToText("Red"));
        // A band includes its lower bound and excludes its upper one
        assertEquals("FFECA2", ProjectSpecific.colorFromTemperature(15.0));
        assertEquals("FEF3B0", ProjectSpecific.colorFromTemperature(14.99));
        assertEquals("CCEBFE", ProjectSpecific.colorFromTemperature(-20.0));
    }
}
