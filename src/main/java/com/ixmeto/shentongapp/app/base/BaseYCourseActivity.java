/*
 * Fixes isNav() to false for every year-course screen that has a presenter, so the subclasses need
 * not override it each time.
 */
package com.ixmeto.shentongapp.app.base;

/**
 * Base of the year-course screens with a presenter; they are top-level screens, not nested pages.
 */
public abstract class BaseYCourseActivity<T extends BasePresenterImpl<V>, V extends BaseView> extends BaseActivity<T, V> {
    @Override
    protected boolean isNav() {
        return false;
    }
}
