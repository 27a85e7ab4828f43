// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.transform): changes an item by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 = centred, -1/1 = one item width to the start/end (clamped). */
    void transformItem(View item, float position);
}
