// Stand-in for Android-PickerView's WheelView (com.contrarywind): told the index a WheelView settled on after a scroll.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
