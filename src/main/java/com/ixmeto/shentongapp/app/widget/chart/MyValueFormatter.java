/*
 * Formats chart numbers with thousands grouping and one decimal digit. The suffix is added to
 * every data value, but on axes only to positive labels of non-X axes.
 */
package com.ixmeto.shentongapp.app.widget.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {
    private final DecimalFormat mFormat;
    private String suffix;

    public MyValueFormatter(String suffix) {
        super();
        // Keeps exactly one fraction digit, e.g. 1234.56 becomes "1,234.6" and 0 becomes "0.0".
        mFormat = new DecimalFormat("###,###,###,##0.0");
        this.suffix = suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return mFormat.format(value);
        }
        // A zero or negative value on a Y axis, e.g. "-5.0", is shown without the suffix.
        if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }
}
