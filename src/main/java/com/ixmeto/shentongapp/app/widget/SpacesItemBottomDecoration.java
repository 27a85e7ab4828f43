/*
 * Adds space only under the item whose adapter position is the adapter's last; every other item
 * gets no offset.
 */
package com.ixmeto.shentongapp.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * space px below the last item, so the end of the list can scroll clear of the floating music
 * window.
 */
public class SpacesItemBottomDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // The NO_POSITION test matters with an empty adapter: getItemCount() - 1 is then -1, the
        // same value as NO_POSITION.
        boolean last = adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? space : 0);
    }
}
