/*
 * Binds CourseFragment's six annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Utils.findRequiredViewAsType throws if an id is missing or the
 * view has the wrong type, so the layout must contain all six.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixmeto.shentongapp.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    // The target is kept only so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserSkip = Utils.findRequiredViewAsType(source, R.id.tv_user_skip, "field 'tvUserSkip'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.tlParchild = Utils.findRequiredViewAsType(source, R.id.tl_parchild, "field 'tlParchild'", TabLayout.class);
    target.vpParchild = Utils.findRequiredViewAsType(source, R.id.vp_parchild, "field 'vpParchild'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind call fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after its view is torn down.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvUserSkip = null;
    target.imgShare = null;
    target.tlParchild = null;
    target.vpParchild = null;
  }
}
