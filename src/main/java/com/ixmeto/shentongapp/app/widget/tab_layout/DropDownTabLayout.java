/*
 * A TabLayout subclass whose one- and two-argument constructors chain to the three-argument one,
 * which stores the context. Fields hold a popup window, a tab-selection listener and flags for
 * drop-down and animation state.
 */
package com.ixmeto.shentongapp.app.widget.tab_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;

public class DropDownTabLayout extends TabLayout {

    private boolean isDropDown, isAnimating;       //是否已下拉, 是否正在执行动画
    private Context mContext;
    private PopupWindow popupWindow;
    private OnTabSelectedListener onTabSelectedListener;

    public DropDownTabLayout(Context context) {
        this(context, null);
    }

    public DropDownTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
}
