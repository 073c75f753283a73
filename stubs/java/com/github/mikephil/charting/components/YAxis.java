// Stand-in for MPAndroidChart 3 (not the real library): a value axis. The stand-in chart draws
// an enabled one as a line along that side of the bars.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
