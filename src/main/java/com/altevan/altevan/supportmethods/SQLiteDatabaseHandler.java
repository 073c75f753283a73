/*
 * Keeps a local SQLite store for the app's vineyard, forecast, observation, insight, report,
 * season, user, login, preference and network-log data, with one table per model class. Each table
 * has an autoincrement _id plus one column per model field, and the public column-name constants
 * are the shared vocabulary for the create, read, update and delete methods. Each data method
 * opens the writable database through open(), runs a single insert, query, update or delete, and
 * closes the connection before returning, so no connection is held between calls. Create methods
 * flatten a model object into ContentValues; read methods turn each cursor row back into a new
 * model object through the get...FromColumnName helpers and return an ArrayList, which is empty
 * when nothing matches. Schema changes are driven by DB_VERSION: when it rises, onUpgrade drops
 * every table and rebuilds them from the CREATE strings, discarding stored rows.
 */
package com.altevan.altevan.supportmethods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.altevan.altevan.model.AllVineyards;
import com.altevan.altevan.model.ForecastDaily;
import com.altevan.altevan.model.ForecastHourly;
import com.altevan.altevan.model.Insight;
import com.altevan.altevan.model.Login;
import com.altevan.altevan.model.NetworkRequestLog;
import com.altevan.altevan.model.Observation;
import com.altevan.altevan.model.Preference;
import com.altevan.altevan.model.Report;
import com.altevan.altevan.model.SeasonFrostDay;
import com.altevan.altevan.model.SeasonGrowingDegreeDay;
import com.altevan.altevan.model.SeasonRainfallDay;
import com.altevan.altevan.model.User;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;

import java.util.ArrayList;
import java.util.Date;

/**
 * As a subclass of SQLiteOpenHelper, Android calls onCreate the first time the database file is
 * opened with no schema, and calls onUpgrade when the file's stored version is lower than
 * DB_VERSION. Construction alone touches no file. The table and column constants are public so
 * that callers can name the same tables and columns without repeating the literal strings.
 */
public class SQLiteDatabaseHandler extends SQLiteOpenHelper{

    // Database Version
    private static final int DB_VERSION = 3;
    // Database Name
    private static final String DB_NAME = "altevan.db";
    // Tag for debugging
    private static final String TAG ="SQLITE DATABASE HANDLER";

    // all vineyards table
    public static final String TABLE_ALLVINEYARDS = "ALLVINEYARDS";
    /**
     * Latitude and longitude are the only data columns besides _id. readAllAllVineyard returns
     * them as bare coordinate pairs with no vineyard ID or name attached.
     */
    public static final String COLUMN_ALLVINEYARDS_LAT = "LAT";
    public static final String COLUMN_ALLVINEYARDS_LON = "LON";

    // FORECAST DAILY table
    public static final String TABLE_FORECASTDAILY = "FORECASTDAILY";
    /**
     * Integer key that readForecastDailyByVineyardID and deleteForecastDailyByVineyardID filter
     * on. createForecastDaily always adds a new row, so refreshing one vineyard's daily forecast
     * means deleting by this ID first; otherwise the old and new days both come back from the
     * read.
     */
    public static final String COLUMN_FORECASTDAILY_VINEYARD_ID = "VINEYARDID";
    public static final String COLUMN_FORECASTDAILY_LAT = "LAT";
    public static final String COLUMN_FORECASTDAILY_LON = "LON";
    public static final String COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY = "RAINFALLMAXDAY";
    public static final String COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT = "RAINFALLMAXNIGHT";
    public static final String COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY = "RAINFALLTOTALDAY";
    public static final String COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT = "RAINFALLTOTALNIGHT";
    public static final String COLUMN_FORECASTDAILY_TEMP_MAX = "TEMP_MAX";
    public static final String COLUMN_FORECASTDAILY_TEMP_MIN = "TEMPMIN";
    public static final String COLUMN_FORECASTDAILY_DESCRIPTION_DAY = "DESCRIPTIONDAY";
    public static final String COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT = "DESCRIPTIONNIGHT";
    public static final String COLUMN_FORECASTDAILY_FORECAST_ICON_DAY = "FORECASTICONDAY";
    public static final String COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT = "FORECASTICONNIGHT";
    public static final String COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY = "INDEXHARVESTDAY";
    public static final String COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT = "INDEXHARVESTNIGHT";
    public static final String COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY = "INDEXSPRAYDAY";
    public static final String COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT = "INDEXSPRAYNIGHT";
    public static final String COLUMN_FORECASTDAILY_SUN_RISE = "SUNRISE";
    public static final String COLUMN_FORECASTDAILY_SUN_SET = "SUNSET";
    /**
     * Holds the text produced by getDateForecastString(). The daily reads sort on it in ascending
     * order, and that is plain text comparison, so the result is chronological only when the
     * string format sorts that way, for example a year-first layout such as 2020-01-31.
     */
    public static final String COLUMN_FORECASTDAILY_DATE_FORECAST = "DATEFORECAST";

    // forecast hourly table
    public static final String TABLE_FORECASTHOURLY = "FORECASTHOURLY";
    /**
     * Key for the per-vineyard hourly read, range read and delete. As with the daily table,
     * nothing replaces an existing hour, so a refresh has to clear the vineyard's rows before
     * writing new ones.
     */
    public static final String COLUMN_FORECASTHOURLY_VINEYARD_ID = "VINEYARDID";
    public static final String COLUMN_FORECASTHOURLY_CLOUD_TOTAL = "CLOUDTOTAL";
    public static final String COLUMN_FORECASTHOURLY_FROST_RISK = "FROSTRISK";
    public static final String COLUMN_FORECASTHOURLY_RAINFALL_CHANCE = "RAINFALLCHANCE";
    public static final String COLUMN_FORECASTHOURLY_GUST_SPEED_MPH = "GUSTSPEEDMPH";
    public static final String COLUMN_FORECASTHOURLY_HUMIDITY = "HUMIDITY";
    public static final String COLUMN_FORECASTHOURLY_LAT = "LAT";
    public static final String COLUMN_FORECASTHOURLY_LON = "LON";
    public static final String COLUMN_FORECASTHOURLY_RAINFALL_MAX = "RAINFALLMAX";
    public static final String COLUMN_FORECASTHOURLY_RAINFALL_RATE = "RAINFALLRATE";
    public static final String COLUMN_FORECASTHOURLY_RAINFALL_TOTAL = "RAINFALLTOTAL";
    public static final String COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL = "SNOWFALLTOTAL";
    public static final String COLUMN_FORECASTHOURLY_TEMP_AIR = "TEMPAIR";
    public static final String COLUMN_FORECASTHOURLY_TEMP_GROUND = "TEMPGROUND";
    public static final String COLUMN_FORECASTHOURLY_WIND_SPEED_MPH = "WINDSPEEDMPH";
    public static final String COLUMN_FORECASTHOURLY_FORECAST_ICON = "FORECASTICON";
    public static final String COLUMN_FORECASTHOURLY_WIND_DIRECTION = "WINDDIRECTION";
    public static final String COLUMN_FORECASTHOURLY_DATE_FORECAST = "DATEFORECAST";
    /**
     * Numeric copy of the forecast time, written by createForecastHourly as whole seconds since
     * the epoch multiplied by -1, and filtered on within this class only by the start-and-end
     * range query. For example, a forecast at 1,000,000,000 seconds is stored as -1,000,000,000.
     */
    public static final String COLUMN_FORECASTHOURLY_DATE_FORECAST_TIME = "DATEFORECASTTIME";

    // insight table
    public static final String TABLE_INSIGHT = "INSIGHT";
    /**
     * Insight ID from the model, kept apart from the autoincrement _id. readInsightByInsightID,
     * updateInsightWithAnswerByInsightID and deleteInsightByInsightID all match on this column. It
     * is declared REAL but read back with getInt.
     */
    public static final String COLUMN_INSIGHT_ID = "ID";
    public static final String COLUMN_INSIGHT_ACTION_MAP_LAT = "ACTIONMAPLAT";
    public static final String COLUMN_INSIGHT_ACTION_MAP_LON = "ACTIONMAPLON";
    public static final String COLUMN_INSIGHT_ACTION_ANSWER = "ACTIONANSWER";
    public static final String COLUMN_INSIGHT_ACTION_EVENT = "ACTIONEVENT";
    public static final String COLUMN_INSIGHT_ACTION_FORMAT = "ACTIONFORMAT";
    public static final String COLUMN_INSIGHT_ACTION_LINK = "ACTIONLINK";
    public static final String COLUMN_INSIGHT_ACTION_MAP_DATE = "ACTIONMAPDATE";
    public static final String COLUMN_INSIGHT_ACTION_MAP_FORMAT = "ACTIONMAPFORMAT";
    public static final String COLUMN_INSIGHT_ACTION_TITLE = "ACTIONTITLE";
    public static final String COLUMN_INSIGHT_AUTHOR = "AUTHOR";
    public static final String COLUMN_INSIGHT_EXCERPT = "EXCERPT";
    public static final String COLUMN_INSIGHT_FORMAT = "FORMAT";
    public static final String COLUMN_INSIGHT_IMAGE_URL = "IMAGEURL";
    public static final String COLUMN_INSIGHT_TEXT = "TEXT";
    public static final String COLUMN_INSIGHT_TITLE = "TITLE";
    /**
     * Integer flag. updateInsightWithAnswerByInsightID sets it to 1 in the same update that stores
     * the answer, and the insight reads hand it to the Insight constructor as an int.
     */
    public static final String COLUMN_INSIGHT_ACTION_COMPLETED = "ACTIONCOMPLETED";
    public static final String COLUMN_INSIGHT_DATE_PUBLISHED = "DATEPUBLISHED";
    public static final String COLUMN_INSIGHT_DATE_ISSUED = "DATEISSUED";
    public static final String COLUMN_INSIGHT_GRAPH_TITLE = "GRAPHTITLE";
    public static final String COLUMN_INSIGHT_GRAPH_COLOUR = "GRAPHCOLOUR";
    public static final String COLUMN_INSIGHT_GRAPH_X_SERIES = "GRAPHXSERIES";
    public static final String COLUMN_INSIGHT_GRAPH_Y_SERIES = "GRAPHYSERIES";
    public static final String COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL = "GRAPHXSERIESLABEL";
    public static final String COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL = "GRAPHYSERIESLABEL";
    public static final String COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL = "GRAPHXAXISLABEL";
    public static final String COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL = "GRAPHYAXISLABEL";

    // login table
    public static final String TABLE_LOGIN = "LOGIN";
    /**
     * Integer user ID. readLoginByUserIDAndLoggedInStatus inlines it into the where clause as
     * digits, next to the bound status string.
     */
    public static final String COLUMN_LOGIN_USER_ID = "USERID";
    public static final String COLUMN_LOGIN_DATE = "DATE";
    /**
     * Free-text status. The login reads match it exactly through a bound ? parameter and also sort
     * on it. Rows sharing a status therefore have no defined order among themselves.
     */
    public static final String COLUMN_LOGIN_STATUS = "STATUS";

    // network request log table
    public static final String TABLE_NETWORK_REQUEST_LOG = "NETWORKREQUESTLOG";
    /**
     * Request text, matched exactly by readNetworkRequestLogByRequest. Each
     * createNetworkRequestLog call adds its own row, so one request string can collect many dated
     * rows.
     */
    public static final String COLUMN_NETWORK_REQUEST_LOG_REQUEST = "REQUEST";
    public static final String COLUMN_NETWORK_REQUEST_LOG_DATE = "DATE";

    // observation table
    public static final String TABLE_OBSERVATION = "OBSERVATION";
    public static final String COLUMN_OBSERVATION_ID = "ID";
    public static final String COLUMN_OBSERVATION_H24_RAINFALL = "H25RAINFALL";
    public static final String COLUMN_OBSERVATION_LAT = "LAT";
    public static final String COLUMN_OBSERVATION_LON = "LON";
    public static final String COLUMN_OBSERVATION_NOW_DEW_POINT = "NOWDEWPOINT";
    public static final String COLUMN_OBSERVATION_NOW_GUST_SPEED_MPH = "NOWGUSTSPEEDMPH";
    public static final String COLUMN_OBSERVATION_NOW_PRESSURE = "NOWPRESSURE";
    public static final String COLUMN_OBSERVATION_NOW_RAINFALL = "NOWRAINFALL";
    public static final String COLUMN_OBSERVATION_NOW_SOLAR_RADIATION = "NOWSOLARRADIATION";
    public static final String COLUMN_OBSERVATION_NOW_SUNSHINE_DURATION = "NOWSUNSHINEDURATION";
    public static final String COLUMN_OBSERVATION_NOW_TEMP_AIR = "NOWTEMPAIR";
    public static final String COLUMN_OBSERVATION_NOW_TEMP_SOIL = "NOWTEMPSOIL";
    public static final String COLUMN_OBSERVATION_NOW_VISIBILITY = "NOWVISIBILITY";
    public static final String COLUMN_OBSERVATION_NOW_WIND_SPEED_MPH = "NOWWINDSPEEDMPH";
    public static final String COLUMN_OBSERVATION_NOW_WIND_DIRECTION_DEGREE = "NOWWINDDIRECTIONDEGREE";
    public static final String COLUMN_OBSERVATION_NOW_WIND_DIRECTION_CARDINAL = "NOWWINDDIRECTIONCARDINAL";
    public static final String COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX = "TODAYGUSTSPEEDMAX";
    public static final String COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX_TIME = "TODAYGUSTSPEEDMAXTIME";
    public static final String COLUMN_OBSERVATION_TODAY_RAINFALL_DAILY = "TODAYRAINFALLDAILY";
    public static final String COLUMN_OBSERVATION_TODAY_SOLAR_RADIATION = "TODAYSOLARRADIATION";
    public static final String COLUMN_OBSERVATION_TODAY_SUNSHINE_DURATION = "TODAYSUNSHINEDURATION";
    public static final String COLUMN_OBSERVATION_TODAY_TEMP_MAX = "TODAYTEMPMAX";
    public static final String COLUMN_OBSERVATION_TODAY_TEMP_MIN = "TODAYTEMPMIN";
    public static final String COLUMN_OBSERVATION_FORECAST_ICON = "FORECASTICON";
    public static final String COLUMN_OBSERVATION_FORECAST_SUMMARY = "FORECASTSUMMARY";
    public static final String COLUMN_OBSERVATION_STATION_NAME = "STATIONNAME";
    public static final String COLUMN_OBSERVATION_STATION_NUMBER = "STATIONNUMBER";
    /**
     * Stored as the string from getForecastDateString(). readAllObservation orders rows by this
     * text in ascending order.
     */
    public static final String COLUMN_OBSERVATION_FORECAST_DATE = "FORECASTDATE";

    // preference table
    public static final String TABLE_PREFERENCE = "PREFERENCE";
    /**
     * Keys carry no uniqueness constraint. Writing the same key twice leaves two rows, and both
     * are returned by readPreferencesByKey and removed together by deletePreferenceByKey.
     */
    public static final String COLUMN_PREFERENCE_KEY = "KEY";
    public static final String COLUMN_PREFERENCE_VALUE = "VALUE";

