// Stand-in for MPAndroidChart 3 (not the real library): the x axis, with a label at each bar.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends ComponentBase {

    /** The x values that get a label; the chart sets them from its data, as in the library. */
    public float[] mEntries = new float[0];

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private IndexAxisValueFormatter mValueFormatter;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setValueFormatter(IndexAxisValueFormatter f) {
        mValueFormatter = f;
    }

    /** The label of mEntries[index]: from the value formatter, else the number itself. */
    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
