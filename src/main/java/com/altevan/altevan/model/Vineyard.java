package com.altevan.altevan.model;

/**
 * One of the user's vineyards: the app-generated id, its position and its name.
 */
public class Vineyard {

    private int mID;
    private Double mLat;
    private Double mLon;
    private String mName;

    public Vineyard(int id, Double lat, Double lon, String name) {
        this.mID = id;
        this.mLat = lat;
        this.mLon = lon;
        this.mName = name;
    }

    public int getID() {
        return mID;
    }

    public Double getLat() {
        return mLat;
    }

    public Double getLon() {
        return mLon;
    }

    public String getName() {
        return mName;
    }
}
