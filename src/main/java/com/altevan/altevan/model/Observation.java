/*
 * Holds one weather observation for a station: position, current readings, today's extremes and
 * totals, a forecast icon and summary, and a forecast timestamp. The full constructor copies every
 * reading as given and parses only the forecast timestamp, substituting the current time when the
 * text does not match yyyy-MM-dd HH:mm:ss. The no-argument constructor leaves all fields unset, so
 * callers fill them through setters. Through the setters, the forecast date can come either as a
 * Date or as text via setForecastDateString, which applies the same parse and fallback as the
 * constructor.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Observation {

   private int mID;
   /**
    * Readings are boxed Doubles, so null passes through the constructor and setters. Callers that
    * unbox into double must check for null first.
    */
   private Double mH24Rainfall;
   private Double mLat;
   private Double mLon;
   private Double mNowDewPoint;
   private Double mNowGustSpeedMPH;
   private Double mNowPressure;
   private Double mNowRainfall;
   private Double mNowSolarRadiation;
   private Double mNowSunshineDuration;
   private Double mNowTempAir;
   private Double mNowTempSoil;
   private Double mNowVisibility;
   private Double mNowWindSpeedMPH;
   /**
    * A primitive int, so unlike the Double readings it cannot be null; it is 0 after the
    * no-argument constructor. No range such as 0 to 359 is enforced.
    */
   private int mNowWindDirectionDegree;
   /**
    * Stored separately from the degree value and never derived from it, so the two can disagree if
    * set independently.
    */
   private String mNowWindDirectionCardinal;
   private Double mTodayGustSpeedMax;
   /**
    * Named as a time but stored as a Double; this class applies no conversion or unit.
    */
   private Double mTodayGustSpeedTime;
   private Double mTodayRainfallDaily;
   private Double mTodaySolarRadiation;
   private Double mTodaySunshineDuration;
   private Double mTodayTempMax;
   private Double mTodayTempMin;
   private String mForecastIcon;
   private String mForecastSummary;
   private String mStationName;
   private String mStationNumber;
   /**
    * Null after the no-argument constructor until one of the forecast date setters runs. The full
    * constructor always sets it, to the parsed time or to the current time.
    */
   private Date mForecastDate;

   /**
    * Leaves every reference field null and both ints 0. getForecastDateString formats
    * mForecastDate, so set it before calling that getter.
    */
   public Observation() {}

   /**
    * Parameters follow the field declaration order, and many share type Double, so swapping two
    * readings at a call site compiles without error.
    */
   public Observation(int ID,
                      Double h24Rainfall,
                      Double lat,
                      Double lon,
                      Double nowDewPoint,
                      Double nowGustSpeedMPH,
                      Double nowPressure,
                      Double nowRainfall,
                      Double nowSolarRadiation,
                      Double nowSunshineDuration,
                      Double nowTempAir,
                      Double nowTempSoil,
                      Double nowVisibility,
                      Double nowWindSpeedMPH,
                      int nowWindDirectionDegree,
                      String nowWindDirectionCardinal,
                      Double todayGustSpeedMax,
                      Double todayGustSpeedTime,
                      Double todayRainfallDaily,
                      Double todaySolarRadiation,
                      Double todaySunshineDuration,
                      Double todayTempMax,
                      Double todayTempMin,
                      String forecastIcon,
                      String forecastSummary,
                      String stationName,
                      String stationNumber,
                      String forecastDateString) {

      this.mID = ID;
      this.mH24Rainfall = h24Rainfall;
      this.mLat = lat;
      this.mLon = lon;
      this.mNowDewPoint = nowDewPoint;
      this.mNowGustSpeedMPH = nowGustSpeedMPH;
      this.mNowPressure = nowPressure;
      this.mNowRainfall = nowRainfall;
      this.mNowSolarRadiation = nowSolarRadiation;
      this.mNowSunshineDuration = nowSunshineDuration;
      this.mNowTempAir = nowTempAir;
      this.mNowTempSoil = nowTempSoil;
      this.mNowVisibility = nowVisibility;
      this.mNowWindSpeedMPH = nowWindSpeedMPH;
      this.mNowWindDirectionDegree = nowWindDirectionDegree;
      this.mNowWindDirectionCardinal = nowWindDirectionCardinal;
      this.mTodayGustSpeedMax = todayGustSpeedMax;
      this.mTodayGustSpeedTime = todayGustSpeedTime;
      this.mTodayRainfallDaily = todayRainfallDaily;
      this.mTodaySolarRadiation = todaySolarRadiation;
      this.mTodaySunshineDuration = todaySunshineDuration;
      this.mTodayTempMax = todayTempMax;
      this.mTodayTempMin = todayTempMin;
      this.mForecastIcon = forecastIcon;
      this.mForecastSummary = forecastSummary;
      this.mStationName = stationName;
      this.mStationNumber = stationNumber;

      //Parse the date string into a Date object
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date date;
      // Input needs both date and time, e.g. "2024-06-01 09:00:00". Parsing is lenient and uses
      // the JVM default time zone, so "2024-06-01 25:00:00" becomes 01:00 on 2 June rather than an
      // error.
      try {
         date = dateFormat.parse(forecastDateString);
         // Writes the parsed Date to standard output on every successful parse.
         System.out.println(date);
      } catch (ParseException dateParseError) {
         dateParseError.printStackTrace();
         // Uses the current time at construction; only the stack trace on standard error records
         // that the string was rejected.
         date = new Date();
      }
      mForecastDate = date;
   }


   public int getID() {
      return mID;
   }

   public void setID(int ID) {
      mID = ID;
   }

   public Double getH24Rainfall() {
      return mH24Rainfall;
   }

   public void setH24Rainfall(Double h24Rainfall) {
      mH24Rainfall = h24Rainfall;
   }

   public Double getLat() {
      return mLat;
   }

   public void setLat(Double lat) {
      mLat = lat;
   }

   public Double getLon() {
      return mLon;
   }

   public void setLon(Double lon) {
      mLon = lon;
   }

   public Double getNowDewPoint() {
      return mNowDewPoint;
   }

   public void setNowDewPoint(Double nowDewPoint) {
      mNowDewPoint = nowDewPoint;
   }

   public Double getNowGustSpeedMPH() {
      return mNowGustSpeedMPH;
   }

   public void setNowGustSpeedMPH(Double nowGustSpeedMPH) {
      mNowGustSpeedMPH = nowGustSpeedMPH;
   }

   public Double getNowPressure() {
      return mNowPressure;
   }

   public void setNowPressure(Double nowPressure) {
      mNowPressure = nowPressure;
   }

   public Double getNowRainfall() {
      return mNowRainfall;
   }

   public void setNowRainfall(Double nowRainfall) {
      mNowRainfall = nowRainfall;
   }

   public Double getNowSolarRadiation() {
      return mNowSolarRadiation;
   }

   public void setNowSolarRadiation(Double nowSolarRadiation) {
      mNowSolarRadiation = nowSolarRadiation;
   }

   public Double getNowSunshineDuration() {
      return mNowSunshineDuration;
   }

   public void setNowSunshineDuration(Double nowSunshineDuration) {
      mNowSunshineDuration = nowSunshineDuration;
   }

   public Double getNowTempAir() {
      return mNowTempAir;
   }

   public void setNowTempAir(Double nowTempAir) {
      mNowTempAir = nowTempAir;
   }

   public Double getNowTempSoil() {
      return mNowTempSoil;
   }

   public void setNowTempSoil(Double nowTempSoil) {
      mNowTempSoil = nowTempSoil;
   }

   public Double getNowVisibility() {
      return mNowVisibility;
   }

   public void setNowVisibility(Double nowVisibility) {
      mNowVisibility = nowVisibility;
   }

   public Double getNowWindSpeedMPH() {
      return mNowWindSpeedMPH;
   }

   public void setNowWindSpeedMPH(Double nowWindSpeedMPH) {
      mNowWindSpeedMPH = nowWindSpeedMPH;
   }

   public int getNowWindDirectionDegree() {
      return mNowWindDirectionDegree;
   }

   public void setNowWindDirectionDegree(int nowWindDirectionDegree) {
      mNowWindDirectionDegree = nowWindDirectionDegree;
   }

   public String getNowWindDirectionCardinal() {
      return mNowWindDirectionCardinal;
   }

   public void setNowWindDirectionCardinal(String nowWindDirectionCardinal) {
      mNowWindDirectionCardinal = nowWindDirectionCardinal;
   }

   public Double getTodayGustSpeedMax() {
      return mTodayGustSpeedMax;
   }

   public void setTodayGustSpeedMax(Double todayGustSpeedMax) {
      mTodayGustSpeedMax = todayGustSpeedMax;
   }

   public Double getTodayGustSpeedTime() {
      return mTodayGustSpeedTime;
   }

   public void setTodayGustSpeedTime(Double todayGustSpeedTime) {
      mTodayGustSpeedTime = todayGustSpeedTime;
   }

   public Double getTodayRainfallDaily() {
      return mTodayRainfallDaily;
   }

   public void setTodayRainfallDaily(Double todayRainfallDaily) {
      mTodayRainfallDaily = todayRainfallDaily;
   }

   public Double getTodaySolarRadiation() {
      return mTodaySolarRadiation;
   }

   public void setTodaySolarRadiation(Double todaySolarRadiation) {
      mTodaySolarRadiation = todaySolarRadiation;
   }

   public Double getTodaySunshineDuration() {
      return mTodaySunshineDuration;
   }

   public void setTodaySunshineDuration(Double todaySunshineDuration) {
      mTodaySunshineDuration = todaySunshineDuration;
   }

   public Double getTodayTempMax() {
      return mTodayTempMax;
   }

   public void setTodayTempMax(Double todayTempMax) {
      mTodayTempMax = todayTempMax;
   }

   public Double getTodayTempMin() {
      return mTodayTempMin;
   }

   public void setTodayTempMin(Double todayTempMin) {
      mTodayTempMin = todayTempMin;
   }

   public String getForecastIcon() {
      return mForecastIcon;
   }

   public void setForecastIcon(String forecastIcon) {
      mForecastIcon = forecastIcon;
   }

   public String getForecastSummary() {
      return mForecastSummary;
   }

   public void setForecastSummary(String forecastSummary) {
      mForecastSummary = forecastSummary;
   }

   public String getStationName() {
      return mStationName;
   }

   public void setStationName(String stationName) {
      mStationName = stationName;
   }

   public String getStationNumber() {
      return mStationNumber;
   }

   public void setStationNumber(String stationNumber) {
      mStationNumber = stationNumber;
   }

   public Date getForecastDate() {
      return mForecastDate;
   }

   /**
    * Uses the same pattern as the parse in the constructor and in setForecastDateString, so the
    * returned text can be fed back to either. It yields the same instant to the second within one
    * JVM time zone, because milliseconds are not written.
    */
   public String getForecastDateString() {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return dateFormat.format(mForecastDate);
   }

   /**
    * getForecastDateString formats whatever is stored here, so it expects a non-null Date.
    */
   public void setForecastDate(Date forecastDate) {
      mForecastDate = forecastDate;
   }

   /**
    * Repeats the constructor's parse so that objects built with the no-argument constructor can
    * take text. A string that does not match replaces any earlier forecast date with the current
    * time rather than keeping the old value.
    */
   public void setForecastDateString(String forecastDateString) {
      //Parse the date string to a date object
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date forecastDate;
      try {
         forecastDate = dateFormat.parse(forecastDateString);
         System.out.println(forecastDate);
      } catch (ParseException dateParseError) {
         dateParseError.printStackTrace();
         forecastDate = new Date();
      }
      mForecastDate = forecastDate;
   }

}