    // report table
    public static final String TABLE_REPORT = "REPORT";
    /**
     * Report ID from the model, stored next to the autoincrement _id. No method here filters on
     * it; reports are only read and deleted as a whole table.
     */
    public static final String COLUMN_REPORT_ID = "ID";
    public static final String COLUMN_REPORT_AUTHOR = "AUTHOR";
    public static final String COLUMN_REPORT_FORMAT = "FORMAT";
    public static final String COLUMN_REPORT_LINK = "LINK";
    public static final String COLUMN_REPORT_TEXT = "TEXT";
    public static final String COLUMN_REPORT_TITLE = "TITLE";
    public static final String COLUMN_REPORT_DATE_EXPIRY = "DATEEXPIRY";
    public static final String COLUMN_REPORT_DATE_ISSUED = "DATEISSUED";
    public static final String COLUMN_REPORT_DATE_PUBLISHED = "DATEPUBLISHED";

    // season frost day table
    public static final String TABLE_SEASON_FROST_DAY = "SEASONFROSTDAY";
    public static final String COLUMN_SEASON_FROST_DAY_AVERAGE = "AVERAGE";
    public static final String COLUMN_SEASON_FROST_DAY_ID = "ID";
    public static final String COLUMN_SEASON_FROST_DAY_LAST_YEAR = "LASTYEAR";
    public static final String COLUMN_SEASON_FROST_DAY_NOW = "NOW";
    public static final String COLUMN_SEASON_FROST_DAY_VINEYARD_ID = "VINEYARDID";
    public static final String COLUMN_SEASON_FROST_DAY_WEEK_NUMBER = "WEEKNUMBER";
    public static final String COLUMN_SEASON_FROST_DAY_LAT = "LAT";
    public static final String COLUMN_SEASON_FROST_DAY_LON = "LON";
    public static final String COLUMN_SEASON_FROST_DAY_VALID_FROM = "VALIDFROM";
    public static final String COLUMN_SEASON_FROST_DAY_VALID_TILL = "VALIDTILL";
    /**
     * Text column named REQUESTED, filled from getDateRequestedString(). The frost-day reads sort
     * on it in ascending text order.
     */
    public static final String COLUMN_SEASON_FROST_DAY_DATE_REQUESTED = "REQUESTED";


    // season growing degree day table
    public static final String TABLE_SEASON_GROWING_DEGREE_DAY = "SEASONGROWINGDEGREEDAY";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE = "AVERAGE";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_ID = "ID";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR = "LASTYEAR";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_NOW = "NOW";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID = "VINEYARDID";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER = "WEEKNUMBER";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_LAT = "LAT";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_LON = "LON";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM = "VALIDFROM";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL = "VALIDTILL";
    public static final String COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED = "REQUESTED";

    // season rainfall day table
    public static final String TABLE_SEASON_RAINFALL_DAY = "SEASONRAINFALLDAY";
    public static final String COLUMN_SEASON_RAINFALL_DAY_ID = "ID";
    /**
     * Declared INTEGER and read back with getInt, so the cumulative figure comes back as a whole
     * number.
     */
    public static final String COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE = "CUMULATIVE";
    public static final String COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID = "VINEYARDID";
    public static final String COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER = "WEEKNUMBER";
    public static final String COLUMN_SEASON_RAINFALL_DAY_LAT = "LAT";
    public static final String COLUMN_SEASON_RAINFALL_DAY_LON = "LON";
    public static final String COLUMN_SEASON_RAINFALL_DAY_VALID_FROM = "VALIDFROM";
    public static final String COLUMN_SEASON_RAINFALL_DAY_VALID_TILL = "VALIDTILL";
    public static final String COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED = "REQUESTED";


    //user  table
    public static final String TABLE_USER = "USER";
    /**
     * User ID from the model. updateUserByUserID matches on it and rewrites every other user
     * column.
     */
    public static final String COLUMN_USER_ID = "ID";
    public static final String COLUMN_USER_BUSINESS_NAME = "BUSINESSNAME";
    public static final String COLUMN_USER_BUSINESS_POSITION = "BUSINESSPOSITION";
    public static final String COLUMN_USER_BUSINESS_TELEPHONE = "BUSINESSTELEPHONE";
    public static final String COLUMN_USER_EMAIL = "EMAIL";
    public static final String COLUMN_USER_FIRST_NAME = "FIRSTNAME";
    public static final String COLUMN_USER_LAST_NAME = "LASTNAME";
    /**
     * Holds exactly what User.getPassword() returns, written as TEXT without any change by this
     * class, and handed back unchanged by readAllUser.
     */
    public static final String COLUMN_USER_PASSWORD = "PASSWORD";

    // vineyard table
    public static final String TABLE_VINEYARD = "VINEYARD";
    /**
     * Vineyard ID from the model, distinct from _id. The by-ID read and updateVineyardByVineyardID
     * match on it, and rows with the same ID are all affected together.
     */
    public static final String COLUMN_VINEYARD_ID = "ID";
    public static final String COLUMN_VINEYARD_LAT = "LAT";
    public static final String COLUMN_VINEYARD_LON = "LON";
    public static final String COLUMN_VINEYARD_NAME = "NAME";

    // vineyard crop table
    public static final String TABLE_VINEYARD_CROP = "VINEYARDCROP";
    /**
     * Declared TEXT, like the crop's vineyard ID. Numbers written here are stored as text, and the
     * readers convert them back with getInt.
     */
    public static final String COLUMN_VINEYARD_CROP_ID = "ID";
    public static final String COLUMN_VINEYARD_CROP_VINEYARD_ID = "VINEYARDID";
    public static final String COLUMN_VINEYARD_CROP_CLONE = "CLONE";
    public static final String COLUMN_VINEYARD_CROP_ROOTSTOCK = "ROOTSTOCK";
    public static final String COLUMN_VINEYARD_CROP_VARIETY = "VARIETY";


    /**
     * SQLITE CREATION STATEMENT
     */

    // all vineyards table
    private static String CREATE_ALLVINEYARDS=
            "CREATE TABLE "+ TABLE_ALLVINEYARDS +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_ALLVINEYARDS_LAT + " REAL," +
                    COLUMN_ALLVINEYARDS_LON +  " REAL)";

    // forecast daily
    private static String CREATE_FORECASTDAILY =
            "CREATE TABLE "+ TABLE_FORECASTDAILY +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_FORECASTDAILY_VINEYARD_ID + " INTEGER," +
                    COLUMN_FORECASTDAILY_LAT + " REAL," +
                    COLUMN_FORECASTDAILY_LON + " REAL," +
                    COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY + " REAL," +
                    COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT + " REAL," +
                    COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY +  " REAL," +
                    COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT + " REAL," +
                    COLUMN_FORECASTDAILY_TEMP_MAX + " REAL," +
                    COLUMN_FORECASTDAILY_TEMP_MIN + " REAL," +
                    COLUMN_FORECASTDAILY_DESCRIPTION_DAY + " TEXT," +
                    COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT + " TEXT," +
                    COLUMN_FORECASTDAILY_FORECAST_ICON_DAY + " TEXT," +
                    COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT + " TEXT," +
                    COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY + " TEXT," +
                    COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT + " TEXT," +
                    COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY + " TEXT," +
                    COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT + " TEXT," +
                    COLUMN_FORECASTDAILY_SUN_RISE + " TEXT," +
                    COLUMN_FORECASTDAILY_SUN_SET + " TEXT," +
                    COLUMN_FORECASTDAILY_DATE_FORECAST + " TEXT)";

    // forecast hourly
    private static String CREATE_FORECASTHOURLY =
            "CREATE TABLE "+ TABLE_FORECASTHOURLY +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_FORECASTHOURLY_VINEYARD_ID + " INTEGER," +
                    COLUMN_FORECASTHOURLY_CLOUD_TOTAL + " INTEGER," +
                    COLUMN_FORECASTHOURLY_FROST_RISK + " INTEGER," +
                    COLUMN_FORECASTHOURLY_RAINFALL_CHANCE + " INTEGER," +
                    COLUMN_FORECASTHOURLY_GUST_SPEED_MPH + " REAL," +
                    COLUMN_FORECASTHOURLY_HUMIDITY + " REAL," +
                    COLUMN_FORECASTHOURLY_LAT + " REAL," +
                    COLUMN_FORECASTHOURLY_LON + " REAL," +
                    COLUMN_FORECASTHOURLY_RAINFALL_MAX + " REAL," +
                    COLUMN_FORECASTHOURLY_RAINFALL_RATE + " REAL," +
                    COLUMN_FORECASTHOURLY_RAINFALL_TOTAL + " REAL," +
                    COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL + " REAL," +
                    COLUMN_FORECASTHOURLY_TEMP_AIR + " REAL," +
                    COLUMN_FORECASTHOURLY_TEMP_GROUND + " REAL," +
                    COLUMN_FORECASTHOURLY_WIND_SPEED_MPH + " REAL," +
                    COLUMN_FORECASTHOURLY_FORECAST_ICON + " TEXT," +
                    COLUMN_FORECASTHOURLY_WIND_DIRECTION + " TEXT," +
                    COLUMN_FORECASTHOURLY_DATE_FORECAST + " TEXT," +
                    COLUMN_FORECASTHOURLY_DATE_FORECAST_TIME + " INTEGER)";

    // insight
    private static String CREATE_INSIGHT =
            "CREATE TABLE "+ TABLE_INSIGHT +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_INSIGHT_ID + " REAL," +
                    COLUMN_INSIGHT_ACTION_MAP_LAT + " REAL," +
                    COLUMN_INSIGHT_ACTION_MAP_LON + " REAL," +
                    COLUMN_INSIGHT_ACTION_ANSWER + " TEXT," +
                    COLUMN_INSIGHT_ACTION_EVENT + " TEXT," +
                    COLUMN_INSIGHT_ACTION_FORMAT + " TEXT," +
                    COLUMN_INSIGHT_ACTION_LINK + " TEXT," +
                    COLUMN_INSIGHT_ACTION_MAP_DATE + " TEXT," +
                    COLUMN_INSIGHT_ACTION_MAP_FORMAT + " TEXT," +
                    COLUMN_INSIGHT_ACTION_TITLE + " TEXT," +
                    COLUMN_INSIGHT_AUTHOR + " TEXT," +
                    COLUMN_INSIGHT_EXCERPT + " TEXT," +
                    COLUMN_INSIGHT_FORMAT + " TEXT," +
                    COLUMN_INSIGHT_IMAGE_URL + " TEXT," +
                    COLUMN_INSIGHT_TEXT + " TEXT," +
                    COLUMN_INSIGHT_TITLE + " TEXT," +
                    COLUMN_INSIGHT_ACTION_COMPLETED + " INTEGER," +
                    COLUMN_INSIGHT_DATE_PUBLISHED + " TEXT," +
                    COLUMN_INSIGHT_DATE_ISSUED + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_TITLE + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_COLOUR + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_X_SERIES + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_Y_SERIES + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL + " TEXT," +
                    COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL + " TEXT)";

    // login
    private static String CREATE_LOGIN =
            "CREATE TABLE "+ TABLE_LOGIN +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_LOGIN_USER_ID + " INTEGER," +
                    COLUMN_LOGIN_STATUS + " TEXT," +
                    COLUMN_LOGIN_DATE + " TEXT)";

    // network request log
    private static String CREATE_NETWORK_REQUEST_LOG =
            "CREATE TABLE "+ TABLE_NETWORK_REQUEST_LOG +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_NETWORK_REQUEST_LOG_REQUEST + " TEXT," +
                    COLUMN_NETWORK_REQUEST_LOG_DATE + " TEXT)";

    // observation table
    private static String CREATE_OBSERVATION =
            "CREATE TABLE "+ TABLE_OBSERVATION +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_OBSERVATION_ID + " INTEGER," +
                    COLUMN_OBSERVATION_H24_RAINFALL + " REAL," +
                    COLUMN_OBSERVATION_LAT + " REAL," +
                    COLUMN_OBSERVATION_LON + " REAL," +
                    COLUMN_OBSERVATION_NOW_DEW_POINT + " REAL," +
                    COLUMN_OBSERVATION_NOW_GUST_SPEED_MPH + " REAL," +
                    COLUMN_OBSERVATION_NOW_PRESSURE + " REAL," +
                    COLUMN_OBSERVATION_NOW_RAINFALL + " REAL," +
                    COLUMN_OBSERVATION_NOW_SOLAR_RADIATION + " REAL," +
                    COLUMN_OBSERVATION_NOW_SUNSHINE_DURATION + " REAL," +
                    COLUMN_OBSERVATION_NOW_TEMP_AIR + " REAL," +
                    COLUMN_OBSERVATION_NOW_TEMP_SOIL + " REAL," +
                    COLUMN_OBSERVATION_NOW_VISIBILITY + " REAL," +
                    COLUMN_OBSERVATION_NOW_WIND_SPEED_MPH + " REAL," +
                    COLUMN_OBSERVATION_NOW_WIND_DIRECTION_DEGREE + " INTEGER," +
                    COLUMN_OBSERVATION_NOW_WIND_DIRECTION_CARDINAL + " TEXT," +
                    COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX + " REAL," +
                    COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX_TIME + " REAL," +
                    COLUMN_OBSERVATION_TODAY_RAINFALL_DAILY + " REAL," +
                    COLUMN_OBSERVATION_TODAY_SOLAR_RADIATION + " REAL," +
                    COLUMN_OBSERVATION_TODAY_SUNSHINE_DURATION + " REAL," +
                    COLUMN_OBSERVATION_TODAY_TEMP_MAX + " REAL," +
                    COLUMN_OBSERVATION_TODAY_TEMP_MIN + " REAL," +
                    COLUMN_OBSERVATION_FORECAST_ICON + " TEXT," +
                    COLUMN_OBSERVATION_FORECAST_SUMMARY + " TEXT," +
                    COLUMN_OBSERVATION_STATION_NAME + " TEXT," +
                    COLUMN_OBSERVATION_STATION_NUMBER + " TEXT," +
                    COLUMN_OBSERVATION_FORECAST_DATE + " TEXT)";

    // preference table
    private static String CREATE_PREFERENCE =
            "CREATE TABLE "+ TABLE_PREFERENCE +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_PREFERENCE_KEY + " TEXT," +
                    COLUMN_PREFERENCE_VALUE + " TEXT)";

    // report table
    private static String CREATE_REPORT =
            "CREATE TABLE "+ TABLE_REPORT +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_REPORT_ID + " INTEGER," +
                    COLUMN_REPORT_AUTHOR + " TEXT," +
                    COLUMN_REPORT_FORMAT + " TEXT," +
                    COLUMN_REPORT_LINK + " TEXT," +
                    COLUMN_REPORT_TEXT + " TEXT," +
                    COLUMN_REPORT_TITLE + " TEXT," +
                    COLUMN_REPORT_DATE_EXPIRY + " TEXT," +
                    COLUMN_REPORT_DATE_ISSUED + " TEXT," +
                    COLUMN_REPORT_DATE_PUBLISHED + " TEXT)";

    // season frost day table
    private static String CREATE_SEASON_FROST_DAY =
            "CREATE TABLE "+ TABLE_SEASON_FROST_DAY +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_SEASON_FROST_DAY_AVERAGE + " INTEGER," +
                    COLUMN_SEASON_FROST_DAY_ID + " INTEGER," +
                    COLUMN_SEASON_FROST_DAY_LAST_YEAR + " INTEGER," +
                    COLUMN_SEASON_FROST_DAY_NOW + " INTEGER," +
                    COLUMN_SEASON_FROST_DAY_VINEYARD_ID + " INTEGER," +
                    COLUMN_SEASON_FROST_DAY_WEEK_NUMBER + " INTEGER," +
                    COLUMN_SEASON_FROST_DAY_LAT + " REAL," +
                    COLUMN_SEASON_FROST_DAY_LON + " REAL," +
                    COLUMN_SEASON_FROST_DAY_VALID_FROM + " TEXT," +
                    COLUMN_SEASON_FROST_DAY_VALID_TILL + " TEXT," +
                    COLUMN_SEASON_FROST_DAY_DATE_REQUESTED + " TEXT)";

