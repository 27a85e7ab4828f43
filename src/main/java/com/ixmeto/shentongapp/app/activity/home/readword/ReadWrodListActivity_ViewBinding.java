/*
 * Binds the activity's view fields to views found by id under a root view, and routes clicks on
 * the mode icon through a debouncing listener to onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. unbind nulls every bound field and detaches the click
 * listener, and it may run only once.
 */
package com.ixmeto.shentongapp.app.activity.home.readword;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.widget.record.RecordRelativaLayout;

public class ReadWrodListActivity_ViewBinding implements Unbinder {
    private ReadWrodListActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been cleared.
     */
    private View imgReadWordModeView;

    @UiThread
    public ReadWrodListActivity_ViewBinding(ReadWrodListActivity target) {
        // Searches the whole window, so the activity's content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadWrodListActivity_ViewBinding(final ReadWrodListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type; the message string
        // names the field in that error.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUserSkip = Utils.findRequiredViewAsType(source, R.id.tv_user_skip, "field 'tvUserSkip'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.itemPicker = Utils.findRequiredViewAsType(source, R.id.item_picker, "field 'itemPicker'", DiscreteScrollView.class);
        target.pvReadWord = Utils.findRequiredViewAsType(source, R.id.pv_read_word, "field 'pvReadWord'", PlayerView.class);
        target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RecordRelativaLayout.class);
        target.rvReadWordVertical = Utils.findRequiredViewAsType(source, R.id.rv_read_word_vertical, "field 'rvReadWordVertical'", RecyclerView.class);
        // Found untyped first because the same view also needs a click listener; castView then
        // checks its type for the field.
        View view = Utils.findRequiredView(source, R.id.img_read_word_mode, "field 'imgReadWordMode' and method 'onViewClicked'");
        target.imgReadWordMode = Utils.castView(view, R.id.img_read_word_mode, "field 'imgReadWordMode'", ImageView.class);
        imgReadWordModeView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive together, so a
        // double tap flips the mode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvReadCurrent = Utils.findRequiredViewAsType(source, R.id.tv_read_current, "field 'tvReadCurrent'", TextView.class);
        target.rlHor = Utils.findRequiredViewAsType(source, R.id.rl_hor, "field 'rlHor'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadWrodListActivity target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer holds its views, and any later use of these fields
        // meets null.
        target.imgBack = null;
        target.tvTitle = null;
        target.tvUserSkip = null;
        target.imgShare = null;
        target.itemPicker = null;
        target.pvReadWord = null;
        target.rlRecord = null;
        target.rvReadWordVertical = null;
        target.imgReadWordMode = null;
        target.tvReadCurrent = null;
        target.rlHor = null;

        // Detaching the listener removes the view's reference to the activity.
        imgReadWordModeView.setOnClickListener(null);
        imgReadWordModeView = null;
    }
}
