package com.altevan.altevan.model;

/**
 * A key and value pair, both held as text (Setup_4a stores "true" or "false").
 */
public class Preference {

    private String mKey;
    private String mValue;

    public Preference(String key, String value) {
        this.mKey = key;
        this.mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
