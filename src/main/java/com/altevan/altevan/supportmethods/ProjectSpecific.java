/*
 * Turns forecast data into display values: a weather code string becomes a drawable resource id, a
 * short label or a longer description, a traffic-light status becomes advice text, and a
 * temperature becomes a hex colour. Every method is static, keeps no state and works through an
 * if/else chain of exact comparisons, so the methods can be called in any order. The three code
 * methods recognise the same 28 codes, each with and without an "n" suffix, 56 strings in all.
 * Each of the three has a different fallback for unrecognised input, so a new code must be added
 * to all three to display consistently.
 */
package com.altevan.altevan.supportmethods;

import com.altevan.altevan.R;

/**
 * Holds only static methods and no fields, so each result depends on the argument alone.
 */
public class ProjectSpecific {

    /**
     * Finds the resource id in the generated R class by testing the code with String.equals on the
     * argument, which is exact and case-sensitive: "3N" or " 3" matches nothing. A null code
     * throws NullPointerException at the first comparison. Every recognised code has its own
     * resource, and the suffixed form "Xn" maps to iconXn. The chain is tested top to bottom, so a
     * code near the end such as "98n" costs up to 56 string comparisons.
     */
    public static int forecastIconFromWeatherIcon (String icon) {
        if (icon.equals("0")) {
            return R.mipmap.icon0;
        } else if (icon.equals("0n")) {
            return R.mipmap.icon0n;
        } else if (icon.equals("1")) {
            return R.mipmap.icon1;
        } else if (icon.equals("1n")) {
            return R.mipmap.icon1n;
        } else if (icon.equals("2")) {
            return R.mipmap.icon2;
        } else if (icon.equals("2n")) {
            return R.mipmap.icon2n;
        } else if (icon.equals("3")) {
            return R.mipmap.icon3;
        } else if (icon.equals("3n")) {
            return R.mipmap.icon3n;
        } else if (icon.equals("4")) {
            return R.mipmap.icon4;
        } else if (icon.equals("4n")) {
            return R.mipmap.icon4n;
        } else if (icon.equals("10")) {
            return R.mipmap.icon10;
        } else if (icon.equals("10n")) {
            return R.mipmap.icon10n;
        } else if (icon.equals("45")) {
            return R.mipmap.icon45;
        } else if (icon.equals("45n")) {
            return R.mipmap.icon45n;
        } else if (icon.equals("50")) {
            return R.mipmap.icon50;
        } else if (icon.equals("50n")) {
            return R.mipmap.icon50n;
        } else if (icon.equals("60")) {
            return R.mipmap.icon60;
        } else if (icon.equals("60n")) {
            return R.mipmap.icon60n;
        } else if (icon.equals("63")) {
            return R.mipmap.icon63;
        } else if (icon.equals("63n")) {
            return R.mipmap.icon63n;
        } else if (icon.equals("65")) {
            return R.mipmap.icon65;
        } else if (icon.equals("65n")) {
            return R.mipmap.icon65n;
        } else if (icon.equals("68")) {
            return R.mipmap.icon68;
        } else if (icon.equals("68n")) {
            return R.mipmap.icon68n;
        } else if (icon.equals("70")) {
            return R.mipmap.icon70;
        } else if (icon.equals("70n")) {
            return R.mipmap.icon70n;
        } else if (icon.equals("73")) {
            return R.mipmap.icon73;
        } else if (icon.equals("73n")) {
            return R.mipmap.icon73n;
        } else if (icon.equals("75")) {
            return R.mipmap.icon75;
        } else if (icon.equals("75n")) {
            return R.mipmap.icon75n;
        } else if (icon.equals("79")) {
            return R.mipmap.icon79;
        } else if (icon.equals("79n")) {
            return R.mipmap.icon79n;
        } else if (icon.equals("80")) {
            return R.mipmap.icon80;
        } else if (icon.equals("80n")) {
            return R.mipmap.icon80n;
        } else if (icon.equals("81")) {
            return R.mipmap.icon81;
        } else if (icon.equals("81n")) {
            return R.mipmap.icon81n;
        } else if (icon.equals("82")) {
            return R.mipmap.icon82;
        } else if (icon.equals("82n")) {
            return R.mipmap.icon82n;
        } else if (icon.equals("83")) {
            return R.mipmap.icon83;
        } else if (icon.equals("83n")) {
            return R.mipmap.icon83n;
        } else if (icon.equals("85")) {
            return R.mipmap.icon85;
        } else if (icon.equals("85n")) {
            return R.mipmap.icon85n;
        } else if (icon.equals("86")) {
            return R.mipmap.icon86;
        } else if (icon.equals("86n")) {
            return R.mipmap.icon86n;
        } else if (icon.equals("87")) {
            return R.mipmap.icon87;
        } else if (icon.equals("87n")) {
            return R.mipmap.icon87n;
        } else if (icon.equals("88")) {
            return R.mipmap.icon88;
        } else if (icon.equals("88n")) {
            return R.mipmap.icon88n;
        } else if (icon.equals("95")) {
            return R.mipmap.icon95;
        } else if (icon.equals("95n")) {
            return R.mipmap.icon95n;
        } else if (icon.equals("96")) {
            return R.mipmap.icon96;
        } else if (icon.equals("96n")) {
            return R.mipmap.icon96n;
        } else if (icon.equals("97")) {
            return R.mipmap.icon97;
        } else if (icon.equals("97n")) {
            return R.mipmap.icon97n;
        } else if (icon.equals("98")) {
            return R.mipmap.icon98;
        } else if (icon.equals("98n")) {
            return R.mipmap.icon98n;
        } else {
            return R.mipmap.icon0n;
        }
    }