    // season growing degree day table
    private static String CREATE_SEASON_GROWING_DEGREE_DAY =
            "CREATE TABLE "+ TABLE_SEASON_GROWING_DEGREE_DAY +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE + " INTEGER," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_ID + " INTEGER," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR + " INTEGER," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_NOW + " INTEGER," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID + " INTEGER," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER + " INTEGER," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_LAT + " REAL," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_LON + " REAL," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM + " TEXT," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL + " TEXT," +
                    COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED + " TEXT)";

    // season rainfall table
    private static String CREATE_SEASON_RAINFALL_DAY =
            "CREATE TABLE "+ TABLE_SEASON_RAINFALL_DAY +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_SEASON_RAINFALL_DAY_ID + " INTEGER," +
                    COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE + " INTEGER," +
                    COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID + " INTEGER," +
                    COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER + " INTEGER," +
                    COLUMN_SEASON_RAINFALL_DAY_LAT + " REAL," +
                    COLUMN_SEASON_RAINFALL_DAY_LON + " REAL," +
                    COLUMN_SEASON_RAINFALL_DAY_VALID_FROM + " TEXT," +
                    COLUMN_SEASON_RAINFALL_DAY_VALID_TILL + " TEXT," +
                    COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED + " TEXT)";

    // user table
    private static String CREATE_USER =
            "CREATE TABLE "+ TABLE_USER +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_USER_ID + " INTEGER," +
                    COLUMN_USER_BUSINESS_NAME + " TEXT," +
                    COLUMN_USER_BUSINESS_POSITION + " TEXT," +
                    COLUMN_USER_BUSINESS_TELEPHONE + " TEXT," +
                    COLUMN_USER_EMAIL + " TEXT," +
                    COLUMN_USER_FIRST_NAME + " TEXT," +
                    COLUMN_USER_LAST_NAME + " TEXT," +
                    COLUMN_USER_PASSWORD + " TEXT)";

    // vineyard table
    private static String CREATE_VINEYARD =
            "CREATE TABLE "+ TABLE_VINEYARD +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_VINEYARD_ID + " INTEGER," +
                    COLUMN_VINEYARD_LAT + " REAL," +
                    COLUMN_VINEYARD_LON + " REAL," +
                    COLUMN_VINEYARD_NAME + " TEXT)";

    // vineyard crop table
    private static String CREATE_VINEYARD_CROP =
            "CREATE TABLE "+ TABLE_VINEYARD_CROP +" (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_VINEYARD_CROP_ID + " TEXT," +
                    COLUMN_VINEYARD_CROP_VINEYARD_ID + " TEXT," +
                    COLUMN_VINEYARD_CROP_CLONE + " TEXT," +
                    COLUMN_VINEYARD_CROP_ROOTSTOCK + " TEXT," +
                    COLUMN_VINEYARD_CROP_VARIETY + " TEXT)";



    /**
     * constructor method
     */
    public SQLiteDatabaseHandler(Context context){
        // A null CursorFactory selects the default cursor. SQLiteOpenHelper defers creating or
        // opening the file until the first getWritableDatabase call, which here happens inside
        // open().
        super(context, DB_NAME, null  , DB_VERSION);
        Log.d(TAG, "INITALISING DATABASE");
    }

    /**
     * SQLiteOpenHelper calls this inside a transaction it manages when the file has no schema yet,
     * and onUpgrade calls it again after dropping everything. Because no other method creates
     * tables, each table the class reads or writes must be created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db){

        Log.d(TAG, "CREATING DATABASE");
        // No table declares a foreign key to another table, so the creation order has no effect on
        // success.
        db.execSQL(CREATE_ALLVINEYARDS);
        db.execSQL(CREATE_FORECASTDAILY);
        db.execSQL(CREATE_FORECASTHOURLY);
        db.execSQL(CREATE_INSIGHT);
        db.execSQL(CREATE_LOGIN);
        db.execSQL(CREATE_NETWORK_REQUEST_LOG);
        db.execSQL(CREATE_OBSERVATION);
        db.execSQL(CREATE_PREFERENCE);
        db.execSQL(CREATE_REPORT);
        db.execSQL(CREATE_SEASON_FROST_DAY);
        db.execSQL(CREATE_SEASON_GROWING_DEGREE_DAY);
        db.execSQL(CREATE_SEASON_RAINFALL_DAY);
        db.execSQL(CREATE_USER);
        db.execSQL(CREATE_VINEYARD);
        db.execSQL(CREATE_VINEYARD_CROP);
        Log.d(TAG, "DATABASE CREATION COMPLETE");
    }

    /**
     * when the database needs to be updated
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion and newVersion are, so any version rise, such
        // as 2 to 3, wipes all cached rows, including users, logins and preferences. IF EXISTS
        // lets the drops run even when an older schema never had one of these tables.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ALLVINEYARDS);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FORECASTDAILY);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FORECASTHOURLY);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_INSIGHT);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NETWORK_REQUEST_LOG);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_OBSERVATION);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_PREFERENCE);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_REPORT);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SEASON_FROST_DAY);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SEASON_GROWING_DEGREE_DAY);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SEASON_RAINFALL_DAY);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_VINEYARD);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_VINEYARD_CROP);
        // Rebuilding through onCreate makes the upgraded schema identical to a fresh install. A
        // table added to onCreate also needs a matching DROP above: its CREATE TABLE has no IF NOT
        // EXISTS and would fail on an upgrade if the table were still present.
        onCreate(db);
    }

    /**
     * open database method
     */
    private SQLiteDatabase open(){
        // On first use, getWritableDatabase creates the file or runs onCreate or onUpgrade as
        // needed. Later it returns the helper's cached connection, or reopens it if a previous
        // call closed it. Reads also go through this writable handle.
        return this.getWritableDatabase();
    }

    /**
     * close database method
     */
    private void close(SQLiteDatabase db){
        // Closes the handle that open() returned. The next open() finds it closed and reopens the
        // file, so each public method pays for a full open and close cycle.
        db.close();
    }

    /**
     *  Integer from column name
     */
    private int getIntFromColumnName(Cursor aCursor, String aColumnName){
        // Looks up the column index by name on every call, so the column must appear in the
        // query's projection. getColumnIndex returns -1 for a name that is not in the cursor, and
        // the cursor cannot read that index.
        return aCursor.getInt(aCursor.getColumnIndex(aColumnName));
    }

    /**
     * Double from column name
     */
    private Double getDoubleFromColumnName(Cursor aCursor, String aColumnName){
        // The primitive from getDouble is autoboxed into the Double return value, so the result is
        // never a null reference, whatever the column stores.
        return aCursor.getDouble(aCursor.getColumnIndex(aColumnName));
    }

    /**
     * Date from Column name
     */
    private Date getDateFromColumnName(Cursor aCursor, String aColumnName){
        // Resolves the index once, then reads the column as a long count of seconds.
        int columnIndex = aCursor.getColumnIndex(aColumnName);
        // Scales seconds to the milliseconds that Date expects. For example, a stored
        // 1,600,000,000 becomes 1,600,000,000,000 ms. The multiplication is done on the long, so
        // it does not overflow an int.
        return new Date((aCursor.getLong(columnIndex)*1000));
    }

    /**
     * String from column name
     */
    private String getStringFromColumnName(Cursor aCursor, String aColumnName){
        // Returns the column as text. Numeric columns come back as their string form because
        // SQLite converts values on read.
        return aCursor.getString(aCursor.getColumnIndex(aColumnName));
    }


    /**
     * this method writes the AllVineyards object to the database
     */
    public void createAllVineyards(AllVineyards aAllVineyards) {
        // Each create method follows the same steps: open, fill ContentValues keyed by column
        // constant, insert, close. db.insert reports a rejected row by returning -1 instead of
        // throwing, and that value is discarded here, so the method returns normally either way.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ALLVINEYARDS_LAT,aAllVineyards.getLat());
        values.put(COLUMN_ALLVINEYARDS_LON,aAllVineyards.getLon());
        // The only constraint is the autoincrement _id, so inserting the same coordinates twice
        // stores two rows. deleteAllAllVineyards clears the list before it is rebuilt.
        db.insert(TABLE_ALLVINEYARDS,null,values);
        // The no-argument close() is SQLiteOpenHelper's own method, not the private close(db)
        // overload. It closes the database the helper currently holds open, which is the same
        // connection open() handed out.
        close();
    }

    /**
     * this method writes the ForecastDaily object to the database
     */
    public void createForecastDaily(ForecastDaily aForecastDaily) {
        // Copies each ForecastDaily field into its column. The values pass through exactly as the
        // getters return them, with no unit or format change.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        // Stores the vineyard ID that the per-vineyard read and delete methods key on. Without it,
        // this day's row could only be reached through readAllForecastDaily.
        values.put(COLUMN_FORECASTDAILY_VINEYARD_ID,aForecastDaily.getVineyardID());
        values.put(COLUMN_FORECASTDAILY_LAT,aForecastDaily.getLat());
        values.put(COLUMN_FORECASTDAILY_LON,aForecastDaily.getLon());
        values.put(COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY,aForecastDaily.getRainfallMaxDay());
        values.put(COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT,aForecastDaily.getRainfallMaxNight());
        values.put(COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY,aForecastDaily.getRainfallTotalDay());
        values.put(COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT,aForecastDaily.getRainfallTotalNight());
        values.put(COLUMN_FORECASTDAILY_TEMP_MAX,aForecastDaily.getTempMax());
        values.put(COLUMN_FORECASTDAILY_TEMP_MIN,aForecastDaily.getTempMin());
        values.put(COLUMN_FORECASTDAILY_DESCRIPTION_DAY,aForecastDaily.getDescriptionDay());
        values.put(COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT,aForecastDaily.getDescriptionNight());
        values.put(COLUMN_FORECASTDAILY_FORECAST_ICON_DAY,aForecastDaily.getForecastIconDay());
        values.put(COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT,aForecastDaily.getForecastIconNight());
        values.put(COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY,aForecastDaily.getIndexHarvestDay());
        values.put(COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT,aForecastDaily.getIndexHarvestNight());
        values.put(COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY,aForecastDaily.getIndexSprayDay());
        values.put(COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT,aForecastDaily.getIndexSprayNight());
        values.put(COLUMN_FORECASTDAILY_SUN_RISE,aForecastDaily.getSunRise());
        values.put(COLUMN_FORECASTDAILY_SUN_SET,aForecastDaily.getSunSet());
        // The date goes in as the model's string form. That same text is what the daily reads sort
        // on and pass back into the ForecastDaily constructor.
        values.put(COLUMN_FORECASTDAILY_DATE_FORECAST,aForecastDaily.getDateForecastString());
        db.insert(TABLE_FORECASTDAILY,null,values);
        close();
    }

    /**
     * this method writes the Forecast object to the Hourly table
     */
    public void createForecastHourly(ForecastHourly aForecastHourly) {
        // Writes one forecast hour. Besides the model's fields, it stores a derived numeric
        // timestamp used for time-window queries.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        // Columns are filled in a different order from the CREATE statement. ContentValues is
        // keyed by name, so the order of these put calls does not matter.
        values.put(COLUMN_FORECASTHOURLY_CLOUD_TOTAL,aForecastHourly.getCloudTotal());
        values.put(COLUMN_FORECASTHOURLY_FROST_RISK,aForecastHourly.getFrostRisk());
        values.put(COLUMN_FORECASTHOURLY_RAINFALL_CHANCE,aForecastHourly.getRainfallChance());
        values.put(COLUMN_FORECASTHOURLY_VINEYARD_ID,aForecastHourly.getVineyardID());
        values.put(COLUMN_FORECASTHOURLY_GUST_SPEED_MPH,aForecastHourly.getGustSpeedMPH());
        values.put(COLUMN_FORECASTHOURLY_HUMIDITY,aForecastHourly.getHumidity());
        values.put(COLUMN_FORECASTHOURLY_LAT,aForecastHourly.getLat());
        values.put(COLUMN_FORECASTHOURLY_LON,aForecastHourly.getLon());
        values.put(COLUMN_FORECASTHOURLY_RAINFALL_MAX,aForecastHourly.getRainfallMax());
        values.put(COLUMN_FORECASTHOURLY_RAINFALL_RATE,aForecastHourly.getRainfallRate());
        values.put(COLUMN_FORECASTHOURLY_RAINFALL_TOTAL,aForecastHourly.getRainfallTotal());
        values.put(COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL,aForecastHourly.getSnowfallTotal());
        values.put(COLUMN_FORECASTHOURLY_TEMP_AIR,aForecastHourly.getTempAir());
        values.put(COLUMN_FORECASTHOURLY_TEMP_GROUND,aForecastHourly.getTempGround());
        values.put(COLUMN_FORECASTHOURLY_WIND_SPEED_MPH,aForecastHourly.getWindSpeedMPH());
        values.put(COLUMN_FORECASTHOURLY_FORECAST_ICON,aForecastHourly.getForecastIcon());
        values.put(COLUMN_FORECASTHOURLY_WIND_DIRECTION,aForecastHourly.getWindDirection());
        // Both a text and a numeric form of the date are kept. The text drives the ascending sort
        // of every hourly read and goes back into the model, while the negated seconds below
        // support range filtering.
        values.put(COLUMN_FORECASTHOURLY_DATE_FORECAST,aForecastHourly.getDateForecastString());
        // The int cast applies to the seconds value before the sign flip: 1,700,000,000,000 ms
        // becomes 1,700,000,000 and then -1,700,000,000. The seconds value has to fit in an int. A
        // null date from getDateForecast() throws here, before anything is inserted.
        int unixTime = (int) (aForecastHourly.getDateForecast().getTime()/1000) *-1;
        values.put(COLUMN_FORECASTHOURLY_DATE_FORECAST_TIME,unixTime);
        // The negative seconds reach the INTEGER column unchanged, which is the form the range
        // query's startTime and endTime must use.
        db.insert(TABLE_FORECASTHOURLY,null,values);
        close();
    }

