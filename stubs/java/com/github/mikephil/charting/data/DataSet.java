// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a labelled list of entries with its drawing settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> mValues;
    protected final String mLabel;
    protected final List<Integer> mColors = new ArrayList<>();
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected boolean mDrawValues = true;
    protected boolean mHighlightEnabled = true;
    protected float mFormLineWidth = Float.NaN;
    protected float mFormSize = Float.NaN;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) mColors.add(color);
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        // Kept in the given unit; the library converts this size from dp to pixels.
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }
}
