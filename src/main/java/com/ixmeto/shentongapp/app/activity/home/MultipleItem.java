/*
 * One row of the home list: an item type that the adapter uses to choose a layout, plus an untyped
 * payload. The payload can be a list of entries for banner or icon rows, a class-number string for
 * the course row, or a response bean for a section row.
 */
package com.ixmeto.shentongapp.app.activity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    public static final int BANNER = 1;
    public static final int ICON = 2;
    public static final int COURSE = 3;
    public static  final  int PARCHILD_COURSE = 4;
    public static final  int TALK_STORY = 5;
    /**
     * Each type value must differ from the others, because rows are told apart only by this
     * number.
     */
    public static final  int  STAR_BABY= 200;


    private int itemType;
    private Object content;

     MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

     MultipleItem(int itemType, Object content) {
        this.itemType = itemType;
        this.content = content;
    }
}
