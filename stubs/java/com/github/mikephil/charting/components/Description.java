// Stand-in for MPAndroidChart 3 (not the real library): the chart's description. The stand-in
// chart draws no description, so only enabling it is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
