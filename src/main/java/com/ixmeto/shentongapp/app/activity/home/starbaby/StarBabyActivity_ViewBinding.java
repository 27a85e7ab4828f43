/*
 * Butter Knife binding for StarBabyActivity. The constructor looks up each view in the given root,
 * stores it in the activity's fields and puts a debounced click listener on img_back that calls
 * onViewClicked; unbind later clears those fields and the listener. The one-argument constructor
 * uses the window's decor view as the root, so it must run after the activity's content view is
 * set. Every lookup is a required one, so a layout that lacks one of these ids fails at binding
 * time instead of leaving a null field.
 */
package com.ixmeto.shentongapp.app.activity.home.starbaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.widget.record.PlayAudioProgressRelativaLayout;

public class StarBabyActivity_ViewBinding implements Unbinder {
  private StarBabyActivity target;

  private View viewImgBack;

  @UiThread
  public StarBabyActivity_ViewBinding(StarBabyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarBabyActivity_ViewBinding(final StarBabyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The view is kept here so unbind can still remove its listener after the activity's imgBack
    // field has been cleared.
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserSkip = Utils.findRequiredViewAsType(source, R.id.tv_user_skip, "field 'tvUserSkip'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.pvStarBaby = Utils.findRequiredViewAsType(source, R.id.pv_star_baby, "field 'pvStarBaby'", PlayerView.class);
    target.playAudioProgressRelativaLayout = Utils.findRequiredViewAsType(source, R.id.pr_star_baby, "field 'playAudioProgressRelativaLayout'", PlayAudioProgressRelativaLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarBabyActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvUserSkip = null;
    target.imgShare = null;
    target.pvStarBaby = null;
    target.playAudioProgressRelativaLayout = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
