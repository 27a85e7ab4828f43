/*
 * Binds HomeFragment's view fields to views found under a given root and sends clicks on the login
 * prompt header to onViewClicked. Each lookup throws if the id is missing or the view has the
 * wrong type, so the constructor must run against the inflated home layout. unbind nulls the
 * fields and removes the click listener.
 */
package com.ixmeto.shentongapp.app.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View rlNoLoginTitleView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.imgHomeTitle = Utils.findRequiredViewAsType(source, R.id.img_home_title, "field 'imgHomeTitle'", ImageView.class);
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    target.rlLoginTitle = Utils.findRequiredViewAsType(source, R.id.rl_login_title, "field 'rlLoginTitle'", RelativeLayout.class);
    target.tvHomeAge = Utils.findRequiredViewAsType(source, R.id.tv_home_age, "field 'tvHomeAge'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.imgNloginHomeTitle = Utils.findRequiredViewAsType(source, R.id.img_nlogin_home_title, "field 'imgNloginHomeTitle'", ImageView.class);
    target.tvNloginHomeName = Utils.findRequiredViewAsType(source, R.id.tv_nlogin_home_name, "field 'tvNloginHomeName'", TextView.class);
    // Looked up once as a plain View, so the same instance both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_nologin_title, "field 'rlNoLoginTitle' and method 'onViewClicked'");
    target.rlNoLoginTitle = Utils.castView(view, R.id.rl_nologin_title, "field 'rlNoLoginTitle'", RelativeLayout.class);
    rlNoLoginTitleView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind call throw the exception above.
    this.target = null;

    target.imgHomeTitle = null;
    target.tvHomeName = null;
    target.rlLoginTitle = null;
    target.tvHomeAge = null;
    target.rvHome = null;
    target.imgNloginHomeTitle = null;
    target.tvNloginHomeName = null;
    target.rlNoLoginTitle = null;
    target.srlHome = null;

    rlNoLoginTitleView.setOnClickListener(null);
    rlNoLoginTitleView = null;
  }
}
