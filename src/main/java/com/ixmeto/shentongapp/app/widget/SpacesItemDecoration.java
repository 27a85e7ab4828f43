/*
 * Puts space on the far side of each item but the last, choosing the side from the layout manager
 * each time offsets are asked for.
 */
package com.ixmeto.shentongapp.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * space px between neighbouring items: after each item but the last, to the right in a horizontal
 * list and below in a vertical one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Views without an adapter position, such as ones being removed, get no offset, and
        // neither does the last item.
        if (position == RecyclerView.NO_POSITION || adapter == null || position == adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Only a LinearLayoutManager, subclasses such as GridLayoutManager included, can count as
        // horizontal here; any other manager gets bottom spacing.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
