/*
 * Downloads one kind of JSON feed from a web API, turns it into rows in the local SQLite database
 * and then tells a calling activity it is done. connectToAPI first asks checkForCachedData whether
 * the key mRequest-mTag has a log entry whose date is still in the future. Only when it doesn't,
 * and a network is present, does it start DownloadAPITask. That task fetches the body through
 * downloadUrl and readIt, hands the parsed object to parseJSONData, and then calls
 * saveCachedDataLog to start a new 20-minute window. parseJSONData picks one branch by mRequest
 * and writes through mDataSource. On the fresh-cache, offline and downloaded paths,
 * mCallBackActivity.callback receives mRequest and a status or result string.
 */
package com.altevan.altevan.supportmethods;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.altevan.altevan.model.AllVineyards;
import com.altevan.altevan.model.ForecastDaily;
import com.altevan.altevan.model.ForecastHourly;
import com.altevan.altevan.model.Insight;
import com.altevan.altevan.model.NetworkRequestLog;
import com.altevan.altevan.model.Observation;
import com.altevan.altevan.model.Report;
import com.altevan.altevan.model.SeasonFrostDay;
import com.altevan.altevan.model.SeasonGrowingDegreeDay;
import com.altevan.altevan.model.SeasonRainfallDay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One manager serves one request kind and one tag. Every field is set in the constructor and then
 * read both by the main-thread methods and by the background task, which reaches them as an inner
 * class.
 */
public class EndPointManager {

    private static final String TAG = "END POINT MANAGER";

    /**
     * Receives callback(mRequest, text) on each completed path of connectToAPI. For a download
     * this is delivered from onPostExecute.
     */
    private ActivityExtension mCallBackActivity;
    private Context mContext;
    /**
     * Serves two purposes: it selects the parse branch by reference identity, and it forms the
     * first half of the cache key mRequest + "-" + mTag.
     */
    private String mRequest;
    private String mLabel;
    /**
     * Second half of the cache key, so one request kind keeps a separate 20-minute window per tag.
     * For example, "feed" with tag 12 is logged as "feed-12". The forecast branch also deletes and
     * stores rows under this value as the vineyard ID, and the season branches pass it into their
     * records.
     */
    private int mTag;

    /**
     * Created per manager. It is used on the main thread for the cache check and on the background
     * thread for every write in parseJSONData and saveCachedDataLog.
     */
    private SQLiteDataSource mDataSource;

    /**
     * Only stores its arguments and builds its own SQLiteDataSource from the given context.
     * Nothing is fetched until connectToAPI is called. parseJSONData later casts this context to
     * AlteVanApp.
     */
    public EndPointManager(Context context, String request, ActivityExtension callbackActivity, String label, int tag) {
        mContext = context;
        mRequest = request;
        mCallBackActivity = callbackActivity;
        mLabel = label;
        mTag = tag;

        mDataSource = new SQLiteDataSource(mContext);

    }

    /**
     * The url is used only when a download actually starts. Because this starts an AsyncTask and
     * may show a Toast, it is meant to be called on the main thread. The cache check runs before
     * the connectivity check, so a fresh cache never triggers the offline toast.
     */
    public void connectToAPI(String url) {

        // A fresh cache skips both the connectivity check and the network, and answers the
        // activity at once.
        if(checkForCachedData() == false) {
            if (checkForInternetConnection()) {
                // Each call creates a new task, because an AsyncTask instance can be executed only
                // once.
                new DownloadAPITask().execute(url);
            } else {
                // Offline, the activity gets the same status string as the fresh-cache branch
                // below. This comes after the toast shown by checkForInternetConnection.
                mCallBackActivity.callback(mRequest,  "cached data available");
            }
        } else {
            mCallBackActivity.callback(mRequest,  "cached data available");
        }
    }

    /**
     * Decides from the active network's NetworkInfo. The returned Boolean is never null here.
     */
    public Boolean checkForInternetConnection() {
        Boolean hasInternet = false;
        // confirm if phone has access to the internet
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both the null
        // case and a known-but-disconnected network count as offline.
        if (networkInfo != null && networkInfo.isConnected()) {
            hasInternet = true;
        } else {
            Log.d(TAG, "INTERNET UNAVAILABLE");
            // Showing a Toast needs a thread with a Looper, which is another reason to call this
            // from the main thread.
            Toast.makeText(mContext, "No internet connection found. Please ensure you are connected to the internet.", Toast.LENGTH_LONG).show();
        }
        return hasInternet;
    }

    /**
     * Reports whether stored rows for this request and tag may be reused instead of downloading.
     * Only the first log returned for the key is considered.
     */
    public Boolean checkForCachedData() {

        Boolean useCacheData = false;

        //request-tag is the key for each cached data log
        ArrayList<NetworkRequestLog> cachedDataLog = mDataSource.getNetworkRequestLogByRequest(mRequest+"-"+mTag);

        // No log for the key means the request has never completed, so the method answers false.
        if(cachedDataLog.size() > 0) {
            Date currentDate = new Date();
            // The stored date is an expiry time, not the time of the download. For example, a
            // download finishing at 10:00 is logged as 10:20. A check at 10:15 finds it after now
            // and reuses the cache, while a check at 10:25 downloads again.
            if(cachedDataLog.get(0).getDate().after(currentDate)) {
                useCacheData = true;
                Log.d(TAG,"CACHE IS IN DATE : "+mRequest+"-"+mTag+" | "+cachedDataLog.get(0).getDateString());
            }
        }
        if(!useCacheData) {
            Log.d(TAG,"CACHE IS NOT IN DATE : "+mRequest+"-"+mTag);
        }

        return useCacheData;

    }

