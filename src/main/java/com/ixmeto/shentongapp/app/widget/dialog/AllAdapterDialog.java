/*
 * Wraps a Dialog around a layout that is inflated once, and getView reaches into that layout.
 * showDialog and hideDialog act only when the showing state would change, so repeated calls do
 * nothing.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.ixmeto.shentongapp.R;

/**
 * A full-screen dialog showing any layout. The layout is inflated in the constructor, so its views
 * can be looked up with getView before the dialog is first shown.
 */
public class AllAdapterDialog {
    private final Activity activity;
    private final Dialog dialog;
    private final View contentView;

    public AllAdapterDialog(@LayoutRes int layoutId, Activity activity) {
        this.activity = activity;
        // Inflated without a parent, so the root's own layout size is not applied; the window
        // attributes below make it fill the screen instead.
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(contentView);
        // Neither the back key nor an outside touch closes it; hideDialog does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and an unknown id gives null.
        return (T) contentView.findViewById(id);
    }

    public void showDialog() {
        // A finishing activity's window can no longer show a dialog, so showing is skipped then.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
