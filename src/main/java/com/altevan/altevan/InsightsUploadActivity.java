/*
 * Collects a photo, a vineyard and a crop combination, and a comment, then posts them to the
 * server as one multipart/form-data request. The sections are revealed in order: choosing an image
 * shows the vineyard row, a vineyard result shows the combination row, and a combination result
 * shows the comment box and the Confirm button. Choosing the vineyard or combination again hides
 * and resets the steps after it. The selections live in static fields because the static
 * makeRequest reads them on a background thread. The reply's JSON "Status" decides whether the
 * success or error UI is posted back to the UI thread.
 */
package com.altevan.altevan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevan.altevan.model.User;
import com.altevan.altevan.model.Vineyard;
import com.altevan.altevan.model.VineyardCrop;
import com.altevan.altevan.supportmethods.ActivityExtension;
import com.altevan.altevan.supportmethods.AlteVanApp;
import com.altevan.altevan.supportmethods.SQLiteDataSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InsightsUploadActivity extends ActivityExtension implements View.OnClickListener {

    private static final String TAG = "Reports Screen";
    /**
     * Static so that the static makeRequest can read the comment text; it holds the view set by
     * the most recent onCreate.
     */
    private static EditText mEditTextInsightsUploadComment;

    /**
     * These request codes tell apart the three results that arrive in onActivityResult, so they
     * must stay distinct.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private int PICK_VINEYARD_REQUEST = 2;
    private int PICK_COMBINATION_REQUEST = 3;

    private ImageView mImageViewImage;
    private Button mButtonConfirmButton;
    private Button mButtonInsightsSelectVineyard;
    private Button mButtonInsightsSelectCombination;
    private Button mButtonFinishButton;

    // Linear Layouts
    private LinearLayout mLinearLayoutInsightsUploadVineyard;
    private LinearLayout mLinearLayoutInsightsUploadCombination;
    private LinearLayout mLinearLayoutInsightsUploadComment;

    // Image and Vineyard Information
    private static Bitmap mBitmap;
    /**
     * Read by makeRequest when the upload runs. Each field stays null (0 for the ID) until its
     * pick result arrives, and it keeps its old value if a later pick is cancelled.
     */
    private static String mSelectedUserID;
    private static String mSelectedVineyardName;
    private static String mSelectedVineyardLatLon;
    private static String mSelectedRootstock;
    private static String mSelectedVariety;
    private static String mSelectedClone;
    private static int mSelectedVineyardID;

    // Web Send Scraps
    private static String mBoundary = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";
    /**
     * Put before the boundary to open each part, and both before and after it to close the body.
     */
    private static String mDelimiter = "--";

    // Progress Panel Items
    private TextView mTextViewInsightsUploadProgressTitle;
    private TextView mTextViewInsightsUploadProgressSubtitle;
    private ProgressBar mProgressBarInsightsUpload;
    private RelativeLayout mRelativeLayoutInsightsUploadProgressPanel;

    // SQLite Data Storage
    private ArrayList<User> mDataSourceUser;
    private SQLiteDataSource mDataSource;
    private ArrayList<Vineyard> mDataSourceVineyard;
    private ArrayList<VineyardCrop> mDataSourceVineyardCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insights_upload);

        // Uses the first stored user as the uploader, so getAllUser must return at least one row;
        // otherwise get(0) throws IndexOutOfBoundsException.
        mDataSource = new SQLiteDataSource(InsightsUploadActivity.this);
        mDataSourceUser = mDataSource.getAllUser();
        mSelectedUserID = "" + mDataSourceUser.get(0).getID();

        mImageViewImage = (ImageView) findViewById(R.id.imageViewInsightsUploadImage);
        mImageViewImage.setOnClickListener(this);

        mButtonConfirmButton = (Button) findViewById(R.id.buttonInsightsUploadContinue);
        mButtonConfirmButton.setOnClickListener(this);
        // Stays hidden until a combination is chosen; onActivityResult then reveals it, which
        // keeps an upload from starting with an incomplete selection.
        mButtonConfirmButton.setVisibility(View.GONE);

        mButtonInsightsSelectVineyard = (Button) findViewById(R.id.buttonInsightsUploadSelectVineyard);
        mButtonInsightsSelectVineyard.setOnClickListener(this);

        mButtonInsightsSelectCombination = (Button) findViewById(R.id.buttonInsightsUploadSelectCombination);
        mButtonInsightsSelectCombination.setOnClickListener(this);

        mEditTextInsightsUploadComment = (EditText) findViewById(R.id.editTextInsightsUploadComment);

        mLinearLayoutInsightsUploadVineyard = (LinearLayout) findViewById(R.id.linearLayoutInsightsUploadVineyard);
        // The three input sections start hidden and are shown one at a time as each earlier choice
        // completes.
        mLinearLayoutInsightsUploadVineyard.setVisibility(View.GONE);
        mLinearLayoutInsightsUploadCombination = (LinearLayout) findViewById(R.id.linearLayoutInsightsUploadCombination);
        mLinearLayoutInsightsUploadCombination.setVisibility(View.GONE);
        mLinearLayoutInsightsUploadComment = (LinearLayout) findViewById(R.id.linearLayoutInsightsUploadComment);
        mLinearLayoutInsightsUploadComment.setVisibility(View.GONE);

        mButtonFinishButton = (Button) findViewById(R.id.buttonInsightsUploadFinish);
        mButtonFinishButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's layout space. Only showFinishMessage makes
        // it visible.
        mButtonFinishButton.setVisibility(View.INVISIBLE);

        // Progress Panel Items
        mRelativeLayoutInsightsUploadProgressPanel = (RelativeLayout) findViewById(R.id.relativeLayoutInsightsUploadProgressPanel);
        mRelativeLayoutInsightsUploadProgressPanel.setVisibility(View.GONE);
        mTextViewInsightsUploadProgressTitle = (TextView) findViewById(R.id.textViewInsightsUploadProgressTitle);
        mTextViewInsightsUploadProgressSubtitle = (TextView) findViewById(R.id.textViewInsightsUploadProgressSubtitle);
        mProgressBarInsightsUpload = (ProgressBar) findViewById(R.id.progressBarInsightsUpload);

        // Pull the image passed in by the calling activity
        Intent intent = getIntent();
        // getParcelableExtra returns null when the caller passed no "BitmapImage" extra, and the
        // image view is then left empty.
        mBitmap = (Bitmap) intent.getParcelableExtra("BitmapImage");

        mImageViewImage.setImageBitmap(mBitmap);

    }

    public void uploadImage() {
        // The panel is shown before the request thread starts. showErrorMessage hides it again and
        // showFinishMessage changes its text.
        mRelativeLayoutInsightsUploadProgressPanel.setVisibility(View.VISIBLE);
        buildUploadRequest();
    }

    private void buildUploadRequest() {
        // The endpoint is read on the UI thread, before the worker starts, and the anonymous
        // Runnable captures it.
        String url = ((AlteVanApp) getApplicationContext()).mEndPointAPI_insight_feedback_photo;

        // The network call runs on its own thread because Android throws
        // NetworkOnMainThreadException for network work on the main thread. The show* helpers then
        // post every UI change back through runOnUiThread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String result = makeRequest(url);

                // The request failed before any response was read
                if (result == null) {
                    showErrorMessage();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "Status" of "OK" counts as success. A reply without that key throws
                    // JSONException, which is reported as a failure too.
                    if(jsonObject.getString("Status").equals("OK")){
                        Log.d(TAG, "SUCCESS");
                        showSuccessMessage();
                        showFinishMessage();
                    }else{
                        showErrorMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorMessage();
                }
            }
        });
        thread.start();
    }

    /**
     * Opens a POST connection, writes seven text parts and then the JPEG file part, and reads the
     * whole reply as UTF-8. Any exception, including the IOException that HttpURLConnection's
     * getInputStream throws on an error status, makes it return null, which the caller reports as
     * a failure.
     */
    public static String makeRequest(String uri) {
        try {
            URL url = new URL(uri);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Needed for the connection to accept a request body through getOutputStream.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + mBoundary);
            urlConnection.setRequestMethod("POST");
            urlConnection.connect();

            OutputStream outputStream = urlConnection.getOutputStream();

            // Add the text based form data
            addFormPart(outputStream, "userId", mSelectedUserID);
            addFormPart(outputStream, "vineyardName", mSelectedVineyardName);
            addFormPart(outputStream, "vineyardLatLon", mSelectedVineyardLatLon);
            addFormPart(outputStream, "vineyardCropRootstock", mSelectedRootstock);
            addFormPart(outputStream, "vineyardCropVariety", mSelectedVariety);
            addFormPart(outputStream, "vineyardCropClone", mSelectedClone);
            addFormPart(outputStream, "comment", mEditTextInsightsUploadComment.getText().toString());

            // Add the file element
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encodes the bitmap as JPEG at quality 80 into memory, so the whole file is held as a
            // byte array before it is written. A null mBitmap throws here, and the request returns
            // null.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] byteArray = stream.toByteArray();

            // Must be the final part, because addFilePart writes the closing delimiter.
            addFilePart(outputStream, "file", "upload.jpg", byteArray);
            // Closing the stream ends the request body; the response can only be read after that.
            outputStream.close();

            // readLine drops the line terminators, so a JSON reply split over several lines is
            // joined into one string, and JSON parsing still works.
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String output;
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();

            return sb.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Currently just a wrapper around writeParamData, kept as the public entry point for text
     * fields.
     */
    public static void addFormPart(OutputStream outputStream, String paramName, String paramData) throws Exception {
        writeParamData(outputStream, paramName, paramData);
    }

    /**
     * Writes one text part. For example, name "userId" and value "7" produce
     * "\r\n--SwA<millis>SwA\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n7\r\n".
     * Because of the leading CRLF, the first part is preceded by an empty line.
     */
    private static void writeParamData(OutputStream outputStream, String paramName, String paramData) throws Exception {
        outputStream.write(("\r\n" + mDelimiter + mBoundary + "\r\n").getBytes());
        outputStream.write(("Content-Disposition: form-data; name=\"" + paramName + "\"\r\n\r\n").getBytes());
        outputStream.write((paramData + "\r\n").getBytes());
    }

    public static void addFilePart(OutputStream outputStream, String paramName, String fileName, byte[] fileData) throws Exception {
        // The file part must be written last, since it is the only part that writes a delimiter
        // line after its data, the closing one.
        outputStream.write(("\r\n" + mDelimiter + mBoundary + "\r\n").getBytes());
        outputStream.write(("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
        outputStream.write(("Content-Type: application/octet-stream\r\n\r\n").getBytes());
        outputStream.write(fileData);
        // The closing delimiter is the boundary with "--" before and after it, which marks the end
        // of the multipart body.
        outputStream.write(("\r\n" + mDelimiter + mBoundary + mDelimiter + "\r\n").getBytes());
    }

    private void showErrorMessage() {
        // Runs on the worker thread, so the toast and the hiding of the progress panel are posted
        // to the UI thread. The form selections and the Confirm button are left as they were.
        InsightsUploadActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(InsightsUploadActivity.this, "Sorry but we could not connect to the Climate Vine server. Please try again.", Toast.LENGTH_SHORT).show();
                mRelativeLayoutInsightsUploadProgressPanel.setVisibility(View.GONE);
            }
        });
    }

    private void showSuccessMessage() {
        InsightsUploadActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(InsightsUploadActivity.this, "Thank you for submitting feedback.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the visible progress panel into a completion state. The Finish button is the only
     * control it reveals.
     */
    private void showFinishMessage() {
        InsightsUploadActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                mTextViewInsightsUploadProgressTitle.setText("Upload Complete");
                mTextViewInsightsUploadProgressSubtitle.setText("Thank you for uploading this image.");
                mProgressBarInsightsUpload.setVisibility(View.INVISIBLE);
                mButtonFinishButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch matches the clicked view by identity against the stored references.
        if (view == mImageViewImage) {
            launchImagePicker();
        } else if (view == mButtonInsightsSelectVineyard) {
            // A new vineyard makes the chosen combination and comment meaningless, so they are
            // hidden and cleared and the combination button goes back to "PICK". If the picker is
            // cancelled, these rows stay hidden while the old vineyard values remain in the static
            // fields.
            prepareForSelectionIntent("vineyard");

            // Hide the option to select a combination as the user has changed the vinyard
            mLinearLayoutInsightsUploadCombination.setVisibility(View.GONE);
            mButtonInsightsSelectCombination.setText("PICK");

            // Hide the comment section as the user again has to reselect the combination
            mLinearLayoutInsightsUploadComment.setVisibility(View.GONE);
            mEditTextInsightsUploadComment.setText("");

            mButtonConfirmButton.setVisibility(View.GONE);

        } else if (view == mButtonInsightsSelectCombination) {
            // A new combination pick hides the comment and Confirm button again; onActivityResult
            // restores them only on RESULT_OK.
            prepareForSelectionIntent("vineyardCrop");

            // Hide the comment section
            mLinearLayoutInsightsUploadComment.setVisibility(View.GONE);
            mEditTextInsightsUploadComment.setText("");

            mButtonConfirmButton.setVisibility(View.GONE);

        } else if (view == mButtonConfirmButton) {
            uploadImage();

        } else if (view == mButtonFinishButton) {
            // Return to the parent activity
            finish();

        } else {
            Log.d(TAG, "UNKNOWN BUTTON PRESSED");
        }
    }

    private void launchImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Scales each axis on its own. For example, 4000x3000 to 800x600 gives factors of 0.2 and 0.2,
     * while 4000x3000 to 800x800 stretches the height. The source bitmap is recycled, so callers
     * must not use it afterwards.
     */
    private Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return resizedBitmap;
    }

    /**
     * "vineyard" opens the vineyard list; any other value opens the combination list for the
     * selected vineyard.
     */
    public void prepareForSelectionIntent(String viewMode) {
        Log.d(TAG, "SELECTION INTENT");
        Intent intent = new Intent(InsightsUploadActivity.this, InsightsUploadSelectionActivity.class);
        intent.putExtra("viewMode", viewMode);

        if (viewMode.equals("vineyard")) {
            // If this is a vineyard request then launch the activity to capture the result
            startActivityForResult(intent, PICK_VINEYARD_REQUEST);
        } else {
            // If this is a combination request then include the selected vineyard and then launch the intent
            intent.putExtra("vineyardID", mSelectedVineyardID);
            startActivityForResult(intent, PICK_COMBINATION_REQUEST);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An image result is used only when it was accepted and carries a content URI; a cancelled
        // or empty result changes nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();

            try {
                // Decodes the full-size image. On IOException the previous bitmap stays and the
                // vineyard row stays hidden.
                mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                mImageViewImage.setImageBitmap(mBitmap);
                mImageViewImage.setBackgroundColor(ContextCompat.getColor(this, R.color.alteVanGreenLight));

                // Ask the user for the necessary information
                mLinearLayoutInsightsUploadVineyard.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == PICK_VINEYARD_REQUEST && resultCode == RESULT_OK) {
            // getIntExtra falls back to 0 when the key is missing. These keys must match those
            // written by InsightsUploadSelectionActivity.finishVinyardScreen.
            mSelectedVineyardID = data.getIntExtra("vineyardID", 0);
            mSelectedVineyardName = data.getStringExtra("vineyardName");
            mSelectedVineyardLatLon = data.getStringExtra("vineyardLatLon");

            mButtonInsightsSelectVineyard.setText(mSelectedVineyardName);

            // Prompt the user to select a combination
            mLinearLayoutInsightsUploadCombination.setVisibility(View.VISIBLE);

        } else if (requestCode == PICK_COMBINATION_REQUEST && resultCode == RESULT_OK) {
            mSelectedRootstock = data.getStringExtra("rootstock");
            mSelectedVariety = data.getStringExtra("variety");
            mSelectedClone = data.getStringExtra("clone");

            // Uses the same "rootstock / variety / clone" format as the selection list, so the
            // button shows the row the user tapped.
            mButtonInsightsSelectCombination.setText(mSelectedRootstock + " / " + mSelectedVariety + " / " + mSelectedClone);

            // Now prompt the user for a comment
            mLinearLayoutInsightsUploadComment.setVisibility(View.VISIBLE);

            mButtonConfirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Set the result to notify the parent activity that the activity has been cancelled
        Intent intent = new Intent();
        // Sends RESULT_CANCELED with an empty intent, so the caller can tell this exit apart from
        // a completed upload.
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
