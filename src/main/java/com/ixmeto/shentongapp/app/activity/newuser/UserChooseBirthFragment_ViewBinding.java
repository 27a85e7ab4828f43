/*
 * Connects UserChooseBirthFragment's annotated fields to views found in the source view and routes
 * clicks to the fragment's two onViewClicked methods. The constructor looks up each required view,
 * keeps the three clickable ones and gives them debouncing listeners. unbind clears the fields and
 * detaches those listeners, and it can run only once per binding.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ixmeto.shentongapp.R;

public class UserChooseBirthFragment_ViewBinding implements Unbinder {
  private UserChooseBirthFragment target;

  private View viewImgBack;

  private View viewTvUserSkip;

  private View viewTvUserNext;

  @UiThread
  public UserChooseBirthFragment_ViewBinding(final UserChooseBirthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the source view,
    // so every bound id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_user_next, "field 'tvUserNext' and method 'onViewClicked'");
    target.tvUserNext = Utils.castView(view, R.id.tv_user_next, "field 'tvUserNext'", TextView.class);
    viewTvUserNext = view;
    // Next goes to the no-argument overload. Back and skip below use the overload that takes the
    // clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_skip, "field 'tvUserSkip' and method 'onViewClicked'");
    target.tvUserSkip = Utils.castView(view, R.id.tv_user_skip, "field 'tvUserSkip'", TextView.class);
    viewTvUserSkip = view;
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
    UserChooseBirthFragment target = this.target;
    // target is set to null right after this check, so a second call fails here instead of
    // clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNext = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
    target.imgBack = null;
    target.tvUserSkip = null;
    target.imgShare = null;

    // The stored views keep their listeners, which reference the fragment, until the listeners are
    // detached here.
    viewTvUserNext.setOnClickListener(null);
    viewTvUserNext = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvUserSkip.setOnClickListener(null);
    viewTvUserSkip = null;
  }
}