    /**
     * this method writes the Insight object to the Insight table
     */
    public void createInsight(Insight aInsight) {
        // Stores the insight's model ID together with every action, content and graph field. Each
        // graph series and label goes into its own TEXT column as the string the model holds.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSIGHT_ID,aInsight.getID());
        values.put(COLUMN_INSIGHT_ACTION_MAP_LAT,aInsight.getActionMapLat());
        values.put(COLUMN_INSIGHT_ACTION_MAP_LON,aInsight.getActionMapLon());
        values.put(COLUMN_INSIGHT_ACTION_ANSWER,aInsight.getActionAnswer());
        values.put(COLUMN_INSIGHT_ACTION_EVENT,aInsight.getActionEvent());
        values.put(COLUMN_INSIGHT_ACTION_FORMAT,aInsight.getActionFormat());
        values.put(COLUMN_INSIGHT_ACTION_LINK,aInsight.getActionLink());
        values.put(COLUMN_INSIGHT_ACTION_MAP_DATE,aInsight.getActionMapDate());
        values.put(COLUMN_INSIGHT_ACTION_MAP_FORMAT,aInsight.getActionMapFormat());
        values.put(COLUMN_INSIGHT_ACTION_TITLE,aInsight.getActionTitle());
        values.put(COLUMN_INSIGHT_AUTHOR,aInsight.getAuthor());
        values.put(COLUMN_INSIGHT_EXCERPT,aInsight.getExcerpt());
        values.put(COLUMN_INSIGHT_FORMAT,aInsight.getFormat());
        values.put(COLUMN_INSIGHT_IMAGE_URL,aInsight.getImageURL());
        values.put(COLUMN_INSIGHT_TEXT,aInsight.getText());
        values.put(COLUMN_INSIGHT_TITLE,aInsight.getTitle());
        // Stores the model's current completed flag. Later answers change it through
        // updateInsightWithAnswerByInsightID instead of through a second insert.
        values.put(COLUMN_INSIGHT_ACTION_COMPLETED,aInsight.getActionCompleted());
        // Both dates are kept as the model's strings. readAllInsight and readInsightByInsightID
        // order rows by the published text in descending order, so the latest date comes first
        // when the format sorts chronologically.
        values.put(COLUMN_INSIGHT_DATE_PUBLISHED,aInsight.getDatePublishedString());
        values.put(COLUMN_INSIGHT_DATE_ISSUED,aInsight.getDateIssuedString());
        values.put(COLUMN_INSIGHT_GRAPH_TITLE,aInsight.getGraphTitle());
        values.put(COLUMN_INSIGHT_GRAPH_COLOUR,aInsight.getGraphColour());
        values.put(COLUMN_INSIGHT_GRAPH_X_SERIES,aInsight.getGraphXSeries());
        values.put(COLUMN_INSIGHT_GRAPH_Y_SERIES,aInsight.getGraphYSeries());
        values.put(COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL,aInsight.getGraphXSeriesLabel());
        values.put(COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL,aInsight.getGraphYSeriesLabel());
        values.put(COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL,aInsight.getGraphXAxisLabel());
        values.put(COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL,aInsight.getGraphYAxisLabel());
        db.insert(TABLE_INSIGHT,null,values);
        close();
        // Logged after the connection has closed, so the message appears whether or not insert
        // accepted the row.
        Log.d(TAG,"SAVED INSIGHT");
    }

    /**
     * this method writes the Login object to the database
     */
    public void createLogin(Login aLogin) {
        // Each call adds a new row with the user ID, status text and date string. Earlier rows for
        // the same user stay until deleteAllLogin, so a status lookup can return several matches.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOGIN_USER_ID,aLogin.getID());
        values.put(COLUMN_LOGIN_STATUS,aLogin.getStatus());
        values.put(COLUMN_LOGIN_DATE,aLogin.getDateString());
        db.insert(TABLE_LOGIN,null,values);
        close();
    }

    /**
     * this method writes the NetworkRequestLog object to the database
     */
    public void createNetworkRequestLog(NetworkRequestLog aNetworkRequestLog) {
        // Appends one request string with its date string. Nothing is updated in place, so the
        // table grows with every logged request until deleteAllNetworkRequestLog.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NETWORK_REQUEST_LOG_REQUEST,aNetworkRequestLog.getRequest());
        values.put(COLUMN_NETWORK_REQUEST_LOG_DATE,aNetworkRequestLog.getDateString());
        db.insert(TABLE_NETWORK_REQUEST_LOG,null,values);
        close();
    }

    /**
     * this method writes the Observation object to the database
     */
    public void createObservation(Observation aObservation) {
        // Copies each Observation field into the matching column. Most measurements are REAL, the
        // wind direction in degrees is INTEGER, and the cardinal direction, icon, summary, station
        // and date are TEXT.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_OBSERVATION_ID,aObservation.getID());
        values.put(COLUMN_OBSERVATION_H24_RAINFALL,aObservation.getH24Rainfall());
        values.put(COLUMN_OBSERVATION_LAT,aObservation.getLat());
        values.put(COLUMN_OBSERVATION_LON,aObservation.getLon());
        values.put(COLUMN_OBSERVATION_NOW_DEW_POINT,aObservation.getNowDewPoint());
        values.put(COLUMN_OBSERVATION_NOW_GUST_SPEED_MPH,aObservation.getNowGustSpeedMPH());
        values.put(COLUMN_OBSERVATION_NOW_PRESSURE,aObservation.getNowPressure());
        values.put(COLUMN_OBSERVATION_NOW_RAINFALL,aObservation.getNowRainfall());
        values.put(COLUMN_OBSERVATION_NOW_SOLAR_RADIATION,aObservation.getNowSolarRadiation());
        values.put(COLUMN_OBSERVATION_NOW_SUNSHINE_DURATION,aObservation.getNowSunshineDuration());
        values.put(COLUMN_OBSERVATION_NOW_TEMP_AIR,aObservation.getNowTempAir());
        values.put(COLUMN_OBSERVATION_NOW_TEMP_SOIL,aObservation.getNowTempSoil());
        values.put(COLUMN_OBSERVATION_NOW_VISIBILITY,aObservation.getNowVisibility());
        values.put(COLUMN_OBSERVATION_NOW_WIND_SPEED_MPH,aObservation.getNowWindSpeedMPH());
        // Wind direction is kept twice, as an integer degree value and as a cardinal text label,
        // and readAllObservation returns both.
        values.put(COLUMN_OBSERVATION_NOW_WIND_DIRECTION_DEGREE,aObservation.getNowWindDirectionDegree());
        values.put(COLUMN_OBSERVATION_NOW_WIND_DIRECTION_CARDINAL,aObservation.getNowWindDirectionCardinal());
        values.put(COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX,aObservation.getTodayGustSpeedMax());
        // The getter named getTodayGustSpeedTime feeds the column named ...GUST_SPEED_MAX_TIME,
        // which is declared REAL and read back with getDouble.
        values.put(COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX_TIME,aObservation.getTodayGustSpeedTime());
        values.put(COLUMN_OBSERVATION_TODAY_RAINFALL_DAILY,aObservation.getTodayRainfallDaily());
        values.put(COLUMN_OBSERVATION_TODAY_SOLAR_RADIATION,aObservation.getTodaySolarRadiation());
        values.put(COLUMN_OBSERVATION_TODAY_SUNSHINE_DURATION,aObservation.getTodaySunshineDuration());
        values.put(COLUMN_OBSERVATION_TODAY_TEMP_MAX,aObservation.getTodayTempMax());
        values.put(COLUMN_OBSERVATION_TODAY_TEMP_MIN,aObservation.getTodayTempMin());
        values.put(COLUMN_OBSERVATION_FORECAST_ICON,aObservation.getForecastIcon());
        values.put(COLUMN_OBSERVATION_FORECAST_SUMMARY,aObservation.getForecastSummary());
        values.put(COLUMN_OBSERVATION_STATION_NAME,aObservation.getStationName());
        values.put(COLUMN_OBSERVATION_STATION_NUMBER,aObservation.getStationNumber());
        values.put(COLUMN_OBSERVATION_FORECAST_DATE,aObservation.getForecastDateString());
        db.insert(TABLE_OBSERVATION,null,values);
        close();
    }

    /**
     * this method writes the Preference object to the database
     */
    public void createPreference(Preference aPreference) {
        // Always inserts, even when the key already exists, so setting a preference again adds a
        // second row instead of replacing the first. Replacing a value means calling
        // deletePreferenceByKey before this.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PREFERENCE_KEY,aPreference.getKey());
        values.put(COLUMN_PREFERENCE_VALUE,aPreference.getValue());
        db.insert(TABLE_PREFERENCE,null,values);
        close();
    }

    /**
     * this method writes the Report object to the database
     */
    public void createReport(Report aReport) {
        // Writes one report. The expiry, issued and published dates are stored as the model's
        // strings, and readAllReport sorts on the published text.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_REPORT_ID,aReport.getID());
        values.put(COLUMN_REPORT_AUTHOR,aReport.getAuthor());
        values.put(COLUMN_REPORT_FORMAT,aReport.getFormat());
        values.put(COLUMN_REPORT_LINK,aReport.getLink());
        values.put(COLUMN_REPORT_TEXT,aReport.getText());
        values.put(COLUMN_REPORT_TITLE,aReport.getTitle());
        values.put(COLUMN_REPORT_DATE_EXPIRY,aReport.getDateExpiryString());
        values.put(COLUMN_REPORT_DATE_ISSUED,aReport.getDateIssuedString());
        values.put(COLUMN_REPORT_DATE_PUBLISHED,aReport.getDatePublishedString());
        db.insert(TABLE_REPORT,null,values);
        close();
    }

    /**
     * this method writes the SeasonFrostDay object to the database
     */
    public void createSeasonFrostDay(SeasonFrostDay aSeasonFrostDay) {
        // Writes one week's frost-day figures for a vineyard and location: the integer average,
        // last-year and current counts, and the week number.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SEASON_FROST_DAY_AVERAGE,aSeasonFrostDay.getAverage());
        values.put(COLUMN_SEASON_FROST_DAY_ID,aSeasonFrostDay.getID());
        values.put(COLUMN_SEASON_FROST_DAY_LAST_YEAR,aSeasonFrostDay.getLastYear());
        values.put(COLUMN_SEASON_FROST_DAY_NOW,aSeasonFrostDay.getNow());
        values.put(COLUMN_SEASON_FROST_DAY_VINEYARD_ID,aSeasonFrostDay.getVineyardID());
        values.put(COLUMN_SEASON_FROST_DAY_WEEK_NUMBER,aSeasonFrostDay.getWeekNumber());
        values.put(COLUMN_SEASON_FROST_DAY_LAT,aSeasonFrostDay.getLat());
        values.put(COLUMN_SEASON_FROST_DAY_LON,aSeasonFrostDay.getLon());
        // The validity bounds are stored exactly as getValidFrom and getValidTill return them,
        // while the request date goes through its String-form getter.
        values.put(COLUMN_SEASON_FROST_DAY_VALID_FROM,aSeasonFrostDay.getValidFrom());
        values.put(COLUMN_SEASON_FROST_DAY_VALID_TILL,aSeasonFrostDay.getValidTill());
        values.put(COLUMN_SEASON_FROST_DAY_DATE_REQUESTED,aSeasonFrostDay.getDateRequestedString());
        db.insert(TABLE_SEASON_FROST_DAY,null,values);
        close();
    }

    /**
     * this method writes the SeasonGrowingDegreeDay object to the database
     */
    public void createSeasonGrowingDegreeDay(SeasonGrowingDegreeDay aSeasonGrowingDegreeDay) {
        // Same column layout and order as the frost-day write, for growing degree day figures.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE,aSeasonGrowingDegreeDay.getAverage());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_ID,aSeasonGrowingDegreeDay.getID());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR,aSeasonGrowingDegreeDay.getLastYear());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_NOW,aSeasonGrowingDegreeDay.getNow());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID,aSeasonGrowingDegreeDay.getVineyardID());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER,aSeasonGrowingDegreeDay.getWeekNumber());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_LAT,aSeasonGrowingDegreeDay.getLat());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_LON,aSeasonGrowingDegreeDay.getLon());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM,aSeasonGrowingDegreeDay.getValidFrom());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL,aSeasonGrowingDegreeDay.getValidTill());
        values.put(COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED,aSeasonGrowingDegreeDay.getDateRequestedString());
        db.insert(TABLE_SEASON_GROWING_DEGREE_DAY,null,values);
        close();
        // Logged after close, as in createInsight, so the message does not confirm that the row
        // was stored.
        Log.d(TAG,"SAVING SEASON GORWING DEGREE DAY");
    }

    /**
     * this method writes the SeasonRainfallDay object to the database
     */
    public void createSeasonRainfallDay(SeasonRainfallDay aSeasonRainfallDay) {
        // Writes one week's cumulative rainfall for a vineyard. Unlike the frost and growing
        // degree day tables, it has no average, last-year or now columns.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SEASON_RAINFALL_DAY_ID,aSeasonRainfallDay.getID());
        values.put(COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE,aSeasonRainfallDay.getCumulative());
        values.put(COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID,aSeasonRainfallDay.getVineyardID());
        values.put(COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER,aSeasonRainfallDay.getWeekNumber());
        values.put(COLUMN_SEASON_RAINFALL_DAY_LAT,aSeasonRainfallDay.getLat());
        values.put(COLUMN_SEASON_RAINFALL_DAY_LON,aSeasonRainfallDay.getLon());
        values.put(COLUMN_SEASON_RAINFALL_DAY_VALID_FROM,aSeasonRainfallDay.getValidFrom());
        values.put(COLUMN_SEASON_RAINFALL_DAY_VALID_TILL,aSeasonRainfallDay.getValidTill());
        values.put(COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED,aSeasonRainfallDay.getDateRequestedString());
        db.insert(TABLE_SEASON_RAINFALL_DAY,null,values);
        close();
    }

    /**
     * this method writes the User object to the database
     */
    public void createUser(User aUser) {
        // Writes the user's ID, business details, name, email and password exactly as the User
        // getters return them. updateUserByUserID later rewrites every one of these except the ID.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID,aUser.getID());
        values.put(COLUMN_USER_BUSINESS_NAME,aUser.getBusinessName());
        values.put(COLUMN_USER_BUSINESS_POSITION,aUser.getBusinessPosition());
        values.put(COLUMN_USER_BUSINESS_TELEPHONE,aUser.getBusinessTelephone());
        values.put(COLUMN_USER_EMAIL,aUser.getEmail());
        values.put(COLUMN_USER_FIRST_NAME,aUser.getFirstName());
        values.put(COLUMN_USER_LAST_NAME,aUser.getLastName());
        values.put(COLUMN_USER_PASSWORD,aUser.getPassword());
        db.insert(TABLE_USER,null,values);
        close();
    }

    /**
     * this method writes the Vineyard object to the database
     */
    public void createVineyard(Vineyard aVineyard) {
        // Inserts a vineyard row with its model ID, coordinates and name. A second call with the
        // same ID adds another row, and both are then returned and updated together.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_VINEYARD_ID,aVineyard.getID());
        values.put(COLUMN_VINEYARD_LAT,aVineyard.getLat());
        values.put(COLUMN_VINEYARD_LON,aVineyard.getLon());
        values.put(COLUMN_VINEYARD_NAME,aVineyard.getName());
        db.insert(TABLE_VINEYARD,null,values);
        close();
    }

