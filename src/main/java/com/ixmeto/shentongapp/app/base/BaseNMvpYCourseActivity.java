package com.ixmeto.shentongapp.app.base;

/**
 * Base of the year-course screens without a presenter.
 */
public abstract class BaseNMvpYCourseActivity extends BaseNoMvpActivity {
}
