/*
 * Gives the rest of the app one entry point for local storage. Each public method passes its
 * arguments straight to one method of a single SQLiteDatabaseHandler and, for reads, returns that
 * handler's list unchanged. The class does no checks, caching or conversion of its own. The
 * handler is built in the constructor, so every method can be called as soon as an instance
 * exists. The only method that combines calls is deleteEverything, which runs fifteen table-wide
 * deletes one after another.
 */
package com.altevan.altevan.supportmethods;

import android.content.Context;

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

/**
 * Owns one handler per instance. Two instances each build their own handler over the same Context,
 * so any sharing between them depends on the handler, not on this class.
 */
public class SQLiteDataSource {

    /**
     * Kept only to build the handler in the constructor. No other method here reads it.
     */
    private Context mContext;
    /**
     * Every public method goes through this field. It is set once in the constructor and never
     * reassigned.
     */
    private SQLiteDatabaseHandler mSQLiteDatabaseHandler;

    /**
     * Builds the handler right away, so the Context passed in must already be usable when this
     * constructor runs.
     */
    public SQLiteDataSource(Context context) {
        this.mContext = context;
        this.mSQLiteDatabaseHandler = new SQLiteDatabaseHandler(this.mContext);
    }

    // Insert new Record methods
    public void saveInsight(Insight insight) {
        // The insight is forwarded as is. A null or half-filled object reaches the handler without
        // any check here, and the same holds for every save method below.
        this.mSQLiteDatabaseHandler.createInsight(insight);
    }

    public void saveReport(Report report) {
        this.mSQLiteDatabaseHandler.createReport(report);
    }

    public void saveSeasonRainfallDay(SeasonRainfallDay seasonrainfallDay) {
        this.mSQLiteDatabaseHandler.createSeasonRainfallDay(seasonrainfallDay);
    }

    public void saveSeasonFrostDay(SeasonFrostDay frostDay) {
        this.mSQLiteDatabaseHandler.createSeasonFrostDay(frostDay);
    }

    public void saveSeasonGrowingDegreeDay(SeasonGrowingDegreeDay growingdegreeDay) {
        this.mSQLiteDatabaseHandler.createSeasonGrowingDegreeDay(growingdegreeDay);
    }

    /**
     * Takes an AllVineyards record, which is stored apart from the single Vineyard records written
     * by saveVineyard. deleteEverything clears the two with separate calls.
     */
    public void saveAllVineyards(AllVineyards allVineyard) {
        this.mSQLiteDatabaseHandler.createAllVineyards(allVineyard);
    }

    public void saveVineyard(Vineyard vineyard) {
        this.mSQLiteDatabaseHandler.createVineyard(vineyard);
    }

    public void saveVineyardCrop(VineyardCrop vineyardCrop) {
        this.mSQLiteDatabaseHandler.createVineyardCrop(vineyardCrop);
    }

    public void saveForecastDaily(ForecastDaily forecastDaily) {
        this.mSQLiteDatabaseHandler.createForecastDaily(forecastDaily);
    }

    public void saveForecastHourly(ForecastHourly forecastHourly) {
        this.mSQLiteDatabaseHandler.createForecastHourly(forecastHourly);
    }

    public void saveUser(User user) {
        this.mSQLiteDatabaseHandler.createUser(user);
    }

    public void saveLogin(Login login) {
        this.mSQLiteDatabaseHandler.createLogin(login);
    }

    public void savePreference(Preference preference) {
        this.mSQLiteDatabaseHandler.createPreference(preference);
    }

    public void saveNetworkRequestLog(NetworkRequestLog networkRequestLog) {
        this.mSQLiteDatabaseHandler.createNetworkRequestLog(networkRequestLog);
    }

    public void saveObservation(Observation observation) {
        this.mSQLiteDatabaseHandler.createObservation(observation);
    }


