package com.altevan.altevan.model;

/**
 * The position of one vineyard from the all-vineyards feed.
 */
public class AllVineyards {

    private Double mLat;
    private Double mLon;

    public AllVineyards(Double lat, Double lon) {
        this.mLat = lat;
        this.mLon = lon;
    }

    public Double getLat() {
        return mLat;
    }

    public Double getLon() {
        return mLon;
    }
}
