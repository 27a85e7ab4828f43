/*
 * Shows a star rating and a line of text in a styled dialog. The view is inflated in the
 * constructor, so setStar and setTvWord work before or after showDialog, and onCreate attaches
 * that same view when the dialog is first shown.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixmeto.shentongapp.R;

public class RecordDialog extends Dialog {

    View mView;
    RatingBar ratingBar;
    TextView tvWord;

    public RecordDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        init(context);
    }


    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_record, null);
        ratingBar = mView.findViewById(R.id.rb_star);
        tvWord = mView.findViewById(R.id.tv_record_word);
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
        // The back button closes the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        MediaPlayer player = new MediaPlayer();


    }

    /**
     * The int score is widened to the float that the rating bar takes.
     */
    public void setStar(int pingjia){
        ratingBar.setRating(pingjia);
    }

    public void setTvWord(String word){
        tvWord.setText(word);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