    // Retrieve All records from the Table methods
    public ArrayList<Insight> getAllInsight() {
        // Returns the handler's list object itself, so any change a caller makes to it is made to
        // that same object. The same holds for every getter below.
        return this.mSQLiteDatabaseHandler.readAllInsight();
    }

    /**
     * The lookup is by ID but the result is a list. Callers should check its size before reading
     * an element rather than assume exactly one match.
     */
    public ArrayList<Insight> getInsightByInsightID(int insightID) {
        return this.mSQLiteDatabaseHandler.readInsightByInsightID(insightID);
    }

    public ArrayList<Report> getAllReport() {
        return this.mSQLiteDatabaseHandler.readAllReport();
    }

    public ArrayList<SeasonRainfallDay> getAllSeasonRainfallDay() {
        return this.mSQLiteDatabaseHandler.readAllSeasonRainfallDay();
    }

    /**
     * The public name drops the word Season, but it forwards to readAllSeasonFrostDay.
     * getAllGrowingDegreeDay below follows the same pattern.
     */
    public ArrayList<SeasonFrostDay> getAllFrostDay() {
        return this.mSQLiteDatabaseHandler.readAllSeasonFrostDay();
    }

    public ArrayList<SeasonGrowingDegreeDay> getAllGrowingDegreeDay() {
        return this.mSQLiteDatabaseHandler.readAllSeasonGrowingDegreeDay();
    }

    public ArrayList<AllVineyards> getAllAllVineyard() {
        return this.mSQLiteDatabaseHandler.readAllAllVineyard();
    }

    public ArrayList<Vineyard> getAllVineyard() {
        return this.mSQLiteDatabaseHandler.readAllVineyard();
    }

    public ArrayList<VineyardCrop> getAllVineyardCrop() {
        return this.mSQLiteDatabaseHandler.readAllVineyardCrop();
    }

    public ArrayList<ForecastDaily> getAllForecastDaily() {
        return this.mSQLiteDatabaseHandler.readAllForecastDaily();
    }

    public ArrayList<ForecastHourly> getAllForecastHourly() {
        return this.mSQLiteDatabaseHandler.readAllForecastHourly();
    }

    public ArrayList<Observation> getAllObservation() {
        return this.mSQLiteDatabaseHandler.readAllObservation();
    }

    public ArrayList<Login> getAllLogin() {
        return this.mSQLiteDatabaseHandler.readAllLogin();
    }

    public ArrayList<NetworkRequestLog> getAllNetworkRequestLog() {
        return this.mSQLiteDatabaseHandler.readAllNetworkRequestLog();
    }

    public ArrayList<Preference> getAllPreferences() {
        return this.mSQLiteDatabaseHandler.readAllPreferences();
    }

    public ArrayList<User> getAllUser() {
        return this.mSQLiteDatabaseHandler.readAllUser();
    }

    // Retrive Specific record from the Table method
    public ArrayList<NetworkRequestLog> getNetworkRequestLogByRequest(String request) {
        // The request string is passed through unchanged. Any matching rule, such as exact or
        // partial, is decided by the handler.
        return this.mSQLiteDatabaseHandler.readNetworkRequestLogByRequest(request);
    }

