// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the one slice set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
