// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): the scroll direction.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum Orientation {
    HORIZONTAL(RecyclerView.HORIZONTAL), VERTICAL(RecyclerView.VERTICAL);

    final int recyclerOrientation;

    Orientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
