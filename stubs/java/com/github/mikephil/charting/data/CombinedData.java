// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the data of a combined chart (line data only here).
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<Object> {
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    /** Replaces the line data, as in the library. */
    public void setData(LineData data) {
        mLineData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }
}
