package com.altevan.altevan.model;

/**
 * A crop planted in a vineyard. Setup_3a also uses it for a vineyard's header row: id 0 and the
 * vineyard's name held as the clone.
 */
public class VineyardCrop {

    private int mID;
    private int mVineyardID;
    private String mClone;
    private String mRootstock;
    private String mVariety;

    public VineyardCrop(int id, int vineyardID, String clone, String rootstock, String variety) {
        this.mID = id;
        this.mVineyardID = vineyardID;
        this.mClone = clone;
        this.mRootstock = rootstock;
        this.mVariety = variety;
    }

    public int getID() {
        return mID;
    }

    public int getVineyardID() {
        return mVineyardID;
    }

    public String getClone() {
        return mClone;
    }

    public String getRootstock() {
        return mRootstock;
    }

    public String getVariety() {
        return mVariety;
    }
}
