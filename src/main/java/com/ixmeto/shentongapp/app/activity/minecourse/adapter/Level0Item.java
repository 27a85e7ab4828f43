/*
 * Wraps a CourseTableUnit as a row of the expandable table. The constructor turns each course into
 * a Level1Item once, so later changes to the unit's course list are not reflected. The item type 0
 * marks it as a unit row, and the expanded flag, false at start, keeps it collapsed until the
 * adapter changes it.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTableCourse;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTableUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit row of CourseTableAdapter; its courses become the Level1Item children that expand()
 * inserts below it.
 */
public class Level0Item implements MultiItemEntity, IExpandable<Level1Item> {

    private final CourseTableUnit unit;
    private final List<Level1Item> subItems = new ArrayList<>();
    private boolean expanded;

    public Level0Item(CourseTableUnit unit) {
        this.unit = unit;
        // A unit with null courses gets no children and expands to nothing.
        if (unit.getCourses() != null) {
            for (CourseTableCourse course : unit.getCourses()) {
                subItems.add(new Level1Item(course));
            }
        }
    }

    public CourseTableUnit getUnit() {
        return unit;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<Level1Item> getSubItems() {
        return subItems;
    }

    /**
     * CourseTableAdapter.TYPE_LEVEL_0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
