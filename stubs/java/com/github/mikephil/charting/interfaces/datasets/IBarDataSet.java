// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the type BarData holds.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Declares nothing, unlike the library's interface.
 */
public interface IBarDataSet {
}