    /**
     * Records when the cache for mRequest-mTag expires. It is called from doInBackground on the
     * background thread, after parseJSONData has returned.
     */
    public void saveCachedDataLog() {

        //add 20 mins to the cached date.
        Date date = new Date();
        // 20 minutes is 20 × 60 × 1000 = 1,200,000 ms added to the current time.
        date.setTime(date.getTime() + (20*60*1000));
        // The pattern carries no time zone and uses the default zone, so the stored text is the
        // device's local wall-clock expiry time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        NetworkRequestLog cachedData = new NetworkRequestLog(mRequest+"-"+mTag,simpleDateFormat.format(date));
        mDataSource.saveNetworkRequestLog(cachedData);
        Log.d(TAG,"SAVE CACHED DATE: "+mRequest+"-"+mTag+" | "+simpleDateFormat.format(date));

    }

    /**
     * Builds the User-Agent header as Android-<package>-Agent/<versionCode>/<versionName> followed
     * by the system http.agent property. With versionCode 5 and versionName "1.2", the middle
     * becomes "/5/1.2". It is static and reads the package from AlteVanApp.getAppContext() rather
     * than mContext, so the static downloadUrl can call it.
     */
    private static String createUserAgentString() {
        int versionCode = 0;
        String versionName = "unknown";
        String packageName = "unknown";

        PackageManager packageManager = AlteVanApp.getAppContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AlteVanApp.getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Android-" + packageName + "-Agent/" + versionCode + "/" + versionName + " " + System.getProperty("http.agent");
    }

    /**
     * Runs the download and the database writes off the main thread. Its String result is either
     * the raw response body or one of two error messages, and that string is passed unchanged to
     * the activity.
     */
    private class DownloadAPITask extends AsyncTask<String, Void, String> {

        /**
         * Only IOException and JSONException are turned into messages here. Any other exception
         * thrown while parsing, such as NumberFormatException from Double.parseDouble or
         * Integer.valueOf, or ClassCastException from the context cast, propagates out of the
         * task.
         */
        @Override
        protected String doInBackground(String... urls) {
            // passes the url and returns the result
            // params comes from the execute() call: params[0] is the url.

            try {
                // Parsing and every database write in parseJSONData happen here on the background
                // thread, never on the main thread. The cache is logged only once they succeed.
                String response = downloadUrl(urls[0]);
                // The body must be a JSON object at the top level. A bare array or an empty body
                // raises JSONException and produces the "Unable to parse JSON." result.
                JSONObject jObj = new JSONObject(response);
                // If this throws part way, rows already written stay in the database. Because no
                // cache log is saved, the next connectToAPI downloads again.
                parseJSONData(jObj);
                saveCachedDataLog();
                // On success the activity receives the whole raw body, not a fixed status string.
                return response;
            } catch (IOException e) {
                e.printStackTrace();
                return "Unable to retrieve web page. URL may be invalid.";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Unable to parse JSON.";
            }
        }

       /**
        * result is exactly what doInBackground returned, so the callback can tell success from
        * failure only by comparing the text.
        */
       @Override
        protected void onPostExecute(String result) {
           // This runs on the main thread only after doInBackground has returned. The parse and
           // all database writes are therefore finished before the callback fires, and the
           // 20-minute window has started once they succeeded.
           mCallBackActivity.callback(mRequest,  result);
       }
   }

