// Stand-in for MPAndroidChart 3 (not the real library): draws the x-axis labels, each through
// drawLabel so that a subclass can change how a label is drawn.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    private final ViewPortHandler mViewPortHandler;
    private final XAxis mXAxis;
    private final Transformer mTrans;
    protected Paint mAxisLabelPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setColor(Color.BLACK);
    }

    /** Draws a label centred under (or, for TOP, over) each of the axis' entries. */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());

        float yOffset = Utils.convertDpToPixel(5f);
        float y;
        MPPointF anchor;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            y = mViewPortHandler.contentTop() - yOffset;
            anchor = new MPPointF(0.5f, 1f);
        } else {
            y = mViewPortHandler.contentBottom() + yOffset;
            anchor = new MPPointF(0.5f, 0f);
        }

        float[] position = new float[2];
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            position[0] = mXAxis.mEntries[i];
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            // Here every label is drawn unturned, even when its x lies outside the content
            // rectangle, unlike the library, which turns labels by the axis' label rotation angle
            // and skips those outside the viewport.
            drawLabel(c, mXAxis.getFormattedLabel(i), position[0], y, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
