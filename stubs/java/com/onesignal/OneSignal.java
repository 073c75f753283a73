// Stand-in for OneSignal (not the real library): the push service is not reached. The tags it
// is sent are kept here and each one is logged.
package com.onesignal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class OneSignal {

    private static final String TAG = "OneSignal";

    private static final Map<String, String> mTags = new HashMap<>();

    private OneSignal() {
    }

    public static void sendTag(String key, String value) {
        mTags.put(key, value);
        Log.d(TAG, "sendTag " + key + " = " + value);
    }
}
