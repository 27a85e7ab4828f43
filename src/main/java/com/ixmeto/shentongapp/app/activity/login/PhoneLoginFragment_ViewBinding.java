/*
 * Connects PhoneLoginFragment's view fields to the views under a given root: each id is looked up
 * and cast to its field's type. Six of the views also get a click listener that forwards to
 * onViewClicked. Those six views are kept in fields so that unbind can detach their listeners
 * after nulling every bound field of the target. unbind works once; a second call throws.
 */
package com.ixmeto.shentongapp.app.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private PhoneLoginFragment target;

  /**
   * Held only so unbind can remove the title view's click listener; the view fields below do the
   * same for their own views.
   */
  private View viewTitleName;

  private View viewPhotoNum;

  private View viewAuthCode;

  private View viewPhotoTitle;

  private View viewRead;

  private View viewAgree;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from source or the view has another type, so a layout missing one of these ids fails
    // here.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    // The description names both the field and onViewClicked because one lookup serves both the
    // field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    viewTitleName = view;
    // DebouncingOnClickListener ignores further clicks until a message it posts to the main thread
    // runs. All its instances share that lock, so quick taps on two of these views count only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The phone field gets a click listener too, though onViewClicked only acts on tv_auth_code.
    view = Utils.findRequiredView(source, R.id.et_photo_num, "field 'etPhotoNum' and method 'onViewClicked'");
    target.etPhotoNum = Utils.castView(view, R.id.et_photo_num, "field 'etPhotoNum'", EditText.class);
    viewPhotoNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'onViewClicked'");
    target.tvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'", TextView.class);
    viewAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_title, "field 'tvPhotoTitle' and method 'onViewClicked'");
    target.tvPhotoTitle = Utils.castView(view, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    viewPhotoTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // imgDelect and imgBack get no listener here; their clicks are set in the fragment's initView.
    target.imgDelect = Utils.findRequiredViewAsType(source, R.id.img_delect, "field 'imgDelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // Clearing target before anything else makes a second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code that runs after unbinding, such as the countdown callbacks, has to check these fields
    // for null.
    target.imgBack = null;
    target.etAuthCode = null;
    target.tvTitleName = null;
    target.etPhotoNum = null;
    target.tvAuthCode = null;
    target.tvPhotoTitle = null;
    target.tvRead = null;
    target.tvAgree = null;
    target.imgDelect = null;

    // Removing the listeners stops these views from calling back into the fragment.
    viewTitleName.setOnClickListener(null);
    viewTitleName = null;
    viewPhotoNum.setOnClickListener(null);
    viewPhotoNum = null;
    viewAuthCode.setOnClickListener(null);
    viewAuthCode = null;
    viewPhotoTitle.setOnClickListener(null);
    viewPhotoTitle = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
