/*
 * Butter Knife binding for LoginFragment. The constructor finds the three views in the given root,
 * stores them in the fragment's fields and gives each one a debounced click listener. Both login
 * buttons go to checkClick, which switches on the view id, and the exit area goes to finish.
 * unbind clears the fields and the listeners and can run only once. There is no one-argument
 * constructor here, so the caller must supply the fragment's root view.
 */
package com.ixmeto.shentongapp.app.activity.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View viewPhotoLogin;

  private View viewExit;

  private View viewWxLogin;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_photo_login, "field 'tv_photo_login' and method 'checkClick'");
    target.tv_photo_login = Utils.castView(view, R.id.tv_photo_login, "field 'tv_photo_login'", TextView.class);
    viewPhotoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_exit, "field 'imgExit' and method 'finish'");
    target.imgExit = Utils.castView(view, R.id.img_exit, "field 'imgExit'", RelativeLayout.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "field 'tvWxLogin' and method 'checkClick'");
    target.tvWxLogin = Utils.castView(view, R.id.tv_wx_login, "field 'tvWxLogin'", TextView.class);
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is nulled first, so a repeated unbind throws instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_photo_login = null;
    target.imgExit = null;
    target.tvWxLogin = null;

    // Listeners are removed through the saved view references because the fragment's own fields
    // are already null at this point.
    viewPhotoLogin.setOnClickListener(null);
    viewPhotoLogin = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
  }
}
