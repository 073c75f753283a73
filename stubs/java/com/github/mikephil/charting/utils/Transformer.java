// Stand-in for MPAndroidChart 3 (not the real library): turns chart values into pixels inside
// the ViewPortHandler's content rectangle.
package com.github.mikephil.charting.utils;

public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXChartMin;
    private float mYChartMin;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Maps x from xChartMin to xChartMin + deltaX across the content rectangle and y from
     * yChartMin to yChartMin + deltaY up it. Call after the content rectangle is set.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mYChartMin = yChartMin;
        mScaleX = (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft()) / deltaX;
        mScaleY = (mViewPortHandler.contentBottom() - mViewPortHandler.contentTop()) / deltaY;
    }

    /** Converts x, y pairs of values to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXChartMin) * mScaleX;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYChartMin) * mScaleY;
        }
    }
}
