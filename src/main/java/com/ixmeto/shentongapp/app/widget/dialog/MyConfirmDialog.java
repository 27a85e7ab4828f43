/*
 * Chainable confirm dialog. Each setter returns this and hides its view when given empty text, or
 * resource 0 for the image, and shows it otherwise. Both buttons start hidden in init and appear
 * only once setCancelButton, setConfirmButton or a colour variant is given non-empty text. Every
 * button click dismisses first, then runs the optional listener. The dialog fills the screen and
 * ignores back and outside touches, so a button or hideDialog is the only way out. showDialog
 * casts the context to Activity and skips showing while that Activity is finishing.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.utils.TextUtil;

public class MyConfirmDialog extends Dialog {
    private View mView;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvCancel;
    private ImageView mIvImage;
    private TextView mTvConfirm;
    /**
     * Kept for showDialog's finishing check; it must be an Activity, or the cast there throws
     * ClassCastException.
     */
    private Context context;

    public MyConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvMessage = mView.findViewById(R.id.tv_message);
        mIvImage = mView.findViewById(R.id.iv_image);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        // Both buttons stay hidden unless a button setter supplies text, so a dialog with no
        // buttons cannot be closed by the user.
        mTvCancel.setVisibility(View.GONE);
        mTvConfirm = mView.findViewById(R.id.tv_confirm);
        mTvConfirm.setVisibility(View.GONE);
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        // Neither back nor outside touch closes it, so callers must offer a button or call
        // hideDialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        if (window != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
            layoutParams.gravity = Gravity.CENTER; // 对齐方式
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.PopWindowAnimStyle); // 添加动画
        }
    }

    public MyConfirmDialog setCancelButton(String str, final View.OnClickListener listener) {
        if (mTvCancel != null) {
            // Empty text hides the button, but any text and listener set earlier stay on the view.
            if (TextUtil.isEmpty(str)) {
                mTvCancel.setVisibility(View.GONE);
            } else {
                mTvCancel.setText(str);
                mTvCancel.setVisibility(View.VISIBLE);
                // Each call replaces the previous listener. The dialog is already dismissed when
                // the caller's listener runs, and a null listener just closes.
                mTvCancel.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
            }
        }
        return this;
    }

    public MyConfirmDialog setCenterImage(@DrawableRes int res) {
        if (mIvImage != null) {
            // 0 is Android's "no resource" id and hides the image instead of loading it.
            if (res == 0) {
                mIvImage.setVisibility(View.GONE);
            } else {
                mIvImage.setImageResource(res);
                mIvImage.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Like setCancelButton, but also sets the text colour. The colour is applied only when the
     * text is non-empty.
     */
    public MyConfirmDialog setColorCancelButton(String str, @ColorInt int color, final View.OnClickListener listener) {
        if (mTvCancel != null) {
            if (TextUtil.isEmpty(str)) {
                mTvCancel.setVisibility(View.GONE);
            } else {
                mTvCancel.setText(str);
                mTvCancel.setTextColor(color);
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
            }
        }
        return this;
    }

    /**
     * Confirm-side twin of setColorCancelButton: empty text hides, otherwise text, colour and a
     * dismiss-then-listener click are set.
     */
    public MyConfirmDialog setColorConfirmButton(String str, @ColorInt int color, final View.OnClickListener listener) {
        if (mTvConfirm != null) {
            if (TextUtil.isEmpty(str)) {
                mTvConfirm.setVisibility(View.GONE);
            } else {
                mTvConfirm.setText(str);
                mTvConfirm.setTextColor(color);
                mTvConfirm.setVisibility(View.VISIBLE);
                mTvConfirm.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
            }
        }
        return this;
    }

    public MyConfirmDialog setConfirmButton(String str, final View.OnClickListener listener) {
        if (mTvConfirm != null) {
            if (TextUtil.isEmpty(str)) {
                mTvConfirm.setVisibility(View.GONE);
            } else {
                mTvConfirm.setText(str);
                mTvConfirm.setVisibility(View.VISIBLE);
                mTvConfirm.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
            }
        }
        return this;
    }

    public MyConfirmDialog setMessage(String str) {
        if (mTvMessage != null) {
            // TextUtils.isEmpty is true for both null and "", so either hides the message.
            if (TextUtils.isEmpty(str)) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(str);
            }
        }
        return this;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to the layout's title view, not the window title.
     */
    public MyConfirmDialog setTitle(String str) {
        if (mTvTitle != null) {
            if (TextUtils.isEmpty(str)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(str);
            }
        }
        return this;
    }

    public void showDialog() {
        // Skips when already showing or when there is no context. A finishing Activity also blocks
        // the show.
        if (!isShowing() && context != null) {
            if (!((Activity) context).isFinishing()) {
                show();
            }
        }
    }


}
