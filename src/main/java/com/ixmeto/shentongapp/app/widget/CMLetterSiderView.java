/*
 * Draws the 26 letters in equal cells down the padded height and maps touches back to a cell.
 * onTouchEvent turns the finger's y into an index and keeps it in selected. It calls the listener
 * only when the index changes, and invalidates so that onDraw paints the selected letter in the
 * highlight colour. On lift or cancel, the listener hears the last letter once more and selected
 * returns to -1.
 */
package com.ixmeto.shentongapp.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Vertical A–Z index bar. Touching or dragging over it reports the letter under the finger with
 * isTouched true; lifting the finger reports the last letter with isTouched false.
 */
public class CMLetterSiderView extends View {

    public interface CMLetterSiderTouchListener {
        void cmLetterSiderTouchListener(CharSequence letter, boolean isTouched);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CMLetterSiderTouchListener listener;
    /**
     * -1 means no finger is down; otherwise this is the index into LETTERS of the highlighted
     * letter.
     */
    private int selected = -1;

    public CMLetterSiderView(Context context) {
        this(context, null);
    }

    public CMLetterSiderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMLetterSiderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnCMLetterSiderTouchListener(CMLetterSiderTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when padding leaves no room.
        if (height <= 0) {
            return;
        }
        float cell = height / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#2E9BFF") : Color.parseColor("#666666"));
            // Baseline that centres the glyph in its cell. ascent is negative, so subtracting half
            // of ascent plus descent moves the text down to the cell's middle.
            float y = getPaddingTop() + cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With 520 px of content height each cell is 20 px, so y = 250 gives 250 / 520 × 26 =
        // 12.5, truncated to 12, the letter M.
        int index = height <= 0 ? 0
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Drags above or below the bar clamp to A or Z instead of leaving the range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.cmLetterSiderTouchListener(LETTERS[index], true);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When selected is still -1 here, no letter is reported.
                if (listener != null && selected >= 0) {
                    listener.cmLetterSiderTouchListener(LETTERS[selected], false);
                }
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
