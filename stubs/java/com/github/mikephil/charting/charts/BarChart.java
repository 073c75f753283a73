// Stand-in for MPAndroidChart 3 (not the real library): a plain View that draws one bar per
// entry in its data set's colour, scaled from 0 to the largest value, an x label under each bar
// through its XAxisRenderer, the enabled axis lines and a legend of the data set labels. It has
// no touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    // Width of a bar in x units, as the library's default
    private static final float BAR_WIDTH = 0.85f;

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    // Both y axes share one range, so one transformer serves either
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private float mExtraBottomOffset;
    private final Paint mBarPaint = new Paint();
    private final Paint mAxisLinePaint = new Paint();
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLegendPaint.setColor(Color.BLACK);
        mLegendPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    /** No effect: the stand-in has no touch gestures. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** No effect: the stand-in has no touch gestures. */
    public void setDragEnabled(boolean enabled) {
    }

    /** No effect: the stand-in has no touch gestures. */
    public void setPinchZoom(boolean enabled) {
    }

    /** No effect: the stand-in has no touch gestures. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Extra room under the x labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSets().isEmpty()) {
            return;
        }

        // Range of the values; bars always start from 0
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0f;
        float yMax = 0f;
        for (BarDataSet dataSet : mData.getDataSets()) {
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry entry = dataSet.getEntryForIndex(i);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        // Some room over the tallest bar
        yMax += (yMax - yMin) * 0.1f;

        // The x axis labels the entries of the first data set
        BarDataSet firstDataSet = mData.getDataSets().get(0);
        mXAxis.mEntries = new float[firstDataSet.getEntryCount()];
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            mXAxis.mEntries[i] = firstDataSet.getEntryForIndex(i).getX();
        }

        // Margins: the x labels on their side, the legend and the extra offset at the bottom
        float margin = Utils.convertDpToPixel(10f);
        Paint.FontMetrics legendMetrics = mLegendPaint.getFontMetrics();
        float legendLineHeight = legendMetrics.descent - legendMetrics.ascent;
        float offsetTop = margin;
        float offsetBottom = margin + mExtraBottomOffset + legendLineHeight;
        if (mXAxis.isEnabled()) {
            Paint labelPaint = new Paint();
            labelPaint.setTextSize(mXAxis.getTextSize());
            Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
            float labelHeight = labelMetrics.descent - labelMetrics.ascent + Utils.convertDpToPixel(5f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                offsetTop += labelHeight;
            } else {
                offsetBottom += labelHeight;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(margin, offsetTop, margin, offsetBottom);
        mTransformer.prepareMatrixValuePx(xMin - BAR_WIDTH / 2, xMax - xMin + BAR_WIDTH, yMax - yMin, yMin);

        float[] corners = new float[4];
        for (BarDataSet dataSet : mData.getDataSets()) {
            mBarPaint.setColor(dataSet.getColor());
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry entry = dataSet.getEntryForIndex(i);
                corners[0] = entry.getX() - BAR_WIDTH / 2;
                corners[1] = entry.getY();
                corners[2] = entry.getX() + BAR_WIDTH / 2;
                corners[3] = 0f;
                mTransformer.pointValuesToPixel(corners);
                canvas.drawRect(corners[0], Math.min(corners[1], corners[3]), corners[2], Math.max(corners[1], corners[3]), mBarPaint);
            }
        }

        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, y, right, y, mAxisLinePaint);
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, mAxisLinePaint);
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, mAxisLinePaint);
        }

        mXAxisRenderer.renderAxisLabels(canvas);

        // Legend along the bottom: a square in each data set's colour and its label
        float formSize = Utils.convertDpToPixel(8f);
        float gap = Utils.convertDpToPixel(5f);
        float legendCentreY = getHeight() - Utils.convertDpToPixel(3f) - legendLineHeight / 2;
        float legendX = gap;
        for (BarDataSet dataSet : mData.getDataSets()) {
            mBarPaint.setColor(dataSet.getColor());
            canvas.drawRect(legendX, legendCentreY - formSize / 2, legendX + formSize, legendCentreY + formSize / 2, mBarPaint);
            legendX += formSize + gap;
            String label = dataSet.getLabel() != null ? dataSet.getLabel() : "";
            canvas.drawText(label, legendX, legendCentreY - (legendMetrics.ascent + legendMetrics.descent) / 2, mLegendPaint);
            legendX += mLegendPaint.measureText(label) + 2 * gap;
        }
    }
}
