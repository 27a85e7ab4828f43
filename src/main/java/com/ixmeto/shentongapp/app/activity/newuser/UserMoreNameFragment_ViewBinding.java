/*
 * Binds the more-name layout's five views into a UserMoreNameFragment and clears them again in
 * unbind. No click listeners are attached here, so unbind only nulls fields.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.widget.CMLetterSiderView;

public class UserMoreNameFragment_ViewBinding implements Unbinder {
  private UserMoreNameFragment target;

  @UiThread
  public UserMoreNameFragment_ViewBinding(UserMoreNameFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type. The
    // sidebar must therefore really be a CMLetterSiderView.
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.cmlettersider = Utils.findRequiredViewAsType(source, R.id.cmlettersider, "field 'cmlettersider'", CMLetterSiderView.class);
    target.rvMoreName = Utils.findRequiredViewAsType(source, R.id.rv_more_name, "field 'rvMoreName'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserNext = Utils.findRequiredViewAsType(source, R.id.tv_user_next, "field 'tvUserNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Captures the target and nulls it before clearing, so a second call throws instead of
    // clearing twice.
    UserMoreNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelect = null;
    target.cmlettersider = null;
    target.rvMoreName = null;
    target.tvTitle = null;
    target.tvUserNext = null;
  }
}
