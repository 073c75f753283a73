/*
 * Holds the settings for one observation layer: a title and three int values, a view mode index
 * plus icon and background references. The class only stores and returns them; it checks no ranges
 * and resolves no references itself.
 */
package com.altevan.altevan.model;

public class ObservationLayer {

    private String mTitle;
    private int mViewModeIndex;
    private int mIconReference;
    private int mBackgroundReference;

    /**
     * Arguments are stored in the order given, without checks.
     */
    public ObservationLayer (String title,
                             int viewModeIndex,
                             int iconReference,
                             int backgroundReference) {
        mTitle = title;
        mViewModeIndex = viewModeIndex;
        mIconReference = iconReference;
        mBackgroundReference = backgroundReference;
    }

    public String getTitle () {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getViewModeIndex() {
        return mViewModeIndex;
    }

    public void setViewModeIndex(int viewModeIndex) {
        mViewModeIndex = viewModeIndex;
    }

    public int getIconReference() {
        return mIconReference;
    }

    public void setIconReference(int iconReference) {
        mIconReference = iconReference;
    }

    public int getBackgroundReference() {
        return mBackgroundReference;
    }

    public void setBackgroundReference(int backgroundReference) {
        mBackgroundReference = backgroundReference;
    }

}