    /**
     * Returns the body as text. Failures to connect, error statuses, or reading failing part way
     * are thrown as IOException.
     */
    public static String downloadUrl(String urlString) throws IOException {
        // Kept outside the try so the finally block can close the stream only if getInputStream
        // succeeded.
        InputStream is = null;

        try {
            // The cast succeeds for http and https URLs. A malformed URL throws
            // MalformedURLException, which is an IOException.
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            // If no data arrives for 10 s while reading, a SocketTimeoutException is thrown. The
            // connect step below gives up after 15 s.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("User-Agent", createUserAgentString());
            conn.connect();
            // The status value itself is discarded. For an error status, the IOException comes out
            // of getInputStream on the next line.
            conn.getResponseCode();
            is = conn.getInputStream();
            return readIt(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text through a small 8-char buffer. readLine strips \n or
     * \r\n, and each line is re-terminated with a single \n, so "a\r\nb" becomes "a\nb\n". An
     * empty stream gives "".
     */
    private static String readIt(InputStream stream) throws IOException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            // The stream is closed here on success, and downloadUrl's finally block closes it
            // again.
            stream.close();
            return sb.toString();
        } catch (Exception e) {
            Log.d(TAG, "Error converting result " + e.toString());
            throw e;
        }
    }


    /**
     * Runs on the background thread, and at most one branch runs per call. Missing keys,
     * out-of-range array indexes and values that aren't numbers or objects raise JSONException,
     * which leaves the method part way through.
     */
    private void parseJSONData(JSONObject jObj) throws JSONException {

        // Each branch is picked by reference identity (==), not equals(). mRequest must therefore
        // be the very String instance held in the matching AlteVanApp field; an equal string
        // built elsewhere matches no branch, and nothing is stored. The cast also requires
        // mContext to be the AlteVanApp application object, otherwise it throws
        // ClassCastException.
        if(mRequest == ((AlteVanApp) mContext).mRequest_Insights) {

                // The body must contain an "Insights" array. Each element becomes at most one
                // Insight row.
                JSONArray jsonMainNode = jObj.getJSONArray("Insights");
                for(int i = 0; i < jsonMainNode.length(); i++) {

                    JSONObject feed = jsonMainNode.getJSONObject(i);

                    // Empty objects {} in the array are skipped without error.
                    if(feed.length()!=0){

                        Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                        Log.d(TAG, String.valueOf(feed));

                        // The Action object and its MapFocusCoords string are required. If either
                        // is missing, JSONException ends the whole parse.
                        String mapCoords = feed.getJSONObject("Action").getString("MapFocusCoords");// lat, lng comma separated String

                        // split keeps empty parts. So "51.5,-0.1" gives two parts, and an empty
                        // one, as in ",-0.1" or "51.5,", is replaced by "0.0". Text without a
                        // comma takes the else branch and falls back to 0.0, 0.0.
                        String[] latlng = mapCoords.split(",", -1);//create array

                        if(latlng.length > 1) {

                            if(latlng[0].isEmpty()){
                                latlng[0] = "0.0";
                            }
                            if(latlng[1].isEmpty()){
                                latlng[1] = "0.0";
                            }

                        } else {
                            latlng = new String[]{"0.0", "0.0"};
                        }

                        //check for local actiondata if this insight already exsits
                        ArrayList<Insight> existingInsights = mDataSource.getInsightByInsightID(feed.getInt("Id"));
                        // These defaults apply to an Id not seen before: no answer, and a
                        // completion flag of 0.
                        String actionAnswer = "";
                        int actionCompleted = 0;
                        if(existingInsights.size()>0) {
                            actionAnswer = existingInsights.get(0).getActionAnswer();
                            actionCompleted = existingInsights.get(0).getActionCompleted();
                            // The old row is removed by its own row ID before the new one is saved
                            // below. If several rows share the insight Id, only the first returned
                            // is deleted.
                            mDataSource.deleteInsightByInsightID(existingInsights.get(0).getID());
                        }
                        String graphTitle = "";
                        // Graphs.Data and each of the eight graph keys are required, or
                        // JSONException is thrown. Whether the text is empty or not, each graph
                        // variable ends up equal to the feed's string.
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("GraphTitle").isEmpty()) {
                            graphTitle = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("GraphTitle");
                        }

                        String graphColour = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("GraphColour").isEmpty()) {
                            graphColour = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("GraphColour");
                        }

                        String singleXSeries = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("SingleXSeries").isEmpty()) {
                            singleXSeries = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("SingleXSeries");
                        }

                        String singleYSeries = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("SingleYSeries").isEmpty()) {
                            singleYSeries = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("SingleYSeries");
                        }

                        String xSeriesLabels = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("XSeriesLabels").isEmpty()) {
                            xSeriesLabels = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("XSeriesLabels");
                        }

