/*
 * Sends the stored user and vineyard data to the registration endpoint and routes the user by the
 * reply. onCreate reads the edit flag and checks for a network. buildRequest assembles a nested
 * JSON payload from the first user row, every vineyard and each vineyard's crops, then posts it on
 * a background thread through makeRequest. On a "success" status it goes to LoginActivity when
 * editing, or to Setup_7a when registering. Otherwise it finishes with a "Status" extra (1
 * refused, 2 no connection or unreadable reply, 3 build failure), which Setup_5a turns into a
 * message.
 */
package com.altevan.altevan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.altevan.altevan.model.User;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Setup_6a_Activity extends AppCompatActivity
{
    //For logging
    private static final String TAG = "Setup 6a Screen";

    //Other Variables
    private Boolean mEditUpdateFlag;
    /**
     * Source of the user, vineyard and crop rows read in buildRequest.
     */
    private SQLiteDataSource mDataSource;
    /**
     * Filled in buildRequest with every stored vineyard; its order sets the order of the
     * "vineyards" array.
     */
    private ArrayList<Vineyard> mDataSourceVineyards;
    private ArrayList<VineyardCrop> mDataSourceVineyardCrops;
    /**
     * Only the first user is read, so at least one user row must exist before this screen opens.
     */
    private ArrayList<User> users;
    /**
     * Holds the request fields and vineyards. It is built once on the main thread and then read by
     * the background thread.
     */
    private JSONObject payloadBody = new JSONObject();
    /**
     * Outer object whose only key, "payload", wraps payloadBody; its toString() is the request
     * body.
     */
    private JSONObject payload = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_6a);

        //Instatiate the preferences datasource
        mDataSource = new SQLiteDataSource(this);

        //Check if we received the edit update flag
        if(getIntent().hasExtra("EditFlag"))
        {
            // Decides whether buildRequest sends "register" or "update", and which screen follows
            // success.
            mEditUpdateFlag = getIntent().getExtras().getBoolean("EditFlag");
        }
        else //if not set false
        {
            mEditUpdateFlag = false;
        }

        //Check for internet connection
        if(checkForInternetConnection())
        {
            // buildRequest runs only when a connected network is reported; otherwise the screen
            // ends at once with Status 2.
            buildRequest();
        }
        else
        {
            //No connection, report back to the previous screen
            Intent returnIntent = new Intent();
            // Status 2 is the same code used for an unreadable reply, so Setup_5a shows its
            // connection message.
            returnIntent.putExtra("Status", 2);
            // RESULT_OK is used even for failures, because Setup_5a reads the Status extra only
            // when resultCode is RESULT_OK.
            setResult(RESULT_OK, returnIntent);
            //Kill Activity
            finish();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     * The failure path also shows a toast.
     */
    public Boolean checkForInternetConnection()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
        {
           return true;
        }
        else
        {
            Log.d(TAG, "INTERNET UNAVAILABLE");
            Toast.makeText(this,"No internet connection found. Please ensure you are connected to the internet.", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void buildRequest()
    {
        JSONArray vineyardsArray = new JSONArray();
        try
        {
            //Decide if we are sending an update or creation request
            String requestType = "register";
            // A true edit flag turns a new-account request into an update of the existing one.
            if(mEditUpdateFlag)
            {
                requestType = "update";
            }

            //Get the user and all vineyards
            users = mDataSource.getAllUser();
            mDataSourceVineyards = mDataSource.getAllVineyard();
            //Create list for vineyard crops
            mDataSourceVineyardCrops = new ArrayList<>();

            //Build Vineyards JSON Object
            for(int i = 0; i < mDataSourceVineyards.size();i++)
            {
                //Now build the vineyard crops array
                JSONArray vineyardCropArray = new JSONArray();

                //Get crops for that vineyard
                ArrayList<VineyardCrop> vineyardCrops = mDataSource.getVineyardCropByVineyardID(mDataSourceVineyards.get(i).getID());
                //Build the crop objects for this vineyard
                for(int j = 0; j < vineyardCrops.size();j++)
                {
                    //Now finally the crop object
                    JSONObject curCrop = new JSONObject();
                    // Each crop carries its own app id and its parent vineyard's id, so both can
                    // be matched on the receiving side.
                    curCrop.put("clone", vineyardCrops.get(j).getClone());
                    curCrop.put("variety", vineyardCrops.get(j).getVariety());
                    curCrop.put("rootstock", vineyardCrops.get(j).getRootstock());
                    curCrop.put("vineyard_app_id", vineyardCrops.get(j).getVineyardID());
                    curCrop.put("vineyard_crop_app_id", vineyardCrops.get(j).getID());
                    vineyardCropArray.put(curCrop);
                }

                //Now finally give it to the vineyard object
                JSONObject curVineyard = new JSONObject();
                JSONObject curVineyardDetails = new JSONObject();
                // Each vineyard becomes {"vineyard": {name, lat, lon, app_id, crops}}. For
                // example, one vineyard with two crops gives a one-element array whose "crops"
                // holds two objects.
                curVineyardDetails.put("name",mDataSourceVineyards.get(i).getName());
                curVineyardDetails.put("lat",mDataSourceVineyards.get(i).getLat());
                curVineyardDetails.put("lon",mDataSourceVineyards.get(i).getLon());
                curVineyardDetails.put("app_id",mDataSourceVineyards.get(i).getID());
                curVineyardDetails.put("crops",vineyardCropArray);
                curVineyard.put("vineyard", curVineyardDetails);
                vineyardsArray.put(curVineyard);
            }

            //Build response payload
            payloadBody.put("request", requestType);
            // All user fields come from the first user row, in the field order below.
            payloadBody.put("first-name", users.get(0).getFirstName());
            payloadBody.put("last-name", users.get(0).getLastName());
            payloadBody.put("business-name", users.get(0).getBusinessName());
            payloadBody.put("business-poition", users.get(0).getBusinessPosition());
            payloadBody.put("business-telephone", users.get(0).getBusinessTelephone());
            payloadBody.put("email", users.get(0).getEmail());
            // Carries the stored password value, which Setup_5a writes as the HMAC result rather
            // than the typed text.
            payloadBody.put("password", users.get(0).getPassword());
            // The user's local ID is sent under "uuid".
            payloadBody.put("uuid", users.get(0).getID());
            //Put vineyards in payload body
            payloadBody.put("vineyards", vineyardsArray);

            //Wrap with payload object
            payload.put("payload", payloadBody);

            //The payload holds the password hash, so only the request type is logged
            Log.d(TAG, "Sending " + requestType + " request");

            //Send request on seperate thread
            final String url = ((AlteVanApp) getApplicationContext()).mEndPointAPI_register_user;
            // The HTTP call blocks, so it runs off the main thread; the routing calls below run on
            // this thread too.
            Thread backgroundThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    //Make request
                    String response = makeRequest(url, payload.toString());

                    try
                    {
                            //A missing response is handled like an invalid one
                            JSONObject jsonResponse = new JSONObject(response == null ? "" : response);
                            // The reply must be an object with a "result" object holding a
                            // "status" string. For example, {"result":{"status":"success"}} takes
                            // the success path, and any missing key throws JSONException, giving
                            // Status 2.
                            JSONObject result  = jsonResponse.getJSONObject("result");
                            String status = result.getString("status");

                            // Any status text other than exactly "success" counts as refused and
                            // returns Status 1.
                            if(status.equals("success"))
                            {
                                Log.d(TAG, "SUCCESS");

                                // In edit mode the task is cleared back to login; a new
                                // registration continues to the confirmation screen.
                                if(mEditUpdateFlag)
                                {
                                    fallBackToBegining();
                                }
                                else
                                {
                                    prepareForContinueIntent();
                                }
                            }
                            else
                            {
                                Intent returnIntent = new Intent();
                                // Status 1 makes Setup_5a suggest the account may already be
                                // registered.
                                returnIntent.putExtra("Status", 1);
                                setResult(RESULT_OK, returnIntent);
                                //Kill Activity
                                finish();
                            }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();

                        //No valid response from server
                        Intent returnIntent = new Intent();
                        // Reached for a null body, non-JSON text or missing keys; all report
                        // Status 2.
                        returnIntent.putExtra("Status", 2);
                        setResult(RESULT_OK, returnIntent);
                        //Kill Activity
                        finish();

                    }


                }
            });
            //Start the background thread
            backgroundThread.start();

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            //Failed to build the request
            Intent returnIntent = new Intent();
            // Reached only if building the JSON throws; reports Status 3.
            returnIntent.putExtra("Status", 3);
            setResult(RESULT_OK, returnIntent);
            //Kill Activity
            finish();
        }
    }

    /**
     * POSTs the body as UTF-8 JSON and returns the reply lines joined together. It returns null on
     * any IOException, which HttpURLConnection also throws from getInputStream for error HTTP
     * statuses.
     */
    public static String makeRequest(String url, String body)
    {
        try
        {
            HttpURLConnection httpcon = (HttpURLConnection) ((new URL(url).openConnection()));

            httpcon.setDoOutput(true);
            httpcon.setRequestProperty("Content-Type", "application/json");
            httpcon.setRequestProperty("Accept", "application/json");
            httpcon.setRequestMethod("POST");
            // The request properties and method must be set before connect(); after the connection
            // opens they can no longer be changed.
            httpcon.connect();


            //Write
            OutputStream os = httpcon.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(body);
            writer.close();
            os.close();

            //Read
            BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));
            String line = null;
            StringBuilder sb = new StringBuilder();

            // readLine drops line endings, so a multi-line JSON reply is joined without newlines
            // and still parses.
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
            }

            br.close();
            return sb.toString();

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // A null return is turned into "" by the caller, which fails parsing and leads to Status
        // 2.
        return null;
    }

    /**
     * The forward intent doubles as the result. It has no Status extra, so Setup_5a's
     * getIntExtra("Status", 0) yields 0 and shows no message.
     */
    public void prepareForContinueIntent()
    {
        //Create intent
        Intent intent = new Intent(Setup_6a_Activity.this, Setup_7a_Activity.class);
        //Set return To
        setResult(RESULT_OK, intent);
        //Start next setup Activity
        startActivity(intent);
        // finish() removes this screen, so Setup_5a receives the result while Setup_7a shows.
        finish();
    }

    /**
     * NEW_TASK together with CLEAR_TASK ends every activity in the task, leaving LoginActivity as
     * the only screen.
     */
    private void fallBackToBegining()
    {
        //Create intent
        Intent intent = new Intent(Setup_6a_Activity.this, LoginActivity.class);
        //Make sure we end all other activities
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //Start Activity
        startActivity(intent);
        finish();
    }

    /**
     * Back is ignored so the user can't leave while the request is pending or after it has been
     * routed.
     */
    @Override
    public void onBackPressed()
    {
        //DO Nothing (Prevents app from returning to previous screen)
    }
}
