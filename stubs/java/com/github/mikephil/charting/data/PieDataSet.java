// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): slice entries and slice settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace;
    private float mShift = 18f;
    private int mValueLineColor = 0xff000000;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float spaceDp) {
        // Clamped to 0–20 as in the library, but not converted from dp to pixels as there.
        mSliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public void setSelectionShift(float shift) {
        mShift = shift;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        mValueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public void setValueLineVariableLength(boolean enabled) {
        mValueLineVariableLength = enabled;
    }
}