                        String ySeriesLabel = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("YSeriesLabel").isEmpty()) {
                            ySeriesLabel = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("YSeriesLabel");
                        }

                        String xAxisLabels = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("XAxisLabels").isEmpty()) {
                            xAxisLabels = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("XAxisLabels");
                        }

                        String yAxisLabels = "";
                        if(!feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("YAxisLabels").isEmpty()) {
                            yAxisLabels = feed.getJSONObject("Action").getJSONObject("Graphs").getJSONObject("Data").getString("YAxisLabels");
                        }

                        // Double.parseDouble trims surrounding spaces, so "51.5, -0.1" parses.
                        // Non-numeric text such as "abc" throws NumberFormatException, which is
                        // not one of the exceptions caught in doInBackground.
                        Insight insight = new Insight(
                                feed.getInt("Id"),
                                Double.parseDouble(latlng[0]),
                                Double.parseDouble(latlng[1]),
                                actionAnswer,
                                feed.getJSONObject("Action").getString("Event"),
                                feed.getJSONObject("Action").getString("AnswerFormat"),
                                feed.getJSONObject("Action").getString("Link"),
                                feed.getJSONObject("Action").getString("MapDate"),
                                feed.getJSONObject("Action").getString("MapFormat"),
                                feed.getJSONObject("Action").getString("Question"),
                                feed.getString("Author"),
                                feed.getString("Content"),
                                feed.getString("Format"),
                                feed.getString("Image"),
                                feed.getString("Content"),
                                feed.getString("Title"),
                                actionCompleted,
                                feed.getString("PublishDate"),
                                feed.getString("IssuedDate"),
                                graphTitle,
                                graphColour,
                                singleXSeries,
                                singleYSeries,
                                xSeriesLabels,
                                ySeriesLabel,
                                xAxisLabels,
                                yAxisLabels
                        );

                        // Saved one insight at a time, so an exception in a later element leaves
                        // the earlier insights stored.
                        mDataSource.saveInsight(insight);

                    }

                }



        } else if(mRequest == ((AlteVanApp) mContext).mRequest_Reports) {

            //go through report names webjson feed and add to mDataSource
            mDataSource.deleteAllReport();

            JSONArray jsonMainNode = jObj.getJSONArray("PDFReports");
            for(int i = 0; i < jsonMainNode.length(); i++) {

                JSONObject feed = jsonMainNode.getJSONObject(i);

                if (feed.length() != 0) {

                    Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    Log.d(TAG, String.valueOf(feed));

                    //add 30 days to the publish date
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // The key is read with the spelling "PubishDate". If parsing fails, the raw
                    // publish text is kept unchanged as the computed date.
                    String dateInString = feed.getString("PubishDate");
                    Calendar c = Calendar.getInstance();
                    try {
                        // parse reads only the leading yyyy-MM-dd of the text, so any time part
                        // after the date is ignored rather than causing a ParseException.
                        c.setTime(format.parse(feed.getString("PubishDate")));
                        // Calendar.add rolls across month and year ends. For example, 30 days
                        // after the 15th of a 31-day month is the 14th of the next month.
                        c.add(Calendar.DATE, 30);
                        dateInString = format.format(c.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The computed date goes in just before IssuedDate, and the unmodified
                    // PubishDate text goes last.
                    Report report = new Report(
                            feed.getInt("Id"),
                            feed.getString("Author"),
                            "",
                            feed.getString("Report"),
                            feed.getString("Content"),
                            feed.getString("Title"),
                            dateInString,
                            feed.getString("IssuedDate"),
                            feed.getString("PubishDate")
                    );

                    mDataSource.saveReport(report);

                }

            }

        } else if(mRequest == ((AlteVanApp) mContext).mRequest_Season_Rainfall_Data){

            // ObservationalFeed needs at least two elements. Index 0 supplies the week, the
            // requested coordinates and the validity range, and index 1 supplies the rainfall
            // value. With fewer elements, getJSONObject throws JSONException.
            JSONArray jsonMainNode = jObj.getJSONArray("ObservationalFeed");

            Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(0)));
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(1)));

            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Each successful download saves one record stamped with the current local time. The
            // coordinates arrive as strings and are parsed with Double.parseDouble.
            SeasonRainfallDay feed = new SeasonRainfallDay(
                    mTag,
                    mTag,
                    jsonMainNode.getJSONObject(1).getInt("CumulativeRainfall"),
                    jsonMainNode.getJSONObject(0).getInt("WeekNumber"),
                    Double.parseDouble(jsonMainNode.getJSONObject(0).getString("Requested Latitude")),
                    Double.parseDouble(jsonMainNode.getJSONObject(0).getString("Requested Longitude")),
                    jsonMainNode.getJSONObject(0).getString("VaildFrom"),
                    jsonMainNode.getJSONObject(0).getString("VaildTo"),
                    simpleDateFormat.format(currentDate)
            );

            mDataSource.saveSeasonRainfallDay(feed);

        } else if(mRequest == ((AlteVanApp) mContext).mRequest_Season_Frost_Data){

            // Uses the same two-element layout as the rainfall branch. The three frost counts all
            // come from index 1.
            JSONArray jsonMainNode = jObj.getJSONArray("ObservationalFeed");

            Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(0)));
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(1)));

            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SeasonFrostDay feed = new SeasonFrostDay(
                    mTag,
                    mTag,
                    jsonMainNode.getJSONObject(1).getInt("NoOfFrostDaysLastYear"),
                    jsonMainNode.getJSONObject(1).getInt("NoOfFrostDaysAverage"),
                    jsonMainNode.getJSONObject(1).getInt("NoOfFrostDaysNow"),
                    jsonMainNode.getJSONObject(0).getInt("WeekNumber"),
                    Double.parseDouble(jsonMainNode.getJSONObject(0).getString("Requested Latitude")),
                    Double.parseDouble(jsonMainNode.getJSONObject(0).getString("Requested Longitude")),
                    jsonMainNode.getJSONObject(0).getString("VaildFrom"),
                    jsonMainNode.getJSONObject(0).getString("VaildTo"),
                    simpleDateFormat.format(currentDate)
            );

            mDataSource.saveSeasonFrostDay(feed);

        } else if(mRequest == ((AlteVanApp) mContext).mRequest_Season_Growing_Degree_Data){

            // Uses the same two-element layout again. The last-year, average and current
            // growing-degree values come from index 1 and are truncated to int.
            JSONArray jsonMainNode = jObj.getJSONArray("ObservationalFeed");

            Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(0)));
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(1)));

            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SeasonGrowingDegreeDay feed = new SeasonGrowingDegreeDay(
                    mTag,
                    mTag,
                    jsonMainNode.getJSONObject(1).getInt("GrowingDegreeDaysLastYear"),
                    jsonMainNode.getJSONObject(1).getInt("GrowingDegreeDaysAverage"),
                    jsonMainNode.getJSONObject(1).getInt("GrowingDegreeDaysNow"),
                    jsonMainNode.getJSONObject(0).getInt("WeekNumber"),
                    Double.parseDouble(jsonMainNode.getJSONObject(0).getString("Requested Latitude")),
                    Double.parseDouble(jsonMainNode.getJSONObject(0).getString("Requested Longitude")),
                    jsonMainNode.getJSONObject(0).getString("VaildFrom"),
                    jsonMainNode.getJSONObject(0).getString("VaildTo"),
                    simpleDateFormat.format(currentDate)
            );

            mDataSource.saveSeasonGrowingDegreeDay(feed);

        } else if(mRequest == ((AlteVanApp) mContext).mRequest_AllVineyards) {

            //go through AllVineyards webjson feed and add to mDataSource
            mDataSource.deleteAllAllVineyards();

            // The key is the lowercase "vineyards". Each element needs only Lat and Lon.
            JSONArray jsonMainNode = jObj.getJSONArray("vineyards");

            for(int i = 0; i < jsonMainNode.length(); i++) {

                JSONObject feed = jsonMainNode.getJSONObject(i);

                if (feed.length() != 0) {

                    Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    Log.d(TAG, String.valueOf(feed));

                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // entries lacking either coordinate are skipped rather than saved as 0.0.
                    // getDouble also accepts numeric strings.
                    if(!feed.isNull("Lat") && !feed.isNull("Lon")){

                        AllVineyards vineyard = new AllVineyards(
                                feed.getDouble("Lat"),
                                feed.getDouble("Lon")
                        );

                        mDataSource.saveAllVineyards(vineyard);

                    }





                }

            }

        } else if(mRequest == ((AlteVanApp) mContext).mRequest_7Day_Feed){

            // Both hourly and daily forecasts for this tag are removed before any new row is
            // written. If a later step throws, this vineyard is left with no forecast rows, or
            // only the rows saved before the failure.
            mDataSource.deleteForecastDailyByVineyardID(mTag);
            mDataSource.deleteForecastHourlyByVineyardID(mTag);


            // WeatherForecast needs at least three elements: request info, hourly series and daily
            // series, in that order.
            JSONArray jsonMainNode = jObj.getJSONArray("WeatherForecast");

            Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(0)));//request info
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(1)));//hourly weather data
            Log.d(TAG, String.valueOf(jsonMainNode.getJSONObject(2)));//daily weather data

            //save hourly forecast
            String mapCoords = jsonMainNode.getJSONObject(0).getString("RequestedLatLng");// lat, lng comma separated String
            // The -1 limit keeps empty parts, so the same zero fallback used for insight
            // coordinates applies. The resulting pair is used for every hourly and daily row.
            String[] latlng = mapCoords.split(",", -1);//create array
            if(latlng.length > 1) {

                if(latlng[0].isEmpty()){
                    latlng[0] = "0.0";
                }
                if(latlng[1].isEmpty()){
                    latlng[1] = "0.0";
                }

            } else {
                latlng = new String[]{"0.0", "0.0"};
            }

            String timesteps_String = jsonMainNode.getJSONObject(1).getString("TimeSteps");// time , comma separated String
            // Unlike the coordinate split, a plain split(",") drops trailing empty strings. "1,2,"
            // gives two parts and "" gives one empty part, which then fails in Long.valueOf.
            String[] timesteps = timesteps_String.split(",");

            String totalCloud_String = jsonMainNode.getJSONObject(1).getString("TotalCloud");// comma separated String
            String[] totalCloud = totalCloud_String.split(",");

            String chanceOfRain_String = jsonMainNode.getJSONObject(1).getString("ChanceOfRain");// comma separated String
            String[] chanceOfRain = chanceOfRain_String.split(",");

            String gustSpeed_String = jsonMainNode.getJSONObject(1).getString("GustSpeed");// comma separated String
            String[] gustSpeed = gustSpeed_String.split(",");

            String humidity_String = jsonMainNode.getJSONObject(1).getString("Humidity");// comma separated String
            String[] humidity = humidity_String.split(",");

            String maxRainFall_String = jsonMainNode.getJSONObject(1).getString("MaxRainFall");// comma separated String
            String[] maxRainFall = maxRainFall_String.split(",");

            String avgRainfallRate_String = jsonMainNode.getJSONObject(1).getString("AvgRainfallRate");// comma separated String
            String[] avgRainfallRate = avgRainfallRate_String.split(",");

            String totalRainFall_String = jsonMainNode.getJSONObject(1).getString("TotalRainFall");// comma separated String
            String[] totalRainFall = totalRainFall_String.split(",");

            String totalSnowFall_String = jsonMainNode.getJSONObject(1).getString("TotalSnowFall");// comma separated String
            String[] totalSnowFall = totalSnowFall_String.split(",");

            String airTemperature_String = jsonMainNode.getJSONObject(1).getString("AirTemperature");// comma separated String
            String[] airTemperature = airTemperature_String.split(",");

            String groundTemperature_String = jsonMainNode.getJSONObject(1).getString("GroundTemperature");// comma separated String
            String[] groundTemperature = groundTemperature_String.split(",");

            String windSpeed_String = jsonMainNode.getJSONObject(1).getString("WindSpeed");// comma separated String
            String[] windSpeed = windSpeed_String.split(",");

            String weatherIcon_String = jsonMainNode.getJSONObject(1).getString("WeatherIcon");// comma separated String
            String[] weatherIcon = weatherIcon_String.split(",");

            String windDirection_String = jsonMainNode.getJSONObject(1).getString("WindDirection");// comma separated String
            String[] windDirection = windDirection_String.split(",");

            // Gathers the length of every hourly series so the loop can stop at the shortest one.
            List<Integer> hourlyLengths = Arrays.asList(
                    timesteps.length,
                    totalCloud.length,
                    chanceOfRain.length,
                    gustSpeed.length,
                    humidity.length,
                    maxRainFall.length,
                    avgRainfallRate.length,
                    totalRainFall.length,
                    totalSnowFall.length,
                    airTemperature.length,
                    groundTemperature.length,
                    windSpeed.length,
                    weatherIcon.length,
                    windDirection.length);

            Date currentDateHourly;

            // Locale.UK fixes the digits and pattern symbols. The time zone is still the device
            // default, so the stored text is local time.
            SimpleDateFormat simpleDateFormatHourly = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);

            // Bounding by the shortest series prevents ArrayIndexOutOfBoundsException. For
            // example, 48 time steps with 47 cloud values give 47 rows, and the extra time step is
            // ignored.
            for(int i = 0; i < Collections.min(hourlyLengths); i++) {

                // TimeSteps holds whole seconds since the epoch. Multiplying by 1000 gives the
                // milliseconds Date expects, and a decimal or blank value throws
                // NumberFormatException.
                currentDateHourly = new Date(Long.valueOf(timesteps[i]) * 1000);

                ForecastHourly feed = new ForecastHourly(
                        mTag,
                        Integer.valueOf(totalCloud[i]),
                        0,
                        Integer.valueOf(chanceOfRain[i]),
                        Double.valueOf(gustSpeed[i]),
                        Double.valueOf(humidity[i]),
                        Double.valueOf(latlng[0]),
                        Double.valueOf(latlng[1]),
                        Double.valueOf(maxRainFall[i]),
                        Double.valueOf(avgRainfallRate[i]),
                        Double.valueOf(totalRainFall[i]),
                        Double.valueOf(totalSnowFall[i]),
                        Double.valueOf(airTemperature[i]),
                        Double.valueOf(groundTemperature[i]),
                        Double.valueOf(windSpeed[i]),
                        weatherIcon[i],
                        windDirection[i],
                        simpleDateFormatHourly.format(currentDateHourly));

                // Rows are saved one at a time, so a bad value at index i leaves rows 0 to i-1
                // stored.
                mDataSource.saveForecastHourly(feed);

            }

            String dayTimesteps_String = jsonMainNode.getJSONObject(2).getString("DayTimeSteps");// time , comma separated String
            // DayTimeSteps is in the same seconds format as the hourly TimeSteps.
            String[] daytimesteps = dayTimesteps_String.split(",");

            String dayMaxRainTotal_String = jsonMainNode.getJSONObject(2).getString("DayMaxRainTotal");// comma separated String
            String[] daymaxraintotal = dayMaxRainTotal_String.split(",");

            String dayNightMaxRainTotal_String = jsonMainNode.getJSONObject(2).getString("NightMaxRainTotal");// comma separated String
            String[] nightmaxraintotal = dayNightMaxRainTotal_String.split(",");

            String dayRainTotal_String = jsonMainNode.getJSONObject(2).getString("DayRainTotal");// comma separated String
            String[] dayraintotal = dayRainTotal_String.split(",");

            String dayNightRainTotal_String = jsonMainNode.getJSONObject(2).getString("NightRainTotal");// comma separated String
            String[] nightraintotal = dayNightRainTotal_String.split(",");

            String dayMaxTemperature_String = jsonMainNode.getJSONObject(2).getString("MaxTemperature");// comma separated String
            String[] maxTemperature = dayMaxTemperature_String.split(",");

            String dayMinTemperature_String = jsonMainNode.getJSONObject(2).getString("MinTemperature");// comma separated String
            String[] minTemperature = dayMinTemperature_String.split(",");

            String dayAutoTextDay_String = jsonMainNode.getJSONObject(2).getString("AutoTextDay");// "|," separated String
            // The regex escapes the bar, so the text splits only on "|," and commas inside a
            // description stay intact. For example, "Sunny, warm|,Rain|" gives "Sunny, warm" and
            // "Rain|".
            String[] autoTextDay = dayAutoTextDay_String.split("\\|,");

            String dayAutoTextNight_String = jsonMainNode.getJSONObject(2).getString("AutoTextNight");// "|," separated String
            String[] autoTextNight = dayAutoTextNight_String.split("\\|,");

            String dayWeatherIconDay_String = jsonMainNode.getJSONObject(2).getString("WeatherIconDay");// comma separated String
            String[] weatherIconDay = dayWeatherIconDay_String.split(",");

            String dayWeatherIconNight_String = jsonMainNode.getJSONObject(2).getString("WeatherIconNight");// comma separated String
            String[] weatherIconNight = dayWeatherIconNight_String.split(",");

            String dayDryingIndexDay_String = jsonMainNode.getJSONObject(2).getString("DryingIndexDay");// comma separated String
            String[] dryingIndexDay = dayDryingIndexDay_String.split(",");

            String dayDryingIndexNight_String = jsonMainNode.getJSONObject(2).getString("DryingIndexNight");// comma separated String
            String[] dryingIndexNight = dayDryingIndexNight_String.split(",");

            String daySprayIndexDay_String = jsonMainNode.getJSONObject(2).getString("SprayIndexDay");// comma separated String
            String[] sprayIndexDay = daySprayIndexDay_String.split(",");

            String daySprayIndexNight_String = jsonMainNode.getJSONObject(2).getString("SprayIndexNight");// comma separated String
            String[] sprayIndexNight = daySprayIndexNight_String.split(",");

            String daySunRise_String = jsonMainNode.getJSONObject(2).getString("SunRise");// comma separated String
            String[] sunRise = daySunRise_String.split(",");

            String daySunSet_String = jsonMainNode.getJSONObject(2).getString("SunSet");// comma separated String
            String[] sunSet = daySunSet_String.split(",");

            // As with the hourly loop, the shortest of these series decides how many daily rows
            // are written.
            List<Integer> dailyLengths = Arrays.asList(
                    daytimesteps.length,
                    daymaxraintotal.length,
                    nightmaxraintotal.length,
                    dayraintotal.length,
                    nightraintotal.length,
                    maxTemperature.length,
                    minTemperature.length,
                    autoTextDay.length,
                    autoTextNight.length,
                    weatherIconDay.length,
                    weatherIconNight.length,
                    dryingIndexDay.length,
                    dryingIndexNight.length,
                    sprayIndexDay.length,
                    sprayIndexNight.length,
                    sunRise.length,
                    sunSet.length);

            Date currentDateDaily;

            SimpleDateFormat simpleDateFormatDaily = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            for(int i = 0; i < Collections.min(dailyLengths); i++) {

                // Each daily row is keyed by its day time step, converted from seconds to
                // milliseconds just as in the hourly loop.
                currentDateDaily = new Date(Long.valueOf(daytimesteps[i]) * 1000);

                ForecastDaily feed = new ForecastDaily(
                        mTag,
                        Double.valueOf(latlng[0]),
                        Double.valueOf(latlng[1]),
                        Double.valueOf(daymaxraintotal[i]),
                        Double.valueOf(nightmaxraintotal[i]),
                        Double.valueOf(dayraintotal[i]),
                        Double.valueOf(nightraintotal[i]),
                        Double.valueOf(maxTemperature[i]),
                        Double.valueOf(minTemperature[i]),
                        autoTextDay[i].replace("|",""),
                        autoTextNight[i].replace("|",""),
                        weatherIconDay[i],
                        weatherIconNight[i],
                        dryingIndexDay[i],
                        dryingIndexNight[i],
                        sprayIndexDay[i],
                        sprayIndexNight[i],
                        sunRise[i],
                        sunSet[i],
                        simpleDateFormatDaily.format(currentDateDaily)
                );

                mDataSource.saveForecastDaily(feed);

            }

        } else if(mRequest == ((AlteVanApp) mContext).mRequest_Observations){

            // Every stored observation is replaced on each download, not just those for one tag. A
            // failure part way leaves the table partly filled.
            mDataSource.deleteAllObservations();

            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            JSONArray jsonMainNode = jObj.getJSONArray("ObservationalFeed");

            // Starts at 1, so element 0 of ObservationalFeed is never stored as a station.
            for(int i = 1; i < jsonMainNode.length(); i++) {

                JSONObject feed = jsonMainNode.getJSONObject(i);

                if(feed.length()!=0){

                    Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    Log.d(TAG, String.valueOf(feed));

                    //map items from json to columns
                    Observation observation = new Observation();

                    // StationNumber is required and must be an integer string. "0123" becomes ID
                    // 123, and any non-digit text throws NumberFormatException. The string form,
                    // leading zeros included, is kept separately by setStationNumber.
                    observation.setID(Integer.valueOf(feed.getString("StationNumber")));

                    // Each optional reading follows the same pattern: a missing key and an
                    // explicit null both take the fallback branch. A present value that isn't
                    // numeric still throws JSONException.
                    if(!feed.isNull("24h Rainfall")){
                        observation.setH24Rainfall(feed.getDouble("24h Rainfall"));
                    } else {
                        observation.setH24Rainfall(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Latitude")) {
                        observation.setLat(feed.getDouble("Latitude"));
                    } else {
                        observation.setLat(0.0);
                    }//set to 0.0 if null
                    if(!feed.isNull("Longitude")) {
                        observation.setLon(feed.getDouble("Longitude"));
                    } else {
                        observation.setLon(0.0);
                    }//set to 0.0 if null

                    if(!feed.isNull("Dew Point")) {
                        observation.setNowDewPoint(feed.getDouble("Dew Point"));
                    } else {
                        observation.setNowDewPoint(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Gust Speed")){
                        observation.setNowGustSpeedMPH(feed.getDouble("Gust Speed"));
                    } else {
                        observation.setNowGustSpeedMPH(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Pressure")){
                        observation.setNowPressure(feed.getDouble("Pressure"));
                    } else {
                        observation.setNowPressure(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Rainfall Last Hour")){
                        observation.setNowRainfall(feed.getDouble("Rainfall Last Hour"));
                    } else {
                        observation.setNowRainfall(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Solar Radiation Last Hour")){
                        observation.setNowSolarRadiation(feed.getDouble("Solar Radiation Last Hour"));
                    } else {
                        observation.setNowSolarRadiation(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Sunshine Duration Last Hour")) {
                        observation.setNowSunshineDuration(feed.getDouble("Sunshine Duration Last Hour"));
                    } else {
                        observation.setNowSunshineDuration(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Temperature")) {
                        observation.setNowTempAir(feed.getDouble("Temperature"));
                    } else {
                        observation.setNowTempAir(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Soil Temperature")) {
                        observation.setNowTempSoil(feed.getDouble("Soil Temperature"));
                    } else {
                        observation.setNowTempSoil(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Visibility")) {
                        observation.setNowVisibility(feed.getDouble("Visibility"));
                    } else {
                        observation.setNowVisibility(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Wind Speed")) {
                        observation.setNowWindSpeedMPH(feed.getDouble("Wind Speed"));
                    } else {
                        observation.setNowWindSpeedMPH(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    // getInt truncates a fractional bearing, so 247.6 is stored as 247 degrees.
                    if(!feed.isNull("Wind Direction")) {
                        observation.setNowWindDirectionDegree(feed.getInt("Wind Direction"));
                    } else {
                        observation.setNowWindDirectionDegree(0);
                    }//set to 0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Cardinal Wind Direction")){
                        // getString converts a number to text, so a numeric cardinal value is
                        // stored as its string form rather than failing.
                        observation.setNowWindDirectionCardinal(feed.getString("Cardinal Wind Direction"));
                    } else {
                        observation.setNowWindDirectionCardinal("");
                    }//set to empty string if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Daily Max Gust")){
                        observation.setTodayGustSpeedMax(feed.getDouble("Daily Max Gust"));
                    } else {
                        observation.setTodayGustSpeedMax(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Time of Daily Max Gust")){
                    observation.setTodayGustSpeedTime(0.0);
                    } else {
                        observation.setTodayGustSpeedTime(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Daily Rainfall")){
                        observation.setTodayRainfallDaily(feed.getDouble("Daily Rainfall"));
                    } else {
                        observation.setTodayRainfallDaily(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Daily Solar Radiation")) {
                        observation.setTodaySolarRadiation(feed.getDouble("Daily Solar Radiation"));
                    } else {
                        observation.setTodaySolarRadiation(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("Daily Sunshine Duration")) {
                        observation.setTodaySunshineDuration(feed.getDouble("Daily Sunshine Duration"));
                    } else {
                        observation.setTodaySunshineDuration(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Tmax")) {
                        observation.setTodayTempMax(feed.getDouble("Tmax"));
                    } else {
                        observation.setTodayTempMax(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Tmin")) {
                        observation.setTodayTempMin(feed.getDouble("Tmin"));
                    } else {
                        observation.setTodayTempMin(0.0);
                    }//set to 0.0 if null else could POTENTIALLY CAUSE ISSUES


                    if(!feed.isNull("Present Weather Symbol")) {
                        // The weather symbol is stored as text even when the feed sends it as a
                        // number, because getString converts numbers.
                        observation.setForecastIcon(feed.getString("Present Weather Symbol"));
                    } else {
                        observation.setForecastIcon("");
                    }//set to empty string if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("Present Weather Text")) {
                        observation.setForecastSummary(feed.getString("Present Weather Text"));
                    } else {
                        observation.setForecastSummary("");
                    }//set to empty string if null else could POTENTIALLY CAUSE ISSUES

                    if(!feed.isNull("StationName")) {
                        observation.setStationName(feed.getString("StationName"));
                    } else {
                        observation.setStationName("");
                    }//set to empty string if null else could POTENTIALLY CAUSE ISSUES
                    if(!feed.isNull("StationNumber")) {
                        observation.setStationNumber(feed.getString("StationNumber"));
                    } else {
                        observation.setStationNumber("");
                    }//set to empty string if null else could POTENTIALLY CAUSE ISSUES


                    if(!feed.isNull("DateTime")) {
                        //DateTime is not converted, the current time is used
                        observation.setForecastDate(new Date());
                    } else {
                        observation.setForecastDate(new Date());
                    }//set to today if null else could POTENTIALLY CAUSE ISSUES

                    // Saved per station, so one station with a bad StationNumber stops the loop
                    // and leaves the stations before it stored.
                    mDataSource.saveObservation(observation);

                }

            }

        }

    }



}
