// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): an item whose sub-items expand/collapse inline.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** Inserted into the adapter's data right after this item by expand(), removed by collapse(). */
    List<T> getSubItems();

    /** Part of the 2.x interface; the stand-in's expand/collapse does not read it. */
    default int getLevel() {
        // Defaults to 0 here; the library's is abstract.
        return 0;
    }
}
