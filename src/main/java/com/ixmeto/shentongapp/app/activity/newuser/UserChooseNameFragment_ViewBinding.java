/*
 * Binds the views of the choose-name layout into a UserChooseNameFragment and sends clicks on
 * three of them to its handlers. The constructor looks up every view, stores it in the fragment's
 * fields and attaches click listeners. unbind later clears those fields and listeners, and it may
 * run only once per binding. The private View fields hold the clickable views so unbind can detach
 * their listeners after the fragment's fields are nulled.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;

/**
 * Holds the fragment until unbind, and a null value marks the binding as spent.
 */
public class UserChooseNameFragment_ViewBinding implements Unbinder {
  private UserChooseNameFragment target;

  private View tvUserNextView;

  private View imgBackView;

  private View tvUserSkipView;

  @UiThread
  public UserChooseNameFragment_ViewBinding(UserChooseNameFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message uses this description when the
    // layout lacks the id, so a layout change breaks binding at once.
    view = Utils.findRequiredView(source, R.id.tv_user_next, "field 'tvUserNext' and method 'onViewClicked'");
    target.tvUserNext = Utils.castView(view, R.id.tv_user_next, "field 'tvUserNext'", TextView.class);
    tvUserNextView = view;
    // The debouncing listener drops rapid repeat taps, and this button goes to the no-argument
    // handler rather than the View overload used by back and skip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These views get no listener, so they are only assigned.
    target.rvUserName = Utils.findRequiredViewAsType(source, R.id.rv_user_name, "field 'rvUserName'", RecyclerView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Back and skip share onViewClicked(View), which tells them apart by view id.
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
    UserChooseNameFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNext = null;
    target.rvUserName = null;
    target.etUserName = null;
    target.imgBack = null;
    target.tvUserSkip = null;
    target.imgShare = null;

    // Listeners are detached through the saved views because the fragment's own fields are already
    // null by now.
    tvUserNextView.setOnClickListener(null);
    tvUserNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUserSkipView.setOnClickListener(null);
    tvUserSkipView = null;
  }
}
