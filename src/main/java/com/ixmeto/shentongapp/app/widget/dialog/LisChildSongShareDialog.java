/*
 * Full-screen share dialog that cannot be cancelled, for one piece of content. init inflates the
 * layout and wires three buttons. Each share button first reports onSuccess to the callback, then
 * shares the stored title, content and image URL through HomeSysConfig.shareWx, passing 0 or 1 as
 * the fifth argument. The close icon dismisses and reports Error. The listeners read the callback
 * and share fields only when clicked, so setLisShareCallBack and setShare must have run before the
 * user taps. The share buttons leave the dialog open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;

/**
 * 分享界面
 */
public class LisChildSongShareDialog extends Dialog {
    /**
     * Inflated once in init and attached in onCreate.
     */
    private View mView;
    private ImageView imgDel;
    private LinearLayout llShareFriend, llShareWx;
    /**
     * Filled by setShare and read only inside the share click handlers.
     */
    private String title, content, imgUrl;
    private LisShareCallBack lisShareCallBack;

    public LisChildSongShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_listener_child_song, null);
        llShareFriend = mView.findViewById(R.id.ll_share_friend);
        llShareWx = mView.findViewById(R.id.ll_share_wx);
        imgDel = mView.findViewById(R.id.img_del);
        llShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must already be set, or this call throws a NullPointerException
                // before any sharing happens.
                lisShareCallBack.onSuccess();
                HomeSysConfig.INSTANCE.shareWx("0", title, content, imgUrl, 0, "");
            }
        });
        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisShareCallBack.onSuccess();
                // Same call as the other share button except for the fifth argument, which is 1
                // here instead of 0.
                HomeSysConfig.INSTANCE.shareWx("0", title, content, imgUrl, 1, "");
            }
        });
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the callback runs with the dialog already closed.
                hideDialog();
                lisShareCallBack.Error();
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
        // With back and outside touches both disabled, the close icon or hideDialog is the only
        // way to dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        // layoutParams is only non-null when window is, so this second check also guards the
        // dereference.
        if (window != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.PopWindowAnimStyle);
        }
    }

    public void setLisShareCallBack(LisShareCallBack lisShareCallBack) {
        this.lisShareCallBack = lisShareCallBack;
    }

    /**
     * May be called before or after showing, because the values are read when a share button is
     * clicked.
     */
    public void setShare(String title, String content, String imgUrl) {

        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Callback for the dialog's buttons: onSuccess fires on either share button, Error on the
     * close icon.
     */
    public interface LisShareCallBack {
        void onSuccess();

        void Error();
    }
}
