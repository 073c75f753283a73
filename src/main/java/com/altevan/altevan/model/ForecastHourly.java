/*
 * Holds one hourly forecast for a vineyard point as plain fields: cloud, frost and rain chance as
 * integers; wind, humidity, rainfall, snowfall and temperature readings as boxed doubles; an icon
 * string, a wind direction and a timestamp. The constructor stores every value as passed and turns
 * the timestamp text into a Date using a yyyy-MM-dd HH:mm:ss pattern, substituting the current
 * time when parsing fails. Accessors expose each field without validation, and
 * getDateForecastString renders the Date with that same pattern.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ForecastHourly {

    private int mVineyardID;
    /**
     * These three counts are primitives and cannot be null, whereas the Double fields that follow
     * can, and unboxing a null one into a double throws NullPointerException.
     */
    private int mCloudTotal;
    private int mFrostRisk;
    private int mRainfallChance;
    private Double mGustSpeedMPH;
    private Double mHumidity;
    private Double mLat;
    private Double mLon;
    private Double mRainfallMax;
    private Double mRainfallRate;
    private Double mRainfallTotal;
    private Double mSnowfallTotal;
    private Double mTempAir;
    private Double mTempGround;
    private Double mWindSpeedMPH;
    /**
     * Stored as the text passed in, with no mapping to a resource or enum.
     */
    private String mForecastIcon;
    private String mWindDirection;

    private Date mDateForecast;

    /**
     * The eighteen positional parameters are grouped as ints, then Doubles, then Strings. Within a
     * group a wrong order still compiles, so check the call site when adding a field.
     */
    public ForecastHourly(int vineyardID, int cloudTotal, int frostRisk, int rainfallChance, Double gustSpeedMPH, Double humidity, Double lat, Double lon, Double rainfallMax,
                         Double rainfallRate, Double rainfallTotal, Double snowfallTotal, Double tempAir, Double tempGround, Double windSpeedMPH, String forecastIcon, String windDirection, String dateForecast) {

        mVineyardID = vineyardID;
        mCloudTotal = cloudTotal;
        mFrostRisk = frostRisk;
        mRainfallChance = rainfallChance;
        mGustSpeedMPH = gustSpeedMPH;
        mHumidity = humidity;
        mLat = lat;
        mLon = lon;
        mRainfallMax = rainfallMax;
        mRainfallRate = rainfallRate;
        mRainfallTotal = rainfallTotal;
        mSnowfallTotal = snowfallTotal;
        mTempAir = tempAir;
        mTempGround = tempGround;
        mWindSpeedMPH = windSpeedMPH;
        mForecastIcon = forecastIcon;
        mWindDirection = windDirection;

        Date newDate;
        // Parsing runs in the default time zone and is lenient, so a field past its range, such as
        // hour 25, rolls forward into the next day rather than raising ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            newDate = dateFormat.parse(dateForecast);
            System.out.println(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A timestamp that fails to parse is replaced with the construction time, which makes
            // it look like a current reading.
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

    public int getCloudTotal() {
        return mCloudTotal;
    }

    public void setCloudTotal(int cloudTotal) {
        this.mCloudTotal = cloudTotal;
    }

    public int getFrostRisk() {
        return mFrostRisk;
    }

    public void setFrostRisk(int frostRisk) {
        this.mFrostRisk = frostRisk;
    }

    public int getRainfallChance() {
        return mRainfallChance;
    }

    public void setRainfallChance(int rainfallChance) {
        this.mRainfallChance = rainfallChance;
    }


    public Double getGustSpeedMPH() {
        return mGustSpeedMPH;
    }

    public void setGustSpeedMPH(Double gustSpeedMPH) {
        this.mGustSpeedMPH = gustSpeedMPH;
    }

    public Double getHumidity() {
        return mHumidity;
    }

    public void setHumidity(Double humidity) {
        this.mHumidity = humidity;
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


    public Double getRainfallMax() {
        return mRainfallMax;
    }

    public void setRainfallMax(Double rainfallMax) {
        this.mRainfallMax = rainfallMax;
    }

    public Double getRainfallRate() {
        return mRainfallRate;
    }

    public void setRainfallRate(Double rainfallRate) {
        this.mRainfallRate = rainfallRate;
    }

    public Double getRainfallTotal() {
        return mRainfallTotal;
    }

    public void setRainfallTotal(Double rainfallTotal) {
        this.mRainfallTotal = rainfallTotal;
    }


    public Double getSnowfallTotal() {
        return mSnowfallTotal;
    }

    public void setSnowfallTotal(Double snowfallTotal) {
        this.mSnowfallTotal = snowfallTotal;
    }

    public Double getTempAir() {
        return mTempAir;
    }

    public void setTempAir(Double tempAir) {
        this.mTempAir = tempAir;
    }

    public Double getTempGround() {
        return mTempGround;
    }

    public void setTempGround(Double tempGround) {
        this.mTempGround = tempGround;
    }

    public Double getWindSpeedMPH() {
        return mWindSpeedMPH;
    }

    public void setWindSpeedMPH(Double windSpeedMPH) {
        this.mWindSpeedMPH = windSpeedMPH;
    }

    public String getForecastIcon() {
        return mForecastIcon;
    }

    public void setForecastIcon(String forecastIcon) {
        this.mForecastIcon = forecastIcon;
    }

    public String getWindDirection() {
        return mWindDirection;
    }

    public void setWindDirection(String windDirection) {
        this.mWindDirection = windDirection;
    }

    public Date getDateForecast() {
        // Hands out the internal Date, so callers that mutate it alter this object.
        return mDateForecast;
    }

    public String getDateForecastString() {
        // Formats with the constructor's pattern, so a value built from well-formed text normally
        // yields that same text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(mDateForecast);
    }

    public void setDateForecast(Date dateForecast) {
        // Replaces the timestamp reference without copying it or checking for null.
        this.mDateForecast = dateForecast;
    }
}