    /**
     * this method writes the VineyardCrop object to the database
     */
    public void createVineyardCrop(VineyardCrop aVineyardCrop) {
        // The crop ID and vineyard ID go into TEXT columns, so SQLite stores their text form. The
        // readers call getInt, which converts them back to numbers.
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_VINEYARD_CROP_ID,aVineyardCrop.getID());
        values.put(COLUMN_VINEYARD_CROP_VINEYARD_ID,aVineyardCrop.getVineyardID());
        values.put(COLUMN_VINEYARD_CROP_CLONE,aVineyardCrop.getClone());
        values.put(COLUMN_VINEYARD_CROP_ROOTSTOCK,aVineyardCrop.getRootstock());
        values.put(COLUMN_VINEYARD_CROP_VARIETY,aVineyardCrop.getVariety());
        db.insert(TABLE_VINEYARD_CROP,null,values);
        close();
    }

    /**
     * Returns every row whose request text equals aNetworkRequest exactly, sorted by date string
     * in descending order, so the first element is the latest entry when the dates sort
     * chronologically. An empty list means the request was never logged or the log was cleared.
     * The value is bound through ?, so its characters are matched literally.
     */
    public ArrayList<NetworkRequestLog> readNetworkRequestLogByRequest(String aNetworkRequest){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_NETWORK_REQUEST_LOG,
                        new String[]{"_id",
                                COLUMN_NETWORK_REQUEST_LOG_REQUEST,
                                COLUMN_NETWORK_REQUEST_LOG_DATE},
                        COLUMN_NETWORK_REQUEST_LOG_REQUEST + "=?",
                        new String[]{aNetworkRequest}, null, null, COLUMN_NETWORK_REQUEST_LOG_DATE + " DESC");
        ArrayList<NetworkRequestLog> networkRequestLogArrayList = new ArrayList<NetworkRequestLog>();
        // moveToFirst returns false when there are no rows, so the do-while body is skipped and
        // the empty list is returned. Otherwise each pass builds one object from the current row,
        // and moveToNext moves on until it returns false after the last row.
        if (cursor.moveToFirst()) {
            do {
                NetworkRequestLog networkRequestLog = new NetworkRequestLog(
                        getStringFromColumnName(cursor,COLUMN_NETWORK_REQUEST_LOG_REQUEST),
                        getStringFromColumnName(cursor,COLUMN_NETWORK_REQUEST_LOG_DATE));
                networkRequestLogArrayList.add(networkRequestLog);
            } while (cursor.moveToNext());
        }
        // The cursor is released before the connection it came from. Both happen before return
        // because the list holds only model objects built from values already read out of the
        // cursor.
        cursor.close();
        close(db);
        return   networkRequestLogArrayList;
    }

    /**
     * Returns every hourly row for one vineyard, sorted by the date text in ascending order. The
     * numeric DATEFORECASTTIME column is not in the projection, so each object is built from the
     * date string alone.
     */
    public ArrayList<ForecastHourly> readForecastHourlyByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        // The vineyard ID is concatenated into the where clause as digits instead of bound with ?,
        // so the selection-args argument is null.
        Cursor cursor =
                db.query(TABLE_FORECASTHOURLY,
                        new String[]{"_id",
                                COLUMN_FORECASTHOURLY_VINEYARD_ID,
                                COLUMN_FORECASTHOURLY_CLOUD_TOTAL,
                                COLUMN_FORECASTHOURLY_FROST_RISK,
                                COLUMN_FORECASTHOURLY_RAINFALL_CHANCE,
                                COLUMN_FORECASTHOURLY_GUST_SPEED_MPH,
                                COLUMN_FORECASTHOURLY_HUMIDITY,
                                COLUMN_FORECASTHOURLY_LAT,
                                COLUMN_FORECASTHOURLY_LON,
                                COLUMN_FORECASTHOURLY_RAINFALL_MAX,
                                COLUMN_FORECASTHOURLY_RAINFALL_RATE,
                                COLUMN_FORECASTHOURLY_RAINFALL_TOTAL,
                                COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL,
                                COLUMN_FORECASTHOURLY_TEMP_AIR,
                                COLUMN_FORECASTHOURLY_TEMP_GROUND,
                                COLUMN_FORECASTHOURLY_WIND_SPEED_MPH,
                                COLUMN_FORECASTHOURLY_FORECAST_ICON,
                                COLUMN_FORECASTHOURLY_WIND_DIRECTION,
                                COLUMN_FORECASTHOURLY_DATE_FORECAST},
                        COLUMN_FORECASTHOURLY_VINEYARD_ID + "=" + aVineyardID,null, null, null, COLUMN_FORECASTHOURLY_DATE_FORECAST + " ASC");
        ArrayList<ForecastHourly> forecastHourlyArrayList = new ArrayList<ForecastHourly>();
        if (cursor.moveToFirst()) {
            do {
                // Values are fetched by name and passed in the order this ForecastHourly
                // constructor takes them: four ints (vineyard, cloud, frost risk, rain chance),
                // eleven doubles, then icon, wind direction and date strings.
                ForecastHourly forecastHourly = new ForecastHourly(
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_VINEYARD_ID),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_CLOUD_TOTAL),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_FROST_RISK),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_CHANCE),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_GUST_SPEED_MPH),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_HUMIDITY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_LON),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_MAX),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_RATE),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_TOTAL),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_TEMP_AIR),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_TEMP_GROUND),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_WIND_SPEED_MPH),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_FORECAST_ICON),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_WIND_DIRECTION),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_DATE_FORECAST));
                forecastHourlyArrayList.add(forecastHourly);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   forecastHourlyArrayList;
    }


    /**
     * startTime and endTime must use the negated-seconds form that createForecastHourly stores,
     * which reverses the usual comparison. With startTime = -1000 and endTime = -4600, a row
     * stored as -2000 passes (-2000 <= -1000 and -2000 >= -4600), selecting forecasts from 1000 s
     * to 4600 s after the epoch. If startTime is below endTime in this form, no row can match and
     * the list is empty.
     */
    public ArrayList<ForecastHourly> readForecastHourlyByVineyardIDAndStartTimeAndEndTime(int aVineyardID, int startTime, int endTime){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_FORECASTHOURLY,
                        new String[]{"_id",
                                COLUMN_FORECASTHOURLY_VINEYARD_ID,
                                COLUMN_FORECASTHOURLY_CLOUD_TOTAL,
                                COLUMN_FORECASTHOURLY_FROST_RISK,
                                COLUMN_FORECASTHOURLY_RAINFALL_CHANCE,
                                COLUMN_FORECASTHOURLY_GUST_SPEED_MPH,
                                COLUMN_FORECASTHOURLY_HUMIDITY,
                                COLUMN_FORECASTHOURLY_LAT,
                                COLUMN_FORECASTHOURLY_LON,
                                COLUMN_FORECASTHOURLY_RAINFALL_MAX,
                                COLUMN_FORECASTHOURLY_RAINFALL_RATE,
                                COLUMN_FORECASTHOURLY_RAINFALL_TOTAL,
                                COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL,
                                COLUMN_FORECASTHOURLY_TEMP_AIR,
                                COLUMN_FORECASTHOURLY_TEMP_GROUND,
                                COLUMN_FORECASTHOURLY_WIND_SPEED_MPH,
                                COLUMN_FORECASTHOURLY_FORECAST_ICON,
                                COLUMN_FORECASTHOURLY_WIND_DIRECTION,
                                COLUMN_FORECASTHOURLY_DATE_FORECAST,
                                COLUMN_FORECASTHOURLY_DATE_FORECAST_TIME},

                        COLUMN_FORECASTHOURLY_VINEYARD_ID + "=" + aVineyardID +
                                " AND " +COLUMN_FORECASTHOURLY_DATE_FORECAST_TIME + "<=" + startTime  +
                                " AND " +COLUMN_FORECASTHOURLY_DATE_FORECAST_TIME + ">=" + endTime,
                        null, null, null, COLUMN_FORECASTHOURLY_DATE_FORECAST + " ASC");
        ArrayList<ForecastHourly> forecastHourlyArrayList = new ArrayList<ForecastHourly>();
        if (cursor.moveToFirst()) {
            do {
                // DATEFORECASTTIME is in the projection, but only the filter uses it. The
                // constructor receives the same eighteen values as in the unfiltered hourly read.
                ForecastHourly forecastHourly = new ForecastHourly(
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_VINEYARD_ID),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_CLOUD_TOTAL),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_FROST_RISK),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_CHANCE),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_GUST_SPEED_MPH),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_HUMIDITY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_LON),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_MAX),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_RATE),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_TOTAL),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_TEMP_AIR),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_TEMP_GROUND),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_WIND_SPEED_MPH),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_FORECAST_ICON),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_WIND_DIRECTION),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_DATE_FORECAST));
                forecastHourlyArrayList.add(forecastHourly);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   forecastHourlyArrayList;
    }

    /**
     * Returns every stored day for one vineyard, sorted by the date text in ascending order. Rows
     * written twice for the same day come back twice.
     */
    public ArrayList<ForecastDaily> readForecastDailyByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_FORECASTDAILY,
                        new String[]{"_id",
                                COLUMN_FORECASTDAILY_VINEYARD_ID,
                                COLUMN_FORECASTDAILY_LAT,
                                COLUMN_FORECASTDAILY_LON,
                                COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY,
                                COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT,
                                COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY,
                                COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT,
                                COLUMN_FORECASTDAILY_TEMP_MAX,
                                COLUMN_FORECASTDAILY_TEMP_MIN,
                                COLUMN_FORECASTDAILY_DESCRIPTION_DAY,
                                COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT,
                                COLUMN_FORECASTDAILY_FORECAST_ICON_DAY,
                                COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT,
                                COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY,
                                COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT,
                                COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY,
                                COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT,
                                COLUMN_FORECASTDAILY_SUN_RISE,
                                COLUMN_FORECASTDAILY_SUN_SET,
                                COLUMN_FORECASTDAILY_DATE_FORECAST},
                        COLUMN_FORECASTDAILY_VINEYARD_ID + "=" + aVineyardID , null, null, null, COLUMN_FORECASTDAILY_DATE_FORECAST + " ASC");
        ArrayList<ForecastDaily> ForecastDailyArrayList = new ArrayList<ForecastDaily>();
        if (cursor.moveToFirst()) {
            do {
                // Argument order for this ForecastDaily constructor: the vineyard ID int, eight
                // doubles (location, four rainfall figures, temperature max and min), then eleven
                // strings ending with sunrise, sunset and the date.
                ForecastDaily forecastDaily = new ForecastDaily(
                        getIntFromColumnName(cursor,COLUMN_FORECASTDAILY_VINEYARD_ID),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_LON),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_TEMP_MAX),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_TEMP_MIN),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_DESCRIPTION_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_FORECAST_ICON_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_SUN_RISE),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_SUN_SET),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_DATE_FORECAST));
                ForecastDailyArrayList.add(forecastDaily);
                } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   ForecastDailyArrayList;
    }

    /**
     * Returns a list instead of one object. Repeated createVineyard calls with the same ID leave
     * several rows, and all of them come back sorted by name. An unknown ID gives an empty list.
     */
    public ArrayList<Vineyard> readVineyardByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_VINEYARD,
                        new String[]{"_id",
                                COLUMN_VINEYARD_ID,
                                COLUMN_VINEYARD_LAT,
                                COLUMN_VINEYARD_LON,
                                COLUMN_VINEYARD_NAME},
                        COLUMN_VINEYARD_ID + "=" + aVineyardID, null, null, null, COLUMN_VINEYARD_NAME + " ASC");
        ArrayList<Vineyard> vineyardArrayList = new ArrayList<Vineyard>();
        if (cursor.moveToFirst()) {
            do {
                Vineyard aVineyard = new Vineyard(
                        getIntFromColumnName(cursor,COLUMN_VINEYARD_ID),
                        getDoubleFromColumnName(cursor,COLUMN_VINEYARD_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_VINEYARD_LON),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_NAME));
                vineyardArrayList.add(aVineyard);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   vineyardArrayList;
    }

    /**
     * The vineyard ID is compared against a TEXT column. SQLite applies the column's text affinity
     * to the bare number, so VINEYARDID=5 matches a stored '5'. Sorting on that same TEXT column
     * is textual, although every row here shares one vineyard ID.
     */
    public ArrayList<VineyardCrop> readVineyardCropByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_VINEYARD_CROP,
                        new String[]{"_id",
                                COLUMN_VINEYARD_CROP_ID,
                                COLUMN_VINEYARD_CROP_VINEYARD_ID,
                                COLUMN_VINEYARD_CROP_CLONE,
                                COLUMN_VINEYARD_CROP_ROOTSTOCK,
                                COLUMN_VINEYARD_CROP_VARIETY},
                        COLUMN_VINEYARD_CROP_VINEYARD_ID + "=" + aVineyardID, null, null, null, COLUMN_VINEYARD_CROP_VINEYARD_ID + " ASC");
        ArrayList<VineyardCrop> vineyardCropArrayList = new ArrayList<VineyardCrop>();
        if (cursor.moveToFirst()) {
            do {
                VineyardCrop aVineyardCrop = new VineyardCrop(
                        getIntFromColumnName(cursor,COLUMN_VINEYARD_CROP_ID),
                        getIntFromColumnName(cursor,COLUMN_VINEYARD_CROP_VINEYARD_ID),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_CROP_CLONE),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_CROP_ROOTSTOCK),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_CROP_VARIETY));
                vineyardCropArrayList.add(aVineyardCrop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   vineyardCropArrayList;
    }

    /**
     * Matches on the crop's own ID, with the same text-affinity comparison as the by-vineyard
     * read. The textual sort puts '10' before '9', which only matters if duplicate IDs exist.
     */
    public ArrayList<VineyardCrop> readVineyardCropByVineyardCropID(int aVineyardCropID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_VINEYARD_CROP,
                        new String[]{"_id",
                                COLUMN_VINEYARD_CROP_ID,
                                COLUMN_VINEYARD_CROP_VINEYARD_ID,
                                COLUMN_VINEYARD_CROP_CLONE,
                                COLUMN_VINEYARD_CROP_ROOTSTOCK,
                                COLUMN_VINEYARD_CROP_VARIETY},
                        COLUMN_VINEYARD_CROP_ID + "=" + aVineyardCropID, null, null, null, COLUMN_VINEYARD_CROP_ID + " ASC");
        ArrayList<VineyardCrop> vineyardCropArrayList = new ArrayList<VineyardCrop>();
        if (cursor.moveToFirst()) {
            do {
                VineyardCrop aVineyardCrop = new VineyardCrop(
                        getIntFromColumnName(cursor,COLUMN_VINEYARD_CROP_ID),
                        getIntFromColumnName(cursor,COLUMN_VINEYARD_CROP_VINEYARD_ID),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_CROP_CLONE),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_CROP_ROOTSTOCK),
                        getStringFromColumnName(cursor,COLUMN_VINEYARD_CROP_VARIETY));
                vineyardCropArrayList.add(aVineyardCrop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   vineyardCropArrayList;
    }

    /**
     * Returns every row stored under the key, since createPreference never replaces. All rows
     * share the sort key, so their relative order is left to SQLite. An empty list means the key
     * has no value stored.
     */
    public ArrayList<Preference> readPreferencesByKey(String aPreferenceKey){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_PREFERENCE,
                        new String[]{"_id",
                                COLUMN_PREFERENCE_KEY,
                                COLUMN_PREFERENCE_VALUE},
                        COLUMN_PREFERENCE_KEY + "=?",
                        new String[]{aPreferenceKey}, null, null, COLUMN_PREFERENCE_KEY + " ASC");
        ArrayList<Preference> preferencesArrayList = new ArrayList<Preference>();
        if (cursor.moveToFirst()) {
            do {
                Preference preference = new Preference(
                        getStringFromColumnName(cursor,COLUMN_PREFERENCE_KEY),
                        getStringFromColumnName(cursor,COLUMN_PREFERENCE_VALUE));
                preferencesArrayList.add(preference);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   preferencesArrayList;
    }

    /**
     * Combines an inlined integer user ID with a bound status string. Only rows where both match
     * are returned, one per stored login row, and several can come back because logins are
     * appended.
     */
    public ArrayList<Login> readLoginByUserIDAndLoggedInStatus(int aUserID, String aStatus){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_LOGIN,
                        new String[]{"_id",
                                COLUMN_LOGIN_USER_ID,
                                COLUMN_LOGIN_DATE,
                                COLUMN_LOGIN_STATUS},
                        COLUMN_LOGIN_USER_ID + "=" + aUserID + " AND "+
                        COLUMN_LOGIN_STATUS + "=?",
                        new String[]{aStatus}, null, null, COLUMN_LOGIN_STATUS + " ASC");
        ArrayList<Login> loginArrayList = new ArrayList<Login>();
        if (cursor.moveToFirst()) {
            do {
                Login login = new Login(
                        getIntFromColumnName(cursor,COLUMN_LOGIN_USER_ID),
                        getStringFromColumnName(cursor,COLUMN_LOGIN_STATUS),
                        getStringFromColumnName(cursor,COLUMN_LOGIN_DATE));
                loginArrayList.add(login);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   loginArrayList;
    }

    /**
     * Matches the status for any user and returns one Login per stored row, with each user ID
     * taken from the row.
     */
    public ArrayList<Login> readLoginByLoggedInStatus(String aStatus){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_LOGIN,
                        new String[]{"_id",
                                COLUMN_LOGIN_USER_ID,
                                COLUMN_LOGIN_DATE,
                                COLUMN_LOGIN_STATUS},
                        COLUMN_LOGIN_STATUS + "=?",
                        new String[]{aStatus}, null, null, COLUMN_LOGIN_STATUS + " ASC");
        ArrayList<Login> loginArrayList = new ArrayList<Login>();
        if (cursor.moveToFirst()) {
            do {
                Login login = new Login(
                        getIntFromColumnName(cursor,COLUMN_LOGIN_USER_ID),
                        getStringFromColumnName(cursor,COLUMN_LOGIN_STATUS),
                        getStringFromColumnName(cursor,COLUMN_LOGIN_DATE));
                loginArrayList.add(login);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   loginArrayList;
    }

    /**
     * Returns the vineyard's growing degree day rows sorted by the REQUESTED text, ascending, so
     * repeated requests for the same week all appear, grouped by when they were stored only if the
     * date strings sort chronologically.
     */
    public ArrayList<SeasonGrowingDegreeDay> readSeasonGrowingDegreeDayByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_SEASON_GROWING_DEGREE_DAY,
                        new String[]{"_id",
                                COLUMN_SEASON_GROWING_DEGREE_DAY_ID,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_NOW,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_LAT,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_LON,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED},
                        COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID + "=" + aVineyardID, null, null, null, COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED + " ASC");
        ArrayList<SeasonGrowingDegreeDay> seasonGrowingDegreeDayArrayList = new ArrayList<SeasonGrowingDegreeDay>();
        if (cursor.moveToFirst()) {
            do {
                // Values are looked up by name, so the constructor's order (ID, vineyard, last
                // year, average, now, week) does not depend on the projection, where average comes
                // before last year.
                SeasonGrowingDegreeDay seasonGrowingDegreeDay = new SeasonGrowingDegreeDay(
                        getIntFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_ID),
                        getIntFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID),
                        getIntFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR),
                        getIntFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE),
                        getIntFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_NOW),
                        getIntFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER),
                        getDoubleFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_LON),
                        getStringFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM),
                        getStringFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL),
                        getStringFromColumnName(cursor,COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED));
                seasonGrowingDegreeDayArrayList.add(seasonGrowingDegreeDay);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   seasonGrowingDegreeDayArrayList;
    }

    /**
     * Same query shape as the growing degree day read, on the frost-day table and its REQUESTED
     * ordering.
     */
    public ArrayList<SeasonFrostDay> readSeasonFrostDayByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_SEASON_FROST_DAY,
                        new String[]{"_id",
                                COLUMN_SEASON_FROST_DAY_ID,
                                COLUMN_SEASON_FROST_DAY_AVERAGE,
                                COLUMN_SEASON_FROST_DAY_LAST_YEAR,
                                COLUMN_SEASON_FROST_DAY_NOW,
                                COLUMN_SEASON_FROST_DAY_VINEYARD_ID,
                                COLUMN_SEASON_FROST_DAY_WEEK_NUMBER,
                                COLUMN_SEASON_FROST_DAY_LAT,
                                COLUMN_SEASON_FROST_DAY_LON,
                                COLUMN_SEASON_FROST_DAY_VALID_FROM,
                                COLUMN_SEASON_FROST_DAY_VALID_TILL,
                                COLUMN_SEASON_FROST_DAY_DATE_REQUESTED},
                        COLUMN_SEASON_FROST_DAY_VINEYARD_ID + "=" + aVineyardID, null, null, null, COLUMN_SEASON_FROST_DAY_DATE_REQUESTED + " ASC");
        ArrayList<SeasonFrostDay> seasonFrostDayArrayList = new ArrayList<SeasonFrostDay>();
        if (cursor.moveToFirst()) {
            do {
                SeasonFrostDay seasonFrostDay = new SeasonFrostDay(
                        getIntFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_ID),
                        getIntFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_VINEYARD_ID),
                        getIntFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_LAST_YEAR),
                        getIntFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_AVERAGE),
                        getIntFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_NOW),
                        getIntFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_WEEK_NUMBER),
                        getDoubleFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_LON),
                        getStringFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_VALID_FROM),
                        getStringFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_VALID_TILL),
                        getStringFromColumnName(cursor,COLUMN_SEASON_FROST_DAY_DATE_REQUESTED));

                seasonFrostDayArrayList.add(seasonFrostDay);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   seasonFrostDayArrayList;
    }

    /**
     * Returns the vineyard's cumulative rainfall rows in ascending order of request date text. An
     * unknown vineyard ID gives an empty list.
     */
    public ArrayList<SeasonRainfallDay> readSeasonRainfallDayByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_SEASON_RAINFALL_DAY,
                        new String[]{"_id",
                                COLUMN_SEASON_RAINFALL_DAY_ID,
                                COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE,
                                COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID,
                                COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER,
                                COLUMN_SEASON_RAINFALL_DAY_LAT,
                                COLUMN_SEASON_RAINFALL_DAY_LON,
                                COLUMN_SEASON_RAINFALL_DAY_VALID_FROM,
                                COLUMN_SEASON_RAINFALL_DAY_VALID_TILL,
                                COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED},
                        COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID + "=" + aVineyardID, null, null, null, COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED + " ASC");
        ArrayList<SeasonRainfallDay> SeasonRainfallDayArrayList = new ArrayList<SeasonRainfallDay>();
        if (cursor.moveToFirst()) {
            do {
                // Cumulative and week number are both read with getInt and passed after the two
                // IDs, followed by location and the three date strings.
                SeasonRainfallDay seasonRainfall = new SeasonRainfallDay(
                        getIntFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_ID),
                        getIntFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID),
                        getIntFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE),
                        getIntFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER),
                        getDoubleFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_LON),
                        getStringFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_VALID_FROM),
                        getStringFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_VALID_TILL),
                        getStringFromColumnName(cursor,COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED));
                SeasonRainfallDayArrayList.add(seasonRainfall);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   SeasonRainfallDayArrayList;
    }

    /**
     * Has no where clause and no ORDER BY, so every stored coordinate pair is returned in an order
     * the query does not specify.
     */
    public ArrayList<AllVineyards> readAllAllVineyard(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_ALLVINEYARDS,
                        new String[]{"_id",
                                COLUMN_ALLVINEYARDS_LAT,
                                COLUMN_ALLVINEYARDS_LON},
                        null,
                        null, null, null, null);
        ArrayList<AllVineyards> AllVineyardArrayList = new ArrayList<AllVineyards>();
        if (cursor.moveToFirst()) {
            do {
                AllVineyards allVineyards = new AllVineyards(
                        getDoubleFromColumnName(cursor,COLUMN_ALLVINEYARDS_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_ALLVINEYARDS_LON));
                AllVineyardArrayList.add(allVineyards);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   AllVineyardArrayList;
    }

    /**
     * Returns all daily rows for all vineyards together, sorted only by date text. Rows for
     * different vineyards on the same date sit next to each other in no set order.
     */
    public ArrayList<ForecastDaily> readAllForecastDaily(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_FORECASTDAILY,
                        new String[]{"_id",
                                COLUMN_FORECASTDAILY_VINEYARD_ID,
                                COLUMN_FORECASTDAILY_LAT,
                                COLUMN_FORECASTDAILY_LON,
                                COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY,
                                COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT,
                                COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY,
                                COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT,
                                COLUMN_FORECASTDAILY_TEMP_MAX,
                                COLUMN_FORECASTDAILY_TEMP_MIN,
                                COLUMN_FORECASTDAILY_DESCRIPTION_DAY,
                                COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT,
                                COLUMN_FORECASTDAILY_FORECAST_ICON_DAY,
                                COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT,
                                COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY,
                                COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT,
                                COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY,
                                COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT,
                                COLUMN_FORECASTDAILY_SUN_RISE,
                                COLUMN_FORECASTDAILY_SUN_SET,
                                COLUMN_FORECASTDAILY_DATE_FORECAST},
                        null,null, null, null, COLUMN_FORECASTDAILY_DATE_FORECAST + " ASC");
        ArrayList<ForecastDaily> ForecastDailyArrayList = new ArrayList<ForecastDaily>();
        if (cursor.moveToFirst()) {
            do {
                ForecastDaily forecastDaily = new ForecastDaily(
                        getIntFromColumnName(cursor,COLUMN_FORECASTDAILY_VINEYARD_ID),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_LON),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_MAX_DAY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_MAX_NIGHT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_TOTAL_DAY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_RAINFALL_TOTAL_NIGHT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_TEMP_MAX),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTDAILY_TEMP_MIN),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_DESCRIPTION_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_DESCRIPTION_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_FORECAST_ICON_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_FORECAST_ICON_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_HARVEST_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_HARVEST_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_SPRAY_DAY),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_INDEX_SPRAY_NIGHT),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_SUN_RISE),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_SUN_SET),
                        getStringFromColumnName(cursor,COLUMN_FORECASTDAILY_DATE_FORECAST));
                ForecastDailyArrayList.add(forecastDaily);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   ForecastDailyArrayList;
    }

    /**
     * Same projection and constructor call as the per-vineyard hourly read, without the vineyard
     * filter, so hours from every vineyard are interleaved by date text.
     */
    public ArrayList<ForecastHourly> readAllForecastHourly(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_FORECASTHOURLY,
                        new String[]{"_id",
                                COLUMN_FORECASTHOURLY_VINEYARD_ID,
                                COLUMN_FORECASTHOURLY_CLOUD_TOTAL,
                                COLUMN_FORECASTHOURLY_FROST_RISK,
                                COLUMN_FORECASTHOURLY_RAINFALL_CHANCE,
                                COLUMN_FORECASTHOURLY_GUST_SPEED_MPH,
                                COLUMN_FORECASTHOURLY_HUMIDITY,
                                COLUMN_FORECASTHOURLY_LAT,
                                COLUMN_FORECASTHOURLY_LON,
                                COLUMN_FORECASTHOURLY_RAINFALL_MAX,
                                COLUMN_FORECASTHOURLY_RAINFALL_RATE,
                                COLUMN_FORECASTHOURLY_RAINFALL_TOTAL,
                                COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL,
                                COLUMN_FORECASTHOURLY_TEMP_AIR,
                                COLUMN_FORECASTHOURLY_TEMP_GROUND,
                                COLUMN_FORECASTHOURLY_WIND_SPEED_MPH,
                                COLUMN_FORECASTHOURLY_FORECAST_ICON,
                                COLUMN_FORECASTHOURLY_WIND_DIRECTION,
                                COLUMN_FORECASTHOURLY_DATE_FORECAST},
                        null,null, null, null, COLUMN_FORECASTHOURLY_DATE_FORECAST + " ASC");
        ArrayList<ForecastHourly> forecastHourlyArrayList = new ArrayList<ForecastHourly>();
        if (cursor.moveToFirst()) {
            do {
                ForecastHourly forecastHourly = new ForecastHourly(
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_VINEYARD_ID),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_CLOUD_TOTAL),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_FROST_RISK),
                        getIntFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_CHANCE),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_GUST_SPEED_MPH),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_HUMIDITY),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_LON),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_MAX),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_RATE),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_RAINFALL_TOTAL),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_SNOWFALL_TOTAL),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_TEMP_AIR),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_TEMP_GROUND),
                        getDoubleFromColumnName(cursor,COLUMN_FORECASTHOURLY_WIND_SPEED_MPH),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_FORECAST_ICON),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_WIND_DIRECTION),
                        getStringFromColumnName(cursor,COLUMN_FORECASTHOURLY_DATE_FORECAST));
                forecastHourlyArrayList.add(forecastHourly);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   forecastHourlyArrayList;
    }

    /**
     * Returns all insights, latest published date string first. Completed and pending insights are
     * mixed, and callers tell them apart by the completed flag passed to each object.
     */
    public ArrayList<Insight> readAllInsight(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_INSIGHT,
                        new String[]{"_id",
                                COLUMN_INSIGHT_ID,
                                COLUMN_INSIGHT_ACTION_MAP_LAT,
                                COLUMN_INSIGHT_ACTION_MAP_LON,
                                COLUMN_INSIGHT_ACTION_ANSWER,
                                COLUMN_INSIGHT_ACTION_EVENT,
                                COLUMN_INSIGHT_ACTION_FORMAT,
                                COLUMN_INSIGHT_ACTION_LINK,
                                COLUMN_INSIGHT_ACTION_MAP_DATE,
                                COLUMN_INSIGHT_ACTION_MAP_FORMAT,
                                COLUMN_INSIGHT_ACTION_TITLE,
                                COLUMN_INSIGHT_AUTHOR,
                                COLUMN_INSIGHT_EXCERPT,
                                COLUMN_INSIGHT_FORMAT,
                                COLUMN_INSIGHT_IMAGE_URL,
                                COLUMN_INSIGHT_TEXT,
                                COLUMN_INSIGHT_TITLE,
                                COLUMN_INSIGHT_ACTION_COMPLETED,
                                COLUMN_INSIGHT_DATE_PUBLISHED,
                                COLUMN_INSIGHT_DATE_ISSUED,
                                COLUMN_INSIGHT_GRAPH_TITLE,
                                COLUMN_INSIGHT_GRAPH_COLOUR,
                                COLUMN_INSIGHT_GRAPH_X_SERIES,
                                COLUMN_INSIGHT_GRAPH_Y_SERIES,
                                COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL,
                                COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL,
                                COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL,
                                COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL},
                        null,null, null, null, COLUMN_INSIGHT_DATE_PUBLISHED + " DESC");
        ArrayList<Insight> insightArrayList = new ArrayList<Insight>();
        if (cursor.moveToFirst()) {
            do {
                // The ID is read with getInt from a REAL column, so a stored 12.0 arrives as 12.
                // The completed flag is the only other int in the argument list.
                Insight insight = new Insight(
                        getIntFromColumnName(cursor,COLUMN_INSIGHT_ID),
                        getDoubleFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_LON),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_ANSWER),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_EVENT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_FORMAT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_LINK),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_DATE),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_FORMAT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_TITLE),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_AUTHOR),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_EXCERPT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_FORMAT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_IMAGE_URL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_TEXT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_TITLE),
                        getIntFromColumnName(cursor,COLUMN_INSIGHT_ACTION_COMPLETED),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_DATE_PUBLISHED),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_DATE_ISSUED),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_TITLE),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_COLOUR),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_X_SERIES),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_Y_SERIES),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL));
                insightArrayList.add(insight);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   insightArrayList;
    }

    /**
     * Usually returns at most one insight per ID, but rows written twice with the same ID are all
     * returned, latest published date first.
     */
    public ArrayList<Insight> readInsightByInsightID(int aInsightID){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_INSIGHT,
                        new String[]{"_id",
                                COLUMN_INSIGHT_ID,
                                COLUMN_INSIGHT_ACTION_MAP_LAT,
                                COLUMN_INSIGHT_ACTION_MAP_LON,
                                COLUMN_INSIGHT_ACTION_ANSWER,
                                COLUMN_INSIGHT_ACTION_EVENT,
                                COLUMN_INSIGHT_ACTION_FORMAT,
                                COLUMN_INSIGHT_ACTION_LINK,
                                COLUMN_INSIGHT_ACTION_MAP_DATE,
                                COLUMN_INSIGHT_ACTION_MAP_FORMAT,
                                COLUMN_INSIGHT_ACTION_TITLE,
                                COLUMN_INSIGHT_AUTHOR,
                                COLUMN_INSIGHT_EXCERPT,
                                COLUMN_INSIGHT_FORMAT,
                                COLUMN_INSIGHT_IMAGE_URL,
                                COLUMN_INSIGHT_TEXT,
                                COLUMN_INSIGHT_TITLE,
                                COLUMN_INSIGHT_ACTION_COMPLETED,
                                COLUMN_INSIGHT_DATE_PUBLISHED,
                                COLUMN_INSIGHT_DATE_ISSUED,
                                COLUMN_INSIGHT_GRAPH_TITLE,
                                COLUMN_INSIGHT_GRAPH_COLOUR,
                                COLUMN_INSIGHT_GRAPH_X_SERIES,
                                COLUMN_INSIGHT_GRAPH_Y_SERIES,
                                COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL,
                                COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL,
                                COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL,
                                COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL},
                        COLUMN_INSIGHT_ID + "=" + aInsightID, null, null, null, COLUMN_INSIGHT_DATE_PUBLISHED + " DESC");
        ArrayList<Insight> insightArrayList = new ArrayList<Insight>();
        if (cursor.moveToFirst()) {
            do {
                Insight insight = new Insight(
                        getIntFromColumnName(cursor,COLUMN_INSIGHT_ID),
                        getDoubleFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_LAT),
                        getDoubleFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_LON),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_ANSWER),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_EVENT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_FORMAT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_LINK),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_DATE),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_MAP_FORMAT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_ACTION_TITLE),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_AUTHOR),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_EXCERPT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_FORMAT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_IMAGE_URL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_TEXT),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_TITLE),
                        getIntFromColumnName(cursor,COLUMN_INSIGHT_ACTION_COMPLETED),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_DATE_PUBLISHED),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_DATE_ISSUED),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_TITLE),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_COLOUR),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_X_SERIES),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_Y_SERIES),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_X_SERIES_LABEL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_Y_SERIES_LABEL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_X_AXIS_LABEL),
                        getStringFromColumnName(cursor,COLUMN_INSIGHT_GRAPH_Y_AXIS_LABEL));
                insightArrayList.add(insight);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   insightArrayList;
    }

    /**
     * Returns every stored login row ordered by status text. The user ID, status and date are
     * passed to Login in that order, although the projection lists date before status.
     */
    public ArrayList<Login> readAllLogin(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_LOGIN,
                        new String[]{"_id",
                                COLUMN_LOGIN_USER_ID,
                                COLUMN_LOGIN_DATE,
                                COLUMN_LOGIN_STATUS},
                        null,
                        null,null, null, COLUMN_LOGIN_STATUS + " ASC");
        ArrayList<Login> loginArrayList = new ArrayList<Login>();
        if (cursor.moveToFirst()) {
            do {
                Login login = new Login(
                        getIntFromColumnName(cursor,COLUMN_LOGIN_USER_ID),
                        getStringFromColumnName(cursor,COLUMN_LOGIN_STATUS),
                        getStringFromColumnName(cursor,COLUMN_LOGIN_DATE));
                loginArrayList.add(login);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   loginArrayList;
    }

    /**
     * Unlike readNetworkRequestLogByRequest, this sorts by date text in ascending order, so the
     * oldest logged request comes first.
     */
    public ArrayList<NetworkRequestLog> readAllNetworkRequestLog(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_NETWORK_REQUEST_LOG,
                        new String[]{"_id",
                                COLUMN_NETWORK_REQUEST_LOG_REQUEST,
                                COLUMN_NETWORK_REQUEST_LOG_DATE},
                        null,
                        null, null, null, COLUMN_NETWORK_REQUEST_LOG_DATE + " ASC");
        ArrayList<NetworkRequestLog> networkRequestLogArrayList = new ArrayList<NetworkRequestLog>();
        if (cursor.moveToFirst()) {
            do {
                NetworkRequestLog networkRequestLog = new NetworkRequestLog(
                        getStringFromColumnName(cursor,COLUMN_NETWORK_REQUEST_LOG_REQUEST),
                        getStringFromColumnName(cursor,COLUMN_NETWORK_REQUEST_LOG_DATE));
                networkRequestLogArrayList.add(networkRequestLog);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   networkRequestLogArrayList;
    }

    /**
     * Returns every stored observation ordered by forecast date text in ascending order.
     * Observations for different locations are mixed, and callers separate them by the latitude
     * and longitude in each object.
     */
    public ArrayList<Observation> readAllObservation(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_OBSERVATION,
                        new String[]{"_id",
                                COLUMN_OBSERVATION_ID,
                                COLUMN_OBSERVATION_H24_RAINFALL,
                                COLUMN_OBSERVATION_LAT,
                                COLUMN_OBSERVATION_LON,
                                COLUMN_OBSERVATION_NOW_DEW_POINT,
                                COLUMN_OBSERVATION_NOW_GUST_SPEED_MPH,
                                COLUMN_OBSERVATION_NOW_PRESSURE,
                                COLUMN_OBSERVATION_NOW_RAINFALL,
                                COLUMN_OBSERVATION_NOW_SOLAR_RADIATION,
                                COLUMN_OBSERVATION_NOW_SUNSHINE_DURATION,
                                COLUMN_OBSERVATION_NOW_TEMP_AIR,
                                COLUMN_OBSERVATION_NOW_TEMP_SOIL,
                                COLUMN_OBSERVATION_NOW_VISIBILITY,
                                COLUMN_OBSERVATION_NOW_WIND_SPEED_MPH,
                                COLUMN_OBSERVATION_NOW_WIND_DIRECTION_DEGREE,
                                COLUMN_OBSERVATION_NOW_WIND_DIRECTION_CARDINAL,
                                COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX,
                                COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX_TIME,
                                COLUMN_OBSERVATION_TODAY_RAINFALL_DAILY,
                                COLUMN_OBSERVATION_TODAY_SOLAR_RADIATION,
                                COLUMN_OBSERVATION_TODAY_SUNSHINE_DURATION,
                                COLUMN_OBSERVATION_TODAY_TEMP_MAX,
                                COLUMN_OBSERVATION_TODAY_TEMP_MIN,
                                COLUMN_OBSERVATION_FORECAST_ICON,
                                COLUMN_OBSERVATION_FORECAST_SUMMARY,
                                COLUMN_OBSERVATION_STATION_NAME,
                                COLUMN_OBSERVATION_STATION_NUMBER,
                                COLUMN_OBSERVATION_FORECAST_DATE},
                        null,
                        null, null, null, COLUMN_OBSERVATION_FORECAST_DATE + " ASC");
        ArrayList<Observation> ObservationArrayList = new ArrayList<Observation>();
        if (cursor.moveToFirst()) {
            do {
                // Twenty-eight values are passed: the ID, fourteen doubles from 24-hour rainfall
                // to current wind speed, the integer degree and cardinal text, seven today-figures
                // as doubles, then four strings ending with the date.
                Observation observation = new Observation(
                        getIntFromColumnName(cursor, COLUMN_OBSERVATION_ID),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_H24_RAINFALL),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_LAT),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_LON),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_DEW_POINT),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_GUST_SPEED_MPH),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_PRESSURE),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_RAINFALL),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_SOLAR_RADIATION),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_SUNSHINE_DURATION),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_TEMP_AIR),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_TEMP_SOIL),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_VISIBILITY),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_NOW_WIND_SPEED_MPH),
                        getIntFromColumnName(cursor, COLUMN_OBSERVATION_NOW_WIND_DIRECTION_DEGREE),
                        getStringFromColumnName(cursor, COLUMN_OBSERVATION_NOW_WIND_DIRECTION_CARDINAL),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_GUST_SPEED_MAX_TIME),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_RAINFALL_DAILY),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_SOLAR_RADIATION),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_SUNSHINE_DURATION),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_TEMP_MAX),
                        getDoubleFromColumnName(cursor, COLUMN_OBSERVATION_TODAY_TEMP_MIN),
                        getStringFromColumnName(cursor, COLUMN_OBSERVATION_FORECAST_ICON),
                        getStringFromColumnName(cursor, COLUMN_OBSERVATION_FORECAST_SUMMARY),
                        getStringFromColumnName(cursor, COLUMN_OBSERVATION_STATION_NAME),
                        getStringFromColumnName(cursor, COLUMN_OBSERVATION_STATION_NUMBER),
                        getStringFromColumnName(cursor, COLUMN_OBSERVATION_FORECAST_DATE));
                ObservationArrayList.add(observation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   ObservationArrayList;
    }

    /**
     * Sorted by key, so duplicate rows left by repeated createPreference calls for the same key
     * sit next to each other in the result.
     */
    public ArrayList<Preference> readAllPreferences(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_PREFERENCE,
                        new String[]{"_id",
                                COLUMN_PREFERENCE_KEY,
                                COLUMN_PREFERENCE_VALUE},
                        null,
                        null, null, null, COLUMN_PREFERENCE_KEY + " ASC");
        ArrayList<Preference> PreferenceArrayList = new ArrayList<Preference>();
        if (cursor.moveToFirst()) {
            do {
                Preference preference = new Preference(
                        getStringFromColumnName(cursor, COLUMN_PREFERENCE_KEY),
                        getStringFromColumnName(cursor, COLUMN_PREFERENCE_VALUE));
                PreferenceArrayList.add(preference);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   PreferenceArrayList;
    }

    /**
     * Returns every report ordered by published date text in ascending order. The integer ID comes
     * first, followed by eight strings in column order.
     */
    public ArrayList<Report> readAllReport(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_REPORT,
                        new String[]{"_id",
                                COLUMN_REPORT_ID,
                                COLUMN_REPORT_AUTHOR,
                                COLUMN_REPORT_FORMAT,
                                COLUMN_REPORT_LINK,
                                COLUMN_REPORT_TEXT,
                                COLUMN_REPORT_TITLE,
                                COLUMN_REPORT_DATE_EXPIRY,
                                COLUMN_REPORT_DATE_ISSUED,
                                COLUMN_REPORT_DATE_PUBLISHED},
                        null,
                        null, null, null, COLUMN_REPORT_DATE_PUBLISHED + " ASC");
        ArrayList<Report> ReportArrayList = new ArrayList<Report>();
        if (cursor.moveToFirst()) {
            do {
                Report aReport = new Report(
                        getIntFromColumnName(cursor, COLUMN_REPORT_ID),
                        getStringFromColumnName(cursor, COLUMN_REPORT_AUTHOR),
                        getStringFromColumnName(cursor, COLUMN_REPORT_FORMAT),
                        getStringFromColumnName(cursor, COLUMN_REPORT_LINK),
                        getStringFromColumnName(cursor, COLUMN_REPORT_TEXT),
                        getStringFromColumnName(cursor, COLUMN_REPORT_TITLE),
                        getStringFromColumnName(cursor, COLUMN_REPORT_DATE_EXPIRY),
                        getStringFromColumnName(cursor, COLUMN_REPORT_DATE_ISSUED),
                        getStringFromColumnName(cursor, COLUMN_REPORT_DATE_PUBLISHED));
                ReportArrayList.add(aReport);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   ReportArrayList;
    }

    /**
     * Returns frost-day rows for all vineyards, ordered by request date text. Callers that need
     * one vineyard can use readSeasonFrostDayByVineyardID instead.
     */
    public ArrayList<SeasonFrostDay> readAllSeasonFrostDay(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_SEASON_FROST_DAY,
                        new String[]{"_id",
                                COLUMN_SEASON_FROST_DAY_ID,
                                COLUMN_SEASON_FROST_DAY_AVERAGE,
                                COLUMN_SEASON_FROST_DAY_LAST_YEAR,
                                COLUMN_SEASON_FROST_DAY_NOW,
                                COLUMN_SEASON_FROST_DAY_VINEYARD_ID,
                                COLUMN_SEASON_FROST_DAY_WEEK_NUMBER,
                                COLUMN_SEASON_FROST_DAY_LAT,
                                COLUMN_SEASON_FROST_DAY_LON,
                                COLUMN_SEASON_FROST_DAY_VALID_FROM,
                                COLUMN_SEASON_FROST_DAY_VALID_TILL,
                                COLUMN_SEASON_FROST_DAY_DATE_REQUESTED},
                        null,
                        null, null, null, COLUMN_SEASON_FROST_DAY_DATE_REQUESTED + " ASC");
        ArrayList<SeasonFrostDay> SeasonFrostDayArrayList = new ArrayList<SeasonFrostDay>();
        if (cursor.moveToFirst()) {
            do {
                SeasonFrostDay aSeasonFrostDay = new SeasonFrostDay(
                        getIntFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_ID),
                        getIntFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_VINEYARD_ID),
                        getIntFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_LAST_YEAR),
                        getIntFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_AVERAGE),
                        getIntFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_NOW),
                        getIntFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_WEEK_NUMBER),
                        getDoubleFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_LAT),
                        getDoubleFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_LON),
                        getStringFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_VALID_FROM),
                        getStringFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_VALID_TILL),
                        getStringFromColumnName(cursor, COLUMN_SEASON_FROST_DAY_DATE_REQUESTED));
                SeasonFrostDayArrayList.add(aSeasonFrostDay);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   SeasonFrostDayArrayList;
    }

    /**
     * Returns growing degree day rows for all vineyards, ordered by request date text, with the
     * same constructor order as the per-vineyard read.
     */
    public ArrayList<SeasonGrowingDegreeDay> readAllSeasonGrowingDegreeDay(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_SEASON_GROWING_DEGREE_DAY,
                        new String[]{"_id",
                                COLUMN_SEASON_GROWING_DEGREE_DAY_ID,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_NOW,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_LAT,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_LON,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL,
                                COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED},
                        null,
                        null, null, null, COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED + " ASC");
        ArrayList<SeasonGrowingDegreeDay> SeasonGrowingDegreeDayArrayList = new ArrayList<SeasonGrowingDegreeDay>();
        if (cursor.moveToFirst()) {
            do {
                SeasonGrowingDegreeDay aSeasonGrowingDegreeDay = new SeasonGrowingDegreeDay(
                        getIntFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_ID),
                        getIntFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_VINEYARD_ID),
                        getIntFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_LAST_YEAR),
                        getIntFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_AVERAGE),
                        getIntFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_NOW),
                        getIntFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_WEEK_NUMBER),
                        getDoubleFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_LAT),
                        getDoubleFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_LON),
                        getStringFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_FROM),
                        getStringFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_VALID_TILL),
                        getStringFromColumnName(cursor, COLUMN_SEASON_GROWING_DEGREE_DAY_DATE_REQUESTED));
                SeasonGrowingDegreeDayArrayList.add(aSeasonGrowingDegreeDay);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   SeasonGrowingDegreeDayArrayList;
    }

    /**
     * Returns rainfall rows for all vineyards, ordered by request date text.
     */
    public ArrayList<SeasonRainfallDay> readAllSeasonRainfallDay(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_SEASON_RAINFALL_DAY,
                        new String[]{"_id",
                                COLUMN_SEASON_RAINFALL_DAY_ID,
                                COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE,
                                COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID,
                                COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER,
                                COLUMN_SEASON_RAINFALL_DAY_LAT,
                                COLUMN_SEASON_RAINFALL_DAY_LON,
                                COLUMN_SEASON_RAINFALL_DAY_VALID_FROM,
                                COLUMN_SEASON_RAINFALL_DAY_VALID_TILL,
                                COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED},
                        null,
                        null, null, null, COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED + " ASC");
        ArrayList<SeasonRainfallDay> SeasonRainfallDayArrayList = new ArrayList<SeasonRainfallDay>();
        if (cursor.moveToFirst()) {
            do {
                SeasonRainfallDay aSeasonRainfallDay = new SeasonRainfallDay(
                        getIntFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_ID),
                        getIntFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_VINEYARD_ID),
                        getIntFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_CUMULATIVE),
                        getIntFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_WEEK_NUMBER),
                        getDoubleFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_LAT),
                        getDoubleFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_LON),
                        getStringFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_VALID_FROM),
                        getStringFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_VALID_TILL),
                        getStringFromColumnName(cursor, COLUMN_SEASON_RAINFALL_DAY_DATE_REQUESTED));
                SeasonRainfallDayArrayList.add(aSeasonRainfallDay);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   SeasonRainfallDayArrayList;
    }

    /**
     * Returns every stored user ordered by first name. Each User gets all eight columns, password
     * included, in the constructor order shown.
     */
    public ArrayList<User> readAllUser(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_USER,
                        new String[]{"_id",
                                COLUMN_USER_ID,
                                COLUMN_USER_BUSINESS_NAME,
                                COLUMN_USER_BUSINESS_POSITION,
                                COLUMN_USER_BUSINESS_TELEPHONE,
                                COLUMN_USER_EMAIL,
                                COLUMN_USER_FIRST_NAME,
                                COLUMN_USER_LAST_NAME,
                                COLUMN_USER_PASSWORD},
                        null,
                        null, null, null, COLUMN_USER_FIRST_NAME + " ASC");
        ArrayList<User> UserArrayList = new ArrayList<User>();
        if (cursor.moveToFirst()) {
            do {
                User aUser = new User(
                        getIntFromColumnName(cursor, COLUMN_USER_ID),
                        getStringFromColumnName(cursor, COLUMN_USER_BUSINESS_NAME),
                        getStringFromColumnName(cursor, COLUMN_USER_BUSINESS_POSITION),
                        getStringFromColumnName(cursor, COLUMN_USER_BUSINESS_TELEPHONE),
                        getStringFromColumnName(cursor, COLUMN_USER_EMAIL),
                        getStringFromColumnName(cursor, COLUMN_USER_FIRST_NAME),
                        getStringFromColumnName(cursor, COLUMN_USER_LAST_NAME),
                        getStringFromColumnName(cursor, COLUMN_USER_PASSWORD));
                UserArrayList.add(aUser);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   UserArrayList;
    }

    /**
     * Returns all vineyards ordered by name text. Vineyards with equal names come back in an order
     * the query does not specify.
     */
    public ArrayList<Vineyard> readAllVineyard(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_VINEYARD,
                        new String[]{"_id",
                                COLUMN_VINEYARD_ID,
                                COLUMN_VINEYARD_LAT,
                                COLUMN_VINEYARD_LON,
                                COLUMN_VINEYARD_NAME},
                        null,
                        null, null, null, COLUMN_VINEYARD_NAME + " ASC");
        ArrayList<Vineyard> VineyardArrayList = new ArrayList<Vineyard>();
        if (cursor.moveToFirst()) {
            do {
                Vineyard aVineyard = new Vineyard(
                        getIntFromColumnName(cursor, COLUMN_VINEYARD_ID),
                        getDoubleFromColumnName(cursor, COLUMN_VINEYARD_LAT),
                        getDoubleFromColumnName(cursor, COLUMN_VINEYARD_LON),
                        getStringFromColumnName(cursor, COLUMN_VINEYARD_NAME));
                VineyardArrayList.add(aVineyard);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   VineyardArrayList;
    }

    /**
     * Returns all crops ordered by the TEXT vineyard ID. Because that sort is textual, vineyard
     * '10' sorts before vineyard '9'.
     */
    public ArrayList<VineyardCrop> readAllVineyardCrop(){
        SQLiteDatabase db = open();
        Cursor cursor =
                db.query(TABLE_VINEYARD_CROP,
                        new String[]{"_id",
                                COLUMN_VINEYARD_CROP_ID,
                                COLUMN_VINEYARD_CROP_VINEYARD_ID,
                                COLUMN_VINEYARD_CROP_CLONE,
                                COLUMN_VINEYARD_CROP_ROOTSTOCK,
                                COLUMN_VINEYARD_CROP_VARIETY},
                        null,
                        null, null, null, COLUMN_VINEYARD_CROP_VINEYARD_ID + " ASC");
        ArrayList<VineyardCrop> VineyardCropArrayList = new ArrayList<VineyardCrop>();
        if (cursor.moveToFirst()) {
            do {
                VineyardCrop aVineyardCrop = new VineyardCrop(
                        getIntFromColumnName(cursor, COLUMN_VINEYARD_CROP_ID),
                        getIntFromColumnName(cursor, COLUMN_VINEYARD_CROP_VINEYARD_ID),
                        getStringFromColumnName(cursor, COLUMN_VINEYARD_CROP_CLONE),
                        getStringFromColumnName(cursor, COLUMN_VINEYARD_CROP_ROOTSTOCK),
                        getStringFromColumnName(cursor, COLUMN_VINEYARD_CROP_VARIETY));
                VineyardCropArrayList.add(aVineyardCrop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close(db);
        return   VineyardCropArrayList;
    }

    /**
     * Rewrites only the name and coordinates of every row whose vineyard ID matches. The ID is
     * inlined as digits. An unmatched ID updates nothing and raises no error. A null Double
     * argument stores SQL NULL in that column.
     */
    public void updateVineyardByVineyardID(int aVineyardID, String aVineyardName, Double aVineyardLat, Double aVineyardLon){
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_VINEYARD_NAME, aVineyardName);
        values.put(COLUMN_VINEYARD_LAT, aVineyardLat);
        values.put(COLUMN_VINEYARD_LON, aVineyardLon);
        // update returns the number of rows changed, but that count is dropped here, so callers
        // cannot tell whether any vineyard matched.
        db.update(TABLE_VINEYARD, values, COLUMN_VINEYARD_ID + "=" + aVineyardID, null);
        close(db);
    }

    /**
     * Replaces a crop's variety, rootstock and clone. The row is matched by the crop ID alone,
     * which SQLite compares to the TEXT column after converting the number to text.
     */
    public void updateVineyardCropByVineyardCropID(int aVineyardID, int aVineyardCropID, String aVineyardCropVariety, String aVineyardCropRootstock, String aVineyardCropClone){
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_VINEYARD_CROP_VARIETY, aVineyardCropVariety);
        values.put(COLUMN_VINEYARD_CROP_ROOTSTOCK, aVineyardCropRootstock);
        values.put(COLUMN_VINEYARD_CROP_CLONE, aVineyardCropClone);
        // The where clause names only the crop ID column. aVineyardID is not part of the match, so
        // every row with this crop ID changes, whatever vineyard it belongs to.
        db.update(TABLE_VINEYARD_CROP, values,
                COLUMN_VINEYARD_CROP_ID + "=" + aVineyardCropID,
                null);
        close(db);
    }

    /**
     * Overwrites all seven non-ID user columns at once. Passing null for any of them stores NULL
     * in that column instead of keeping the old value.
     */
    public void updateUserByUserID(int aUserID, String aUserBusinessName, String aUserBusinessPosition,
                                   String aUserBusinessTelephone, String aUserFirstName, String aUserLastName,
                                   String aUserEmail, String aUserPassword){
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_BUSINESS_NAME, aUserBusinessName);
        values.put(COLUMN_USER_BUSINESS_POSITION, aUserBusinessPosition);
        values.put(COLUMN_USER_BUSINESS_TELEPHONE, aUserBusinessTelephone);
        values.put(COLUMN_USER_FIRST_NAME, aUserFirstName);
        values.put(COLUMN_USER_LAST_NAME, aUserLastName);
        values.put(COLUMN_USER_EMAIL, aUserEmail);
        values.put(COLUMN_USER_PASSWORD, aUserPassword);
        db.update(TABLE_USER, values, COLUMN_USER_ID + "=" + aUserID, null);
        close(db);
    }

    /**
     * Stores the answer and sets the completed flag to 1 in one update, so the two values cannot
     * end up out of step for the matched rows. A non-existent ID leaves the table unchanged.
     */
    public void updateInsightWithAnswerByInsightID(int aInsightID, String aAnswer){
        SQLiteDatabase db = open();
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSIGHT_ACTION_ANSWER, aAnswer);
        values.put(COLUMN_INSIGHT_ACTION_COMPLETED, 1);
        db.update(TABLE_INSIGHT, values, COLUMN_INSIGHT_ID  + "=" + aInsightID, null);
        close(db);
    }

    /**
     * A null where clause removes every row while the table stays in place. AUTOINCREMENT keeps
     * its counter, so rows inserted afterwards continue from the highest _id ever used instead of
     * restarting at 1.
     */
    public void deleteAllAllVineyards(){
        SQLiteDatabase db = open();
        db.delete(TABLE_ALLVINEYARDS,null,null);
        close(db);
    }

    /**
     * Clears daily forecasts for every vineyard. deleteForecastDailyByVineyardID clears just one.
     */
    public void deleteAllForecastDaily(){
        SQLiteDatabase db = open();
        db.delete(TABLE_FORECASTDAILY,null,null);
        close(db);
    }

    /**
     * Removes only the given vineyard's days, which clears the way for a fresh set from
     * createForecastDaily without disturbing other vineyards.
     */
    public void deleteForecastDailyByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        db.delete(TABLE_FORECASTDAILY,COLUMN_FORECASTDAILY_VINEYARD_ID + " = " + aVineyardID, null);
        close(db);
    }

    /**
     * Clears every vineyard's hourly forecasts, numeric timestamps included.
     */
    public void deleteAllForecastHourly(){
        SQLiteDatabase db = open();
        db.delete(TABLE_FORECASTHOURLY,null,null);
        close(db);
    }

    /**
     * Removes one vineyard's hours. Without this before re-inserting, the by-vineyard and range
     * reads would return both old and new rows for the same hour.
     */
    public void deleteForecastHourlyByVineyardID(int aVineyardID){
        SQLiteDatabase db = open();
        db.delete(TABLE_FORECASTHOURLY,COLUMN_FORECASTHOURLY_VINEYARD_ID + " = " + aVineyardID, null);
        close(db);
    }
    /**
     * Clears every insight, answered or not, including any answers saved through
     * updateInsightWithAnswerByInsightID.
     */
    public void deleteAllInsight(){
        SQLiteDatabase db = open();
        db.delete(TABLE_INSIGHT,null,null);
        close(db);
    }

    /**
     * Deletes every row carrying this insight ID, including duplicates written by repeated
     * createInsight calls.
     */
    public void deleteInsightByInsightID(int aInsightID){
        SQLiteDatabase db = open();
        db.delete(TABLE_INSIGHT, COLUMN_INSIGHT_ID + "=" + aInsightID, null);
        close(db);
    }

    /**
     * Removes all login rows for all users and statuses, so the status reads return empty lists
     * afterwards.
     */
    public void deleteAllLogin(){
        SQLiteDatabase db = open();
        db.delete(TABLE_LOGIN,null,null);
        close(db);
    }

    /**
     * Empties the request log. readNetworkRequestLogByRequest then returns an empty list for every
     * request string.
     */
    public void deleteAllNetworkRequestLog(){
        SQLiteDatabase db = open();
        db.delete(TABLE_NETWORK_REQUEST_LOG,null,null);
        close(db);
    }

    /**
     * Removes every stored observation for every location.
     */
    public void deleteAllObservation(){
        SQLiteDatabase db = open();
        db.delete(TABLE_OBSERVATION,null,null);
        close(db);
    }

    /**
     * Removes every preference row, duplicates included.
     */
    public void deleteAllPreference(){
        SQLiteDatabase db = open();
        db.delete(TABLE_PREFERENCE,null,null);
        close(db);
    }

    /**
     * The key is bound through ?, so it is matched literally. Every row stored under that key is
     * removed, which is the step needed before createPreference when a key's value is being
     * replaced.
     */
    public void deletePreferenceByKey(String aKey){
        SQLiteDatabase db = open();
        db.delete(TABLE_PREFERENCE, COLUMN_PREFERENCE_KEY + "=?", new String[]{aKey});
        close(db);
    }

    /**
     * Removes every stored report.
     */
    public void deleteAllReport(){
        SQLiteDatabase db = open();
        db.delete(TABLE_REPORT,null,null);
        close(db);
    }

    /**
     * Removes frost-day rows for all vineyards. This class has no per-vineyard delete for this
     * table.
     */
    public void deleteAllSeasonFrostDay(){
        SQLiteDatabase db = open();
        db.delete(TABLE_SEASON_FROST_DAY,null,null);
        close(db);
    }

    /**
     * Removes growing degree day rows for all vineyards.
     */
    public void deleteAllSeasonGrowingDegreeDay(){
        SQLiteDatabase db = open();
        db.delete(TABLE_SEASON_GROWING_DEGREE_DAY,null,null);
        close(db);
    }

    /**
     * Removes rainfall rows for all vineyards.
     */
    public void deleteAllSeasonRainfallDay(){
        SQLiteDatabase db = open();
        db.delete(TABLE_SEASON_RAINFALL_DAY,null,null);
        close(db);
    }

    /**
     * Removes every user row, passwords included. Login rows keep their user IDs because no
     * foreign key links the two tables.
     */
    public void deleteAllUser(){
        SQLiteDatabase db = open();
        db.delete(TABLE_USER,null,null);
        close(db);
    }

    /**
     * Removes all vineyards. The schema declares no foreign keys, so crops, forecasts and season
     * rows for those vineyards stay until their own delete methods run.
     */
    public void deleteAllVineyard(){
        SQLiteDatabase db = open();
        db.delete(TABLE_VINEYARD,null,null);
        close(db);
    }

    /**
     * Removes every crop row for every vineyard. The vineyards themselves are left untouched.
     */
    public void deleteAllVineyardCrop(){
        SQLiteDatabase db = open();
        db.delete(TABLE_VINEYARD_CROP,null,null);
        close(db);
    }



}
