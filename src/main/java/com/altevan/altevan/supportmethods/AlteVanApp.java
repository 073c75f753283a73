package com.altevan.altevan.supportmethods;

import android.app.Application;
import android.content.Context;

import com.altevan.altevan.R;

/**
 * The application object. Holds the API endpoints, all built from the api_base_url setting, and
 * the request names EndPointManager tells its feeds apart by (compared with ==, so callers pass
 * these fields themselves).
 */
public class AlteVanApp extends Application {

    private static Context mAppContext;

    public String mEndPointAPI_register_user;
    public String mEndPointAPI_forecast_7day;
    public String mEndPointAPI_insights;
    public String mEndPointAPI_insight_feedback;
    public String mEndPointAPI_insight_feedback_photo;
    public String mEndPointAPI_reports;
    public String mEndPointAPI_observations;
    public String mEndPointAPI_all_vineyards;

    public String mRequest_Insights = "Insights";
    public String mRequest_Reports = "Reports";
    public String mRequest_7Day_Feed = "7DayFeed";
    public String mRequest_Observations = "Observations";
    public String mRequest_AllVineyards = "AllVineyards";
    public String mRequest_Season_Rainfall_Data = "SeasonRainfallData";
    public String mRequest_Season_Frost_Data = "SeasonFrostData";
    public String mRequest_Season_Growing_Degree_Data = "SeasonGrowingDegreeData";

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();

        String base = getString(R.string.api_base_url);
        mEndPointAPI_register_user = base + "register";
        // Carries a query part already: the screens append "&Lat=...&Lon=...".
        mEndPointAPI_forecast_7day = base + "forecast?days=7";
        mEndPointAPI_insights = base + "insights";
        mEndPointAPI_insight_feedback = base + "insights/feedback";
        mEndPointAPI_insight_feedback_photo = base + "insights/photo";
        mEndPointAPI_reports = base + "reports";
        mEndPointAPI_observations = base + "observations";
        mEndPointAPI_all_vineyards = base + "vineyards";
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}
