// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): a RecyclerView with a LinearLayoutManager and a PagerSnapHelper that keeps one item centred.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer transformer;
    /** True until a layout with items has been reported (again after the list was empty). */
    private boolean firstOrEmptyLayout = true;
    private int pendingPosition = NO_POSITION;
    private int currentPosition = 0;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The list always starts horizontal here, because the attributes go only to the
        // RecyclerView constructor; the library instead takes its starting orientation from the
        // dsv_orientation XML attribute.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformation();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) return;
                View snap = snapHelper.findSnapView(layoutManager);
                if (snap == null) return;
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snap);
                // not centred yet: the snap helper scrolls on and a later IDLE reports the item
                if (distance != null && (distance[0] != 0 || distance[1] != 0)) return;
                notifyCurrentItemChanged(getChildAdapterPosition(snap));
            }
        });
    }

    public void setOrientation(com.yarolegovich.discretescrollview.Orientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransformation();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        listeners.remove(listener);
    }

    /** Centres the item at once; the listeners hear of it after the next layout. */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    private boolean horizontal() {
        return layoutManager.getOrientation() == HORIZONTAL;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            firstOrEmptyLayout = true;
            return;
        }
        // Padding of half the free space lets the first and last items reach the centre.
        View child = getChildAt(0);
        // The library's own layout manager places the items around the centre. This stub instead
        // rewrites the view's padding on the scroll axis, which replaces any padding the caller
        // set on that axis.
        final int pad = Math.max(0, horizontal() ? (getWidth() - child.getWidth()) / 2 : (getHeight() - child.getHeight()) / 2);
        if (horizontal() ? getPaddingLeft() != pad || getPaddingRight() != pad : getPaddingTop() != pad || getPaddingBottom() != pad) {
            post(new Runnable() {
                @Override
                public void run() {
                    int position = pendingPosition != NO_POSITION ? pendingPosition : firstOrEmptyLayout ? currentPosition : snapPosition();
                    if (horizontal()) setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                    else setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                    if (position != NO_POSITION) layoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
            return;
        }
        applyTransformation();
        if (pendingPosition != NO_POSITION || firstOrEmptyLayout) {
            final int position = pendingPosition != NO_POSITION ? pendingPosition : snapPosition();
            pendingPosition = NO_POSITION;
            firstOrEmptyLayout = false;
            post(new Runnable() {
                @Override
                public void run() {
                    notifyCurrentItemChanged(position);
                }
            });
        }
    }

    private int snapPosition() {
        View snap = snapHelper.findSnapView(layoutManager);
        return snap == null ? NO_POSITION : getChildAdapterPosition(snap);
    }

    private void applyTransformation() {
        if (transformer == null) return;
        float center = horizontal() ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal() ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float size = horizontal() ? child.getWidth() : child.getHeight();
            float position = size == 0 ? 0 : Math.max(-1f, Math.min(1f, (childCenter - center) / size));
            transformer.transformItem(child, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged(int position) {
        Adapter adapter = getAdapter();
        if (position == NO_POSITION || adapter == null || position >= adapter.getItemCount()) return;
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) listener.onCurrentItemChanged(holder, position);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
