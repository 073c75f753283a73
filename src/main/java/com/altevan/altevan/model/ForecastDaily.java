/*
 * Holds one day's forecast for a vineyard location as plain fields: coordinates, day and night
 * rainfall figures, the temperature range, day and night text values, sunrise and sunset text, and
 * a forecast timestamp. The constructor copies every value as given and parses the timestamp text
 * with a yyyy-MM-dd HH:mm:ss pattern, falling back to the current time when the text does not
 * match. Getters and setters read and replace single fields without checks, and
 * getDateForecastString formats the stored timestamp back with the same pattern.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ForecastDaily {

    /**
     * This is a plain int, unlike the boxed Double fields below, which may hold null and will
     * throw if unboxed into a double.
     */
    private int mVineyardID;

    private Double mLat;
    private Double mLon;
    private Double mRainfallMaxDay;
    private Double mRainfallMaxNight;
    private Double mRainfallTotalDay;
    private Double mRainfallTotalNight;
    private Double mTempMax;
    private Double mTempMin;

    /**
     * Day and night text values are stored as raw strings, with no parsing or validation.
     */
    private String mDescriptionDay;
    private String mDescriptionNight;
    private String mForecastIconDay;
    private String mForecastIconNight;
    private String mIndexHarvestDay;
    private String mIndexHarvestNight;
    private String mIndexSprayDay;
    private String mIndexSprayNight;
    /**
     * Sunrise and sunset stay as text, unlike the forecast time, which is parsed into a Date.
     */
    private String mSunRise;
    private String mSunSet;

    private Date mDateForecast;

    /**
     * The twenty parameters are positional and many share a type, so swapping two adjacent Doubles
     * or Strings still compiles and silently stores values in the wrong fields.
     */
    public ForecastDaily(int vineyardID, Double lat, Double lon, Double rainfallMaxDay, Double rainfallMaxNight, Double rainfallTotalDay, Double rainfallTotalNight,
                        Double tempMax, Double tempMin, String descriptionDay, String descriptionNight, String forecastIconDay, String forecastIconNight,
                        String indexHarvestDay, String indexHarvestNight, String indexSprayDay, String indexSprayNight,  String sunrise, String sunSet, String dateForecast) {

        mVineyardID = vineyardID;
        mLat = lat;
        mLon = lon;
        this.mRainfallMaxDay = rainfallMaxDay;
        this.mRainfallMaxNight = rainfallMaxNight;
        this.mRainfallTotalDay = rainfallTotalDay;
        this.mRainfallTotalNight = rainfallTotalNight;
        mTempMax = tempMax;
        mTempMin = tempMin;

        mDescriptionDay = descriptionDay;
        mDescriptionNight = descriptionNight;
        mForecastIconDay = forecastIconDay;
        mForecastIconNight = forecastIconNight;
        mIndexHarvestDay = indexHarvestDay;
        mIndexHarvestNight = indexHarvestNight;
        mIndexSprayDay = indexSprayDay;
        mIndexSprayNight = indexSprayNight;
        this.mSunRise = sunrise;
        this.mSunSet = sunSet;

        Date newDate;
        // The pattern needs a space between the date and the time, so text holding only the date
        // fails and takes the fallback below. Parsing uses the device's default time zone and is
        // lenient, so an out-of-range field such as month 13 rolls into the next year instead of
        // failing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            newDate = dateFormat.parse(dateForecast);
            // Echoes the parsed date to standard output.
            System.out.println(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Any unparseable text becomes the time of construction, so callers cannot tell a bad
            // timestamp from one for right now.
            newDate = new Date();
        }

        mDateForecast = newDate;
    }

    public int getVineyardID() {
        return mVineyardID;
    }

    public void setVineyardID(int vineyardID) {
        this.mVineyardID = vineyardID;
    }

    public Double getLat() {
        return mLat;
    }

    public void setLat(Double lat) {
        this.mLat = lat;
    }

    public Double getLon() {
        return mLon;
    }

    public void setLon(Double lon) {
        this.mLon = lon;
    }

    public Double getRainfallMaxDay() {
        return mRainfallMaxDay;
    }

    public void setRainfallMaxDay(Double rainfallMaxDay) {
        this.mRainfallMaxDay = rainfallMaxDay;
    }

    public Double getRainfallMaxNight() {
        return mRainfallMaxNight;
    }

    public void setRainfallMaxNight(Double rainfallMaxNight) {
        this.mRainfallMaxNight = rainfallMaxNight;
    }

    public Double getRainfallTotalDay() {
        return mRainfallTotalDay;
    }

    public void setRainfallTotalDay(Double rainfallTotalDay) {
        this.mRainfallTotalDay = rainfallTotalDay;
    }

    public Double getRainfallTotalNight() {
        return mRainfallTotalNight;
    }

    public void setRainfallTotalNight(Double rainfallTotalNight) {
        this.mRainfallTotalNight = rainfallTotalNight;
    }

    public Double getTempMax() {
        return mTempMax;
    }

    public void setTempMax(Double tempMax) {
        this.mTempMax = tempMax;
    }

    public Double getTempMin() {
        return mTempMin;
    }

    public void setTempMin(Double tempMin) {
        this.mTempMin = tempMin;
    }

    public String getDescriptionDay() {
        return mDescriptionDay;
    }

    public void setDescriptionDay(String descriptionDay) {
        this.mDescriptionDay = descriptionDay;
    }

    public String getDescriptionNight() {
        return mDescriptionNight;
    }

    public void setDescriptionNight(String descriptionNight) {
        this.mDescriptionNight = descriptionNight;
    }

    public String getForecastIconDay() {
        return mForecastIconDay;
    }

    public void setForecastIconDay(String forecastIconDay) {
        this.mForecastIconDay = forecastIconDay;
    }

    public String getForecastIconNight() {
        return mForecastIconNight;
    }

    public void setForecastIconNight(String forecastIconNight) {
        this.mForecastIconNight = forecastIconNight;
    }

    public String getIndexHarvestDay() {
        return mIndexHarvestDay;
    }

    public void setIndexHarvestDay(String indexHarvestDay) {
        this.mIndexHarvestDay = indexHarvestDay;
    }

    public String getIndexHarvestNight() {
        return mIndexHarvestNight;
    }

    public void setIndexHarvestNight(String indexHarvestNight) {
        this.mIndexHarvestNight = indexHarvestNight;
    }

    public String getIndexSprayDay() {
        return mIndexSprayDay;
    }

    public void setIndexSprayDay(String indexSprayDay) {
        this.mIndexSprayDay = indexSprayDay;
    }

    public String getIndexSprayNight() {
        return mIndexSprayNight;
    }

    public void setIndexSprayNight(String indexSprayNight) {
        this.mIndexSprayNight = indexSprayNight;
    }

    public String getSunRise() {
        return mSunRise;
    }

    public void setSunRise(String sunRise) {
        this.mSunRise = sunRise;
    }

    public String getSunSet() {
        return mSunSet;
    }

    public void setSunSet(String sunSet) {
        this.mSunSet = sunSet;
    }

    public Date getDateForecast() {
        // Returns the stored Date itself, so changing it through the returned reference changes
        // this forecast.
        return mDateForecast;
    }

    public String getDateForecastString() {
        // Uses the same pattern and default time zone as the constructor, so well-formed input
        // text normally comes back unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(mDateForecast);
    }

    /**
     * Keeps the given reference as it is, with no copy and no null check.
     */
    public void setDateForecast(Date dateForecast) {
        this.mDateForecast = dateForecast;
    }
}
