/*
 * Full-screen share dialog with two fixed share targets and no data or callback of its own. Each
 * share button dismisses the dialog first, then calls HomeSysConfig.shareH5Wx with first argument
 * 1 and second argument 0 or 1. Tapping the rl_share view just dismisses. The back key cancels,
 * outside touch does not, and showDialog and hideDialog act only when the showing state differs.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;

public class MyShareDialog extends Dialog {
    private View mView;
    private LinearLayout llShareFriend, llShareWx;

    public MyShareDialog(@NonNull Context context) {
        super(context, R.style.MyIOSDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        // Outside-touch cancel is turned off in onCreate, so this tap handler on rl_share is the
        // dialog's own way to close on a tap.
        mView.findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        llShareFriend = mView.findViewById(R.id.ll_share_friend);
        llShareWx = mView.findViewById(R.id.ll_share_wx);
        llShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                // Dismisses before sharing, so the dialog is already closed when the share starts.
                HomeSysConfig.INSTANCE.shareH5Wx(1,0);
            }
        });
        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                // Same call as the other button except the second argument, which is 1 here
                // instead of 0.
                HomeSysConfig.INSTANCE.shareH5Wx(1,1);
            }
        });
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
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        // layoutParams is only non-null when window is, so this check also guards the dereference.
        if (window != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Skips when already showing, which guards against calling show() twice.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


}
