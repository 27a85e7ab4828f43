// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): a vertical wheel drawing the current item and its neighbours, scrolled by dragging (no fling).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int currentItem;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(20 * density);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Selects an index without calling the OnItemSelectedListener (as the library does). */
    public void setCurrentItem(int index) {
        currentItem = clamp(index);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Off by default: the wheel stops at its first and last item. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) return 0;
        if (cyclic) return ((index % n) + n) % n;
        return Math.max(0, Math.min(n - 1, index));
    }

    private float itemHeight() {
        // Twice the centre text size; the library derives it from the measured text height and a
        // line-spacing multiplier.
        return centerPaint.getTextSize() * 2f;
    }

    /** Integers show as two digits ("03"), as in the library. */
    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item == null) return "";
        // Other items fall back to toString here; the library asks an IPickerViewData item for its
        // getPickerViewText first.
        if (item instanceof Integer) return String.format(Locale.getDefault(), "%02d", (Integer) item);
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
        int n = count();
        if (n == 0) return;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) index = clamp(index);
            else if (index < 0 || index >= n) continue;
            float y = centerY + i * h - scrollOffset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            canvas.drawText(textAt(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (scrollOffset / itemHeight());
                if (steps != 0) {
                    int target = clamp(currentItem + steps);
                    int moved = cyclic ? steps : target - currentItem;
                    currentItem = target;
                    scrollOffset -= moved * itemHeight();
                }
                if (!cyclic) {
                    if (currentItem == 0 && scrollOffset < 0) scrollOffset = 0;
                    if (currentItem == count() - 1 && scrollOffset > 0) scrollOffset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Jumps at once to the nearer item; the library animates this settle, and a fling
                // that precedes it.
                if (Math.abs(scrollOffset) > itemHeight() / 2) currentItem = clamp(currentItem + (scrollOffset > 0 ? 1 : -1));
                scrollOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
