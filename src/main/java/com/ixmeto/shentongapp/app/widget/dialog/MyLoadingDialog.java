/*
 * Full-screen loading dialog with a message line that also hides the system bars through
 * ImmersionBar while it is started. The host Activity is found from the stored context with
 * CommonUtil.scanForActivity on start, show and hide. showDialog and hideDialog act only when that
 * Activity exists and is not finishing. hideDialog also releases the ImmersionBar state bound to
 * this dialog. The back key cancels it, but an outside touch does not.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.utils.CommonUtil;

import java.util.Objects;

public class MyLoadingDialog extends Dialog {
    /**
     * Stored in init and resolved to an Activity each time it is needed, not once.
     */
    private Context context;
    private View mView;
    private TextView mMessageView;

    public MyLoadingDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mMessageView = mView.findViewById(R.id.tipTextView);
    }

    public void hideDialog() {
        // Only dismisses while the host Activity is found and not finishing, otherwise the dialog
        // is left as is.
        Activity activity = CommonUtil.INSTANCE.scanForActivity(context);
        if (isShowing() && activity != null && !activity.isFinishing()) {
            dismiss();
            // Paired with ImmersionBar.with(activity, this) in onStart, using the same Activity
            // and dialog.
            ImmersionBar.destroy(activity, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Here getWindow() is used without a null check, and the status bar is hidden through the
        // window flag as well.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // mview 的宽度
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER; // 对齐方式
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.PopWindowAnimStyle); // 添加动画
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart so the bar hiding and full-screen mode are set up as the
        // dialog starts.
        ImmersionBar.with(CommonUtil.INSTANCE.scanForActivity(context), this).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).fullScreen(true).init();
        super.onStart();
    }

    public void setMessage(String message) {
        if (mMessageView != null) {
            // A null or empty message falls back to the default text "执行中...".
            mMessageView.setText(TextUtils.isEmpty(message) ? "执行中..." : message);
        }
    }

    public void showDialog() {
        if (!isShowing() && CommonUtil.INSTANCE.scanForActivity(context) != null) {
            // The lookup is repeated here. requireNonNull throws if this second call finds no
            // Activity.
            if (!Objects.requireNonNull(CommonUtil.INSTANCE.scanForActivity(context)).isFinishing()) {
                show();
            }
        }
    }

}
