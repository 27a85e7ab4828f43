// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): an item of a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type; BaseMultiItemQuickAdapter maps it to the layout given to addItemType. */
    int getItemType();
}
