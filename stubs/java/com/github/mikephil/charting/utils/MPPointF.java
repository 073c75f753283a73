// Stand-in for MPAndroidChart 3 (not the real library): a point, used as a label's anchor in
// fractions of its width and height.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
