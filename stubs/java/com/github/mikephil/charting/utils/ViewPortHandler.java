// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): holds the chart's zoom/translation matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Applies no zoom or pan limits; the library clamps the matrix and copies it back into
        // newMatrix.
        matrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return newMatrix;
    }
}
