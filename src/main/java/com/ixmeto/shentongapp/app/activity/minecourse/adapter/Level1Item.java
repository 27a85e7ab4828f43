/*
 * Holds one CourseTableCourse as a leaf row; its type is fixed at 1 and it has no children to
 * expand.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTableCourse;

/**
 * A course row of CourseTableAdapter, child of a Level0Item.
 */
public class Level1Item implements MultiItemEntity {

    private final CourseTableCourse course;

    public Level1Item(CourseTableCourse course) {
        this.course = course;
    }

    public CourseTableCourse getCourse() {
        return course;
    }

    /**
     * CourseTableAdapter.TYPE_LEVEL_1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
