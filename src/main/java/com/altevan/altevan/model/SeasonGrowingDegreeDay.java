/*
 * Holds one week of a vineyard's growing-degree-day figures; the class has no setters, so every
 * value is fixed at construction. Only the request time is converted to a Date, and
 * getDateRequestedString formats it back with the same pattern.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A vineyard's season growing degree days for one week: last year's, the average and this season's
 * so far. The validity window is kept as the text the feed sent; the request date is parsed from
 * "yyyy-MM-dd HH:mm:ss" in the default time zone.
 */
public class SeasonGrowingDegreeDay {

    private int mID;
    private int mVineyardID;
    private int mLastYear;
    private int mAverage;
    private int mNow;
    private int mWeekNumber;
    /**
     * Boxed Double, so a position can be null, unlike the int counts.
     */
    private Double mLat;
    private Double mLon;
    private String mValidFrom;
    private String mValidTill;
    private Date mDateRequested;

    /**
     * The degree-day counts are ints, so only whole values can be held.
     */
    public SeasonGrowingDegreeDay(int id,
                                  int vineyardID,
                                  int lastYear,
                                  int average,
                                  int now,
                                  int weekNumber,
                                  Double lat,
                                  Double lon,
                                  String validFrom,
                                  String validTill,
                                  String dateRequested) {
        this.mID = id;
        this.mVineyardID = vineyardID;
        this.mLastYear = lastYear;
        this.mAverage = average;
        this.mNow = now;
        this.mWeekNumber = weekNumber;
        this.mLat = lat;
        this.mLon = lon;
        this.mValidFrom = validFrom;
        this.mValidTill = validTill;

        //Parse the date string into a date object
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate;
        try {
            // DateFormat.parse reads from the start of the text, and SimpleDateFormat is lenient
            // by default, so trailing text or out-of-range fields do not always fail.
            newDate = dateFormat.parse(dateRequested);
        } catch (ParseException dateParseError) {
            dateParseError.printStackTrace();
            // When parsing fails, the request time becomes the moment this object was built.
            newDate = new Date();
        }
        this.mDateRequested = newDate;
    }

    public int getID() {
        return mID;
    }

    public int getVineyardID() {
        return mVineyardID;
    }

    public int getLastYear() {
        return mLastYear;
    }

    public int getAverage() {
        return mAverage;
    }

    public int getNow() {
        return mNow;
    }

    public int getWeekNumber() {
        return mWeekNumber;
    }

    public Double getLat() {
        return mLat;
    }

    public Double getLon() {
        return mLon;
    }

    public String getValidFrom() {
        return mValidFrom;
    }

    public String getValidTill() {
        return mValidTill;
    }

    public String getDateRequestedString() {
        // A new formatter for each call, since SimpleDateFormat is not thread-safe; the output has
        // whole seconds, so milliseconds are dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(mDateRequested);
    }
}
