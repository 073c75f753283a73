package com.altevan.altevan.supportmethods;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes passwords before they are stored or sent: HMAC-SHA256 with the app's fixed key, as
 * lowercase hex.
 */
public class Encryption {

    private static final String KEY = "altevan-vineyard-weather";

    public static String getHmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
