/*
 * Wires the choose-sex layout into a UserChooseSexFragment: it fills the fragment's view fields
 * and routes clicks on Next, back and skip to its handlers. The radio buttons and the group are
 * only assigned, because the fragment attaches its own check listener. The three clickable views
 * are kept here as well, so that unbind can remove their listeners after it has nulled the
 * fragment's fields. unbind can be called once.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;

public class UserChooseSexFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, which is null once unbind has run.
   */
  private UserChooseSexFragment target;

  private View tvUserNextView;

  private View imgBackView;

  private View tvUserSkipView;

  @UiThread
  public UserChooseSexFragment_ViewBinding(UserChooseSexFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type raises an exception whose message includes this field
    // description.
    view = Utils.findRequiredView(source, R.id.tv_user_next, "field 'tvUserNext' and method 'onViewClicked'");
    target.tvUserNext = Utils.castView(view, R.id.tv_user_next, "field 'tvUserNext'", TextView.class);
    tvUserNextView = view;
    // The debounced Next click goes to the parameterless onViewClicked, and the other two clicks
    // use the View-taking overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The radio group must be bound here, before the fragment's initView sets its listener on it.
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.rgChooseSex = Utils.findRequiredViewAsType(source, R.id.rg_choose_sex, "field 'rgChooseSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_skip, "field 'tvUserSkip' and method 'onViewClicked'");
    target.tvUserSkip = Utils.castView(view, R.id.tv_user_skip, "field 'tvUserSkip'", TextView.class);
    tvUserSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChooseSexFragment target = this.target;
    // This guard makes a repeated unbind fail loudly instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNext = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgChooseSex = null;
    target.imgBack = null;
    target.tvUserSkip = null;
    target.imgShare = null;

    // Detaching the listeners stops their anonymous classes from keeping the fragment reachable
    // through the views.
    tvUserNextView.setOnClickListener(null);
    tvUserNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUserSkipView.setOnClickListener(null);
    tvUserSkipView = null;
  }
}