    /**
     * Gives a one- or two-word label for the same 56 codes, under the same exact, case-sensitive
     * and null-throwing comparison. The plain and "n" forms share a label except for 0, 1, 2 and
     * 4: "2" gives "Bright" but "2n" gives "Clear", and "4" gives "Dark" but "4n" gives "Cloudy".
     * Many codes collapse onto one label; "60", "63" and "79" to "82" all return "Rain", so this
     * label cannot be mapped back to a single code.
     */
    public static String forecastIconShortSummaryFromWeatherIcon (String icon) {
        if (icon.equals("0")) {
            return "Sunny";
        } else if (icon.equals("0n")) {
            return "Clear";
        } else if (icon.equals("1")) {
            return "Sunny";
        } else if (icon.equals("1n")) {
            return "Clear";
        } else if (icon.equals("2")) {
            return "Bright";
        } else if (icon.equals("2n")) {
            return "Clear";
        } else if (icon.equals("3")) {
            return "Cloudy";
        } else if (icon.equals("3n")) {
            return "Cloudy";
        } else if (icon.equals("4")) {
            return "Dark";
        } else if (icon.equals("4n")) {
            return "Cloudy";
        } else if (icon.equals("10")) {
            return "Mist";
        } else if (icon.equals("10n")) {
            return "Mist";
        } else if (icon.equals("45")) {
            return "Fog";
        } else if (icon.equals("45n")) {
            return "Fog";
        } else if (icon.equals("50")) {
            return "Drizzle";
        } else if (icon.equals("50n")) {
            return "Drizzle";
        } else if (icon.equals("60")) {
            return "Rain";
        } else if (icon.equals("60n")) {
            return "Rain";
        } else if (icon.equals("63")) {
            return "Rain";
        } else if (icon.equals("63n")) {
            return "Rain";
        } else if (icon.equals("65")) {
            return "Downpour";
        } else if (icon.equals("65n")) {
            return "Downpour";
        } else if (icon.equals("68")) {
            return "Sleet";
        } else if (icon.equals("68n")) {
            return "Sleet";
        } else if (icon.equals("70")) {
            return "Snow";
        } else if (icon.equals("70n")) {
            return "Snow";
        } else if (icon.equals("73")) {
            return "Snow";
        } else if (icon.equals("73n")) {
            return "Snow";
        } else if (icon.equals("75")) {
            return "Snow";
        } else if (icon.equals("75n")) {
            return "Snow";
        } else if (icon.equals("79")) {
            return "Rain";
        } else if (icon.equals("79n")) {
            return "Rain";
        } else if (icon.equals("80")) {
            return "Rain";
        } else if (icon.equals("80n")) {
            return "Rain";
        } else if (icon.equals("81")) {
            return "Rain";
        } else if (icon.equals("81n")) {
            return "Rain";
        } else if (icon.equals("82")) {
            return "Rain";
        } else if (icon.equals("82n")) {
            return "Rain";
        } else if (icon.equals("83")) {
            return "Sleet";
        } else if (icon.equals("83n")) {
            return "Sleet";
        } else if (icon.equals("85")) {
            return "Snow";
        } else if (icon.equals("85n")) {
            return "Snow";
        } else if (icon.equals("86")) {
            return "Snow";
        } else if (icon.equals("86n")) {
            return "Snow";
        } else if (icon.equals("87")) {
            return "Snow";
        } else if (icon.equals("87n")) {
            return "Snow";
        } else if (icon.equals("88")) {
            return "Hail";
        } else if (icon.equals("88n")) {
            return "Hail";
        } else if (icon.equals("95")) {
            return "Thundery Rain";
        } else if (icon.equals("95n")) {
            return "Thundery Rain";
        } else if (icon.equals("96")) {
            return "Thundery Hail";
        } else if (icon.equals("96n")) {
            return "Thundery Hail";
        } else if (icon.equals("97")) {
            return "Thundery Snow";
        } else if (icon.equals("97n")) {
            return "Thundery Snow";
        } else if (icon.equals("98")) {
            return "Thunderstorm";
        } else if (icon.equals("98n")) {
            return "Thunderstorm";
        } else {
            return "icon";
        }
    }


