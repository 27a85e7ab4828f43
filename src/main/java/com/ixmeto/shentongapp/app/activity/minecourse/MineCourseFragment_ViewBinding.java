/*
 * Binds MineCourseFragment's six annotated view fields to views found by id in its layout, and
 * clears them on unbind. Utils.findRequiredViewAsType throws if an id is absent or the view type
 * differs, so fragment_mine_course must hold all six. The fragment's null check on swRefresh
 * relies on these fields staying null until this binding has run.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixmeto.shentongapp.R;

public class MineCourseFragment_ViewBinding implements Unbinder {
  private MineCourseFragment target;

  @UiThread
  public MineCourseFragment_ViewBinding(MineCourseFragment target, View source) {
    // Kept so that unbind clears the fields of the same fragment it bound.
    this.target = target;

    target.rvMineCourse = Utils.findRequiredViewAsType(source, R.id.rv_mine_course, "field 'rvMineCourse'", RecyclerView.class);
    target.rlPlaceHolder = Utils.findRequiredViewAsType(source, R.id.rl_place_holder, "field 'rlPlaceHolder'", RelativeLayout.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCourseFragment target = this.target;
    // Calling unbind a second time throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMineCourse = null;
    target.rlPlaceHolder = null;
    target.imgTitle = null;
    target.tvIssue = null;
    target.tvButton = null;
    // Once this is null, the fragment's onResume and setUserVisibleHint stop calling initData.
    target.swRefresh = null;
  }
}
