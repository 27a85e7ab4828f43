// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): bar entries and bar settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int[] mGradientColor;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /**
     * Only stored here; the library paints the bars with this gradient.
     */
    public void setGradientColor(int startColor, int endColor) {
        mGradientColor = new int[]{startColor, endColor};
    }
}