    /**
     * Gives a longer description for the same 56 codes, again matched exactly and throwing on
     * null. Plain and "n" forms differ only for 0 to 3: "3" gives "White cloud" and "3n" gives
     * "Cloudy", while "4" and "4n" both give "Black cloud". This text separates strength where the
     * short label does not: "63n" returns "Moderate rain" here but "Rain" from the short method,
     * and "65" returns "Heavy rain" here but "Downpour" there. "79" and "80" both give "Light rain
     * shower".
     */
    public static String forecastIconSummaryFromWeatherIcon (String icon) {
        if (icon.equals("0")) {
            return "Sunny";
        } else if (icon.equals("0n")) {
            return "Clear";
        } else if (icon.equals("1")) {
            return "Sunny spells";
        } else if (icon.equals("1n")) {
            return "Clear spells";
        } else if (icon.equals("2")) {
            return "Bright intervals";
        } else if (icon.equals("2n")) {
            return "Clear intervals";
        } else if (icon.equals("3")) {
            return "White cloud";
        } else if (icon.equals("3n")) {
            return "Cloudy";
        } else if (icon.equals("4")) {
            return "Black cloud";
        } else if (icon.equals("4n")) {
            return "Black cloud";
        } else if (icon.equals("10")) {
            return "Mist";
        } else if (icon.equals("10n")) {
            return "Mist";
        } else if (icon.equals("45")) {
            return "Fog";
        } else if (icon.equals("45n")) {
            return "Fog";
        } else if (icon.equals("50")) {
            return "Drizzle";
        } else if (icon.equals("50n")) {
            return "Drizzle";
        } else if (icon.equals("60")) {
            return "Light rain";
        } else if (icon.equals("60n")) {
            return "Light rain";
        } else if (icon.equals("63")) {
            return "Moderate rain";
        } else if (icon.equals("63n")) {
            return "Moderate rain";
        } else if (icon.equals("65")) {
            return "Heavy rain";
        } else if (icon.equals("65n")) {
            return "Heavy rain";
        } else if (icon.equals("68")) {
            return "Sleet";
        } else if (icon.equals("68n")) {
            return "Sleet";
        } else if (icon.equals("70")) {
            return "Light snow";
        } else if (icon.equals("70n")) {
            return "Light snow";
        } else if (icon.equals("73")) {
            return "Moderate snow";
        } else if (icon.equals("73n")) {
            return "Moderate snow";
        } else if (icon.equals("75")) {
            return "Heavy snow";
        } else if (icon.equals("75n")) {
            return "Heavy snow";
        } else if (icon.equals("79")) {
            return "Light rain shower";
        } else if (icon.equals("79n")) {
            return "Light rain shower";
        } else if (icon.equals("80")) {
            return "Light rain shower";
        } else if (icon.equals("80n")) {
            return "Light rain shower";
        } else if (icon.equals("81")) {
            return "Moderate rain shower";
        } else if (icon.equals("81n")) {
            return "Moderate rain shower";
        } else if (icon.equals("82")) {
            return "Heavy rain shower";
        } else if (icon.equals("82n")) {
            return "Heavy rain shower";
        } else if (icon.equals("83")) {
            return "Sleet shower";
        } else if (icon.equals("83n")) {
            return "Sleet shower";
        } else if (icon.equals("85")) {
            return "Light snow shower";
        } else if (icon.equals("85n")) {
            return "Light snow shower";
        } else if (icon.equals("86")) {
            return "Moderate snow shower";
        } else if (icon.equals("86n")) {
            return "Moderate snow shower";
        } else if (icon.equals("87")) {
            return "Heavy snow shower";
        } else if (icon.equals("87n")) {
            return "Heavy snow shower";
        } else if (icon.equals("88")) {
            return "Hail shower";
        } else if (icon.equals("88n")) {
            return "Hail shower";
        } else if (icon.equals("95")) {
            return "Thundery shower with rain";
        } else if (icon.equals("95n")) {
            return "Thundery shower with rain";
        } else if (icon.equals("96")) {
            return "Thundery shower with hail";
        } else if (icon.equals("96n")) {
            return "Thundery shower with hail";
        } else if (icon.equals("97")) {
            return "Thundery shower with snow";
        } else if (icon.equals("97n")) {
            return "Thundery shower with snow";
        } else if (icon.equals("98")) {
            return "Thunderstorm";
        } else if (icon.equals("98n")) {
            return "Thunderstorm";
        } else {
            return "";
        }
    }

