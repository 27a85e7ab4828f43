/*
 * Wraps a platform Dialog in a chained builder that shows an update notice with a title, version
 * text and content. builder() must run first: it inflates the layout, hides every button and sizes
 * the window, and each setter after it writes into the views it found. setType then picks which
 * buttons become visible, and it must come before setNegativeButton and setPositiveButton because
 * both branch on the stored type. show() displays the dialog, and dismiss() closes it and drops
 * the reference, so builder() must run again before the dialog can be shown.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;

public class UpdateDialog {

    public static final int TYPE_APP_UPDATE = 0;        //APP更新
    public static final int TYPE_PATCH_UPDATE = 1;      //补丁更新

    private Context mContext;
    private Dialog dialog;
    private EditText mEtContent;
    private TextView mTvTitle, mTvCancel, mTvVersion, mTvAppUpdate, mTvPatchUpdate;
    private View mViewDivider;
    /**
     * Defaults to an app update, so when setType is never called the positive button goes to the
     * single app-update button.
     */
    private int mType = TYPE_APP_UPDATE;

    public UpdateDialog(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating so the result rounds to nearest; 70 dp
     * at density 3.0 gives 210.5, so 210.
     */
    private int dip2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public UpdateDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_update_dialog, null);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvVersion = view.findViewById(R.id.tv_version);
        mEtContent = view.findViewById(R.id.et_content);
        mTvAppUpdate = view.findViewById(R.id.tv_app_update);
        // All buttons start hidden, and setType makes visible only the set for the chosen type.
        mTvAppUpdate.setVisibility(View.GONE);

        mViewDivider = view.findViewById(R.id.view_divider);
        mViewDivider.setVisibility(View.GONE);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setVisibility(View.GONE);
        mTvPatchUpdate = view.findViewById(R.id.tv_patch_update);
        mTvPatchUpdate.setVisibility(View.GONE);

        dialog = new Dialog(mContext, R.style.UpdateDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Leaves 70 dp in total between the window and the screen edges; a 1080 px screen at
            // density 3.0 gives 1080 - 210 = 870 px.
            lp.width = ArmsUtils.getScreenWidth(mContext) - dip2px(mContext, 70);
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later show() calls do nothing until
        // builder() runs again.
        dialog = null;
    }

    public UpdateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public UpdateDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Null or empty content clears the field rather than leaving earlier text.
     */
    public UpdateDialog setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            mEtContent.setText("");
        } else {
            mEtContent.setText(content);
        }
        return this;
    }

    /**
     * Wires the cancel button only for patch updates; for an app update the text and listener are
     * ignored. An empty label falls back to the default cancel text.
     */
    public UpdateDialog setNegativeButton(String content, OnUpdateDialogCancelListener onUpdateDialogCancelListener) {
        if (TextUtils.isEmpty(content)) {
            content = "取消";
        }

        if (TYPE_PATCH_UPDATE == mType) {
            mTvCancel.setText(content);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the wrapper's dismiss, so the dialog reference is cleared before the
                    // listener runs.
                    dismiss();
                    if (null != onUpdateDialogCancelListener) {
                        onUpdateDialogCancelListener.onCancel();
                    }
                }
            });
        }
        return this;
    }

    public UpdateDialog setPositiveButton(String content, OnUpdateDialogListener onUpdateDialogListener) {
        if (TextUtils.isEmpty(content)) {
            content = "确认";
        }
        if (TYPE_APP_UPDATE == mType) {
            mTvAppUpdate.setText(content);
            mTvAppUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog directly and keeps the reference, unlike the patch branch,
                    // so show() can still reopen it.
                    dialog.dismiss();
                    if (null != onUpdateDialogListener) {
                        onUpdateDialogListener.onConfirm();
                    }
                }
            });
        } else {
            mTvPatchUpdate.setText(content);
            mTvPatchUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (null != onUpdateDialogListener) {
                        onUpdateDialogListener.onConfirm();
                    }
                }
            });
        }
        return this;
    }

    public UpdateDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText("提示");
        } else {
            mTvTitle.setText(title);
        }
        return this;
    }

    /**
     * Any value other than TYPE_APP_UPDATE counts as a patch update and shows the divider, the
     * cancel button and the patch button. Views made visible by an earlier call stay visible.
     */
    public UpdateDialog setType(int type) {
        mType = type;
        if (TYPE_APP_UPDATE == type) {
            mTvAppUpdate.setVisibility(View.VISIBLE);
        } else {
            mViewDivider.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvPatchUpdate.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UpdateDialog setVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            mTvVersion.setText("");
        } else {
            mTvVersion.setText(version);
        }
        return this;
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public interface OnUpdateDialogListener {
        void onConfirm();
    }
    public interface OnUpdateDialogCancelListener {
        void onCancel();
    }
}