    public ArrayList<ForecastHourly> getForecastHourlyByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readForecastHourlyByVineyardID(vineyardID);
    }

    public ArrayList<ForecastHourly> getForecastHourlyByVineyardIDAndStartTimeAndEndTime(int vineyardID, int startTime, int endTime) {
        // The three ints are passed in the same order the handler takes them. Swapping vineyardID
        // with a time, or startTime with endTime, still compiles, so check the order at each call
        // site. Whether the bounds are inclusive is decided by the handler.
        return this.mSQLiteDatabaseHandler.readForecastHourlyByVineyardIDAndStartTimeAndEndTime(vineyardID, startTime, endTime);
    }

    public ArrayList<ForecastDaily> getForecastDailyByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readForecastDailyByVineyardID(vineyardID);
    }

    public ArrayList<Vineyard> getVineyardByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readVineyardByVineyardID(vineyardID);
    }

    public ArrayList<VineyardCrop> getVineyardCropByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readVineyardCropByVineyardID(vineyardID);
    }

    public ArrayList<VineyardCrop> getVineyardCropByVineyardCropID(int vineyardCropID) {
        return this.mSQLiteDatabaseHandler.readVineyardCropByVineyardCropID(vineyardCropID);
    }

    public ArrayList<Preference> getPreferencesByKey(String key) {
        return this.mSQLiteDatabaseHandler.readPreferencesByKey(key);
    }

    /**
     * The logged-in status is a String, not a flag. A caller must pass the same text that was
     * stored with the login for the filter to match.
     */
    public ArrayList<Login> getLoginByUserIDAndLoggedInStatus(int userID, String loggedInStatus) {
        return this.mSQLiteDatabaseHandler.readLoginByUserIDAndLoggedInStatus(userID, loggedInStatus);
    }

    public ArrayList<Login> getLoginByLoggedInStatus(String loggedInStatus) {
        return this.mSQLiteDatabaseHandler.readLoginByLoggedInStatus(loggedInStatus);
    }

    public ArrayList<SeasonGrowingDegreeDay> getSeasonGrowingDegreeDayByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readSeasonGrowingDegreeDayByVineyardID(vineyardID);
    }

    public ArrayList<SeasonFrostDay> getSeasonFrostDayByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readSeasonFrostDayByVineyardID(vineyardID);
    }

    public ArrayList<SeasonRainfallDay> getSeasonRainfallDayByVineyardID(int vineyardID) {
        return this.mSQLiteDatabaseHandler.readSeasonRainfallDayByVineyardID(vineyardID);
    }

    // Update Records methods
    public void updateVineyardByVineyardID(int vineyardID, String businessName, Double latitude, Double longitude) {
        // latitude and longitude are boxed Double values, so a null can reach the handler. Nothing
        // here guards against it.
        this.mSQLiteDatabaseHandler.updateVineyardByVineyardID(vineyardID, businessName, latitude, longitude);
    }

    public void updateVineyardCropByVineyardCropID(int vineyardCropID, int vineyardID, String cropname, String croptype, String cropdescription) {
        // Both the crop ID and a vineyard ID are plain ints next to each other. Passing them in
        // the wrong order compiles and sends the wrong values to the handler.
        this.mSQLiteDatabaseHandler.updateVineyardCropByVineyardCropID(vineyardCropID, vineyardID, cropname, croptype, cropdescription);
    }

    public void updateUserByUserID(int userID, String firstname, String lastname, String email, String phone,
                                   String address, String city, String country) {
        // Eight parameters are forwarded in a fixed order, seven of them Strings. Swapped string
        // arguments, such as email and phone, would not be caught by the compiler.
        this.mSQLiteDatabaseHandler.updateUserByUserID(userID, firstname, lastname, email, phone,
                address, city, country);
    }

    public void updateInsightWithAnswerByInsightID(int insightID, String answer) {
        // Only the answer is sent with the insight ID. The rest of the stored insight is left to
        // the handler.
        this.mSQLiteDatabaseHandler.updateInsightWithAnswerByInsightID(insightID, answer);
    }

    // Delete all records from table someothers from table with record identity methods
    public void deleteEverything() {
        // Calls each table's deleteAll in turn, with no transaction at this level. If one call
        // throws, the tables after it keep their rows and the tables before it stay empty. A new
        // table added to the handler is not cleared here until a line is added to this list.
        this.mSQLiteDatabaseHandler.deleteAllVineyard();
        this.mSQLiteDatabaseHandler.deleteAllVineyardCrop();
        this.mSQLiteDatabaseHandler.deleteAllAllVineyards();
        this.mSQLiteDatabaseHandler.deleteAllPreference();
        this.mSQLiteDatabaseHandler.deleteAllLogin();
        this.mSQLiteDatabaseHandler.deleteAllUser();
        this.mSQLiteDatabaseHandler.deleteAllNetworkRequestLog();
        this.mSQLiteDatabaseHandler.deleteAllForecastHourly();
        this.mSQLiteDatabaseHandler.deleteAllForecastDaily();
        this.mSQLiteDatabaseHandler.deleteAllObservation();
        this.mSQLiteDatabaseHandler.deleteAllSeasonGrowingDegreeDay();
        this.mSQLiteDatabaseHandler.deleteAllSeasonFrostDay();
        this.mSQLiteDatabaseHandler.deleteAllSeasonRainfallDay();
        this.mSQLiteDatabaseHandler.deleteAllInsight();
        this.mSQLiteDatabaseHandler.deleteAllReport();
    }

    public void deleteAllForecastHourly() {
        // Unlike deleteEverything, this clears only the hourly forecast table.
        // deleteForecastHourlyByVineyardID below limits the delete to one vineyard.
        this.mSQLiteDatabaseHandler.deleteAllForecastHourly();
    }

    public void deleteForecastHourlyByVineyardID(int vineyardID) {
        this.mSQLiteDatabaseHandler.deleteForecastHourlyByVineyardID(vineyardID);
    }

    public void deleteAllForecastDaily() {
        this.mSQLiteDatabaseHandler.deleteAllForecastDaily();
    }

    public void deleteForecastDailyByVineyardID(int vineyardID) {
        this.mSQLiteDatabaseHandler.deleteForecastDailyByVineyardID(vineyardID);
    }

    public void deleteAllObservations() {
        // The public name is plural but it forwards to deleteAllObservation, the same call
        // deleteEverything uses.
        this.mSQLiteDatabaseHandler.deleteAllObservation();
    }

    public void deleteAllSeasonGrowingDegreeDay() {
        this.mSQLiteDatabaseHandler.deleteAllSeasonGrowingDegreeDay();
    }

    public void deleteAllSeasonFrostDay() {
        this.mSQLiteDatabaseHandler.deleteAllSeasonFrostDay();
    }

    public void deleteAllSeasonRainfallDay() {
        this.mSQLiteDatabaseHandler.deleteAllSeasonRainfallDay();
    }

    public void deleteAllReport() {
        this.mSQLiteDatabaseHandler.deleteAllReport();
    }

    public void deletePreferenceByKey(String key) {
        // Deletes by key alone. Any record whose key matches is affected as the handler defines,
        // with no further filter here.
        this.mSQLiteDatabaseHandler.deletePreferenceByKey(key);
    }

    public void deleteAllPreference() {
        this.mSQLiteDatabaseHandler.deleteAllPreference();
    }

    public void deleteAllUser() {
        this.mSQLiteDatabaseHandler.deleteAllUser();
    }

    public void deleteAllVineyard() {
        this.mSQLiteDatabaseHandler.deleteAllVineyard();
    }

    public void deleteAllVineyardCrop() {
        this.mSQLiteDatabaseHandler.deleteAllVineyardCrop();
    }

    public void deleteAllAllVineyards() {
        // Clears the AllVineyards records. Single Vineyard records need deleteAllVineyard.
        this.mSQLiteDatabaseHandler.deleteAllAllVineyards();
    }

    public void deleteAllInsight() {
        this.mSQLiteDatabaseHandler.deleteAllInsight();
    }

    public void deleteInsightByInsightID(int insightID) {
        // Removes insights by ID, the counterpart of getInsightByInsightID. Whether a missing ID
        // is an error is up to the handler.
        this.mSQLiteDatabaseHandler.deleteInsightByInsightID(insightID);
    }

    public void deleteAllLogin() {
        this.mSQLiteDatabaseHandler.deleteAllLogin();
    }

    public void deleteAllNetworkRequestLog() {
        // Clears every logged network request. No method here deletes a single request log.
        this.mSQLiteDatabaseHandler.deleteAllNetworkRequestLog();
    }
}