    /**
     * Only the exact strings "Green" and "Amber" are recognised. Matching is case-sensitive, so
     * "green", "Red", an empty string or any other value gets the last text. A null value throws
     * NullPointerException.
     */
    public static String convertTrafficLightToText(String traffic) {
        if (traffic.equals("Green")) {
            return "OK";
        } else if (traffic.equals("Amber")) {
            return "Caution";
        } else {
            return "Ill-advised";
        }

    }

    // Hex RGB colour (without '#') for the one-degree band the temperature falls in
    public static String colorFromTemperature(Double temperature) {

        // Each comparison unboxes the Double, so a null temperature throws NullPointerException
        // here before any branch is taken. Values below -15, including negative infinity, return
        // from this first branch.
        if (temperature < - 15) {
            return "CCEBFE";
        } else if (temperature >= - 15 && temperature < - 14) {
            return "CCEBFE";
        } else if (temperature >= - 14 && temperature < -13) {
            return "CCEBFE";
        } else if (temperature >= - 13 && temperature < - 12) {
            return "B2CDE7";
        } else if (temperature >= - 12 && temperature < - 11) {
            return "B2CDE7";
        } else if (temperature >= - 11 && temperature < - 10) {
            return "B2CDE7";
        } else if (temperature >= - 10 && temperature < - 9) {
            // From -10 upward each one-degree band has its own colour, so every step of one degree
            // changes the result.
            return "8796C6";
        } else if (temperature >= - 9 && temperature < - 8) {
            return "907CC4";
        } else if (temperature >= - 8 && temperature < - 7) {
            return "8A4FA9";
        } else if (temperature >= - 7 && temperature < - 6) {
            return "76117A";
        } else if (temperature >= - 6 && temperature < - 5) {
            return "021B54";
        } else if (temperature >= - 5 && temperature < - 4) {
            return "0A2269";
        } else if (temperature >= - 4 && temperature < - 3) {
            return "162A84";
        } else if (temperature >= - 3 && temperature < - 2) {
            return "263A99";
        } else if (temperature >= - 2 && temperature < - 1) {
            return "1D429A";
        } else if (temperature >= - 1 && temperature < 0) {
            return "1959A9";
        } else if (temperature >= 0 && temperature < 1) {
            return "2473B9";
        } else if (temperature >= 1 && temperature < 2) {
            return "1A84BC";
        } else if (temperature >= 2 && temperature < 3) {
            return "1793C5";
        } else if (temperature >= 3 && temperature < 4) {
            return "2BA6CB";
        } else if (temperature >= 4 && temperature < 5) {
            return "42B6C9";
        } else if (temperature >= 5 && temperature < 6) {
            return "5CCACD";
        } else if (temperature >= 6 && temperature < 7) {
            return "6FCDC3";
        } else if (temperature >= 7 && temperature < 8) {
            return "7FD0BA";
        } else if (temperature >= 8 && temperature < 9) {
            return "98DCA7";
        } else if (temperature >= 9 && temperature < 10) {
            return "C2ECB3";
        } else if (temperature >= 10 && temperature < 11) {
            return "DAF3C2";
        } else if (temperature >= 11 && temperature < 12) {
            return "E6F8CD";
        } else if (temperature >= 12 && temperature < 13) {
            return "F8FDD6";
        } else if (temperature >= 13 && temperature < 14) {
            return "FCF9C1";
        } else if (temperature >= 14 && temperature < 15) {
            return "FEF3B0";
        } else if (temperature >= 15 && temperature < 16) {
            return "FFECA2";
        } else if (temperature >= 16 && temperature < 17) {
            return "FFE18E";
        } else if (temperature >= 17 && temperature < 18) {
            return "FCD67E";
        } else if (temperature >= 18 && temperature < 19) {
            return "FBC667";
        } else if (temperature >= 19 && temperature < 20) {
            return "F4B752";
        } else if (temperature >= 20 && temperature < 21) {
            // Whole-number readings open their band: 20.0 returns this colour, and 19.99 still
            // returns the previous one.
            return "F9B050";
        } else if (temperature >= 21 && temperature < 22) {
            return "F69E43";
        } else if (temperature >= 22 && temperature < 23) {
            return "FB8F38";
        } else if (temperature >= 23 && temperature < 24) {
            return "FB7433";
        } else if (temperature >= 24 && temperature < 25) {
            return "FE592D";
        } else if (temperature >= 25 && temperature < 26) {
            return "FA462A";
        } else if (temperature >= 26 && temperature < 27) {
            return "FB231D";
        } else if (temperature >= 27 && temperature < 28) {
            return "EB0E0F";
        } else if (temperature >= 28 && temperature < 29) {
            return "DE0B1A";
        } else if (temperature >= 29 && temperature < 30) {
            return "D60421";
        } else if (temperature >= 30 && temperature < 31) {
            return "B90222";
        } else if (temperature >= 31 && temperature < 32) {
            return "A00122";
        } else if (temperature >= 32 && temperature < 33) {
            return "910A28";
        } else if (temperature >= 33 && temperature < 34) {
            return "70011C";
        } else if (temperature >= 34 && temperature < 35) {
            return "450317";
        } else if (temperature >= 35) {
            return "1C000B";
        }

        // Every finite or infinite value is caught by one of the branches above, so only NaN
        // reaches this line, since every comparison with NaN is false. NaN therefore gets the same
        // colour as 35 degrees and above.
        return "1C000B";
    }
}
