/*
 * Connects MineFragment to its layout. The constructor looks up each view by id in the source view
 * and stores it in the fragment's field. For the nine clickable views, it also installs a
 * DebouncingOnClickListener that forwards the click to one of the fragment's two onViewClicked
 * methods. The clickable views are kept in fields here as well, so unbind can detach their
 * listeners after it has cleared the fragment's fields. The constructor must run before the
 * fragment uses any bound field, and unbind may run only once per instance.
 */
package com.ixmeto.shentongapp.app.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeto.shentongapp.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check at the start of unbind uses it to reject a second
     * call.
     */
    private MineFragment target;

    /**
     * Kept apart from the fragment's fields because unbind nulls those before it removes the
     * listeners. Only views with click handlers are stored here.
     */
    private View rlMineLoginView;
    private View tvMineToLoginView;
    private View rlPushFriendView;
    private View rlBindingWxView;
    private View rlCorrectVoiceView;
    private View rlMineMallView;
    private View rlMinePersonServiceView;
    private View rlMineReturnQuestionView;
    private View rlSettingView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is missing from the
        // source or the view has another type.
        target.imgMineTitle = Utils.findRequiredViewAsType(source, R.id.img_mine_title, "field 'imgMineTitle'", ImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMineAge = Utils.findRequiredViewAsType(source, R.id.tv_mine_age, "field 'tvMineAge'", TextView.class);
        // For clickable views the lookup and the cast are separate steps, so the same View can
        // then receive the listener. The description names both the field and the method, so a
        // failed lookup reports both.
        view = Utils.findRequiredView(source, R.id.rl_mine_login, "field 'rlMineLogin' and method 'onViewClicked'");
        target.rlMineLogin = Utils.castView(view, R.id.rl_mine_login, "field 'rlMineLogin'", RelativeLayout.class);
        rlMineLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // rl_mine_login maps to the no-argument onViewClicked, which skips the fragment's
                // login check.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_to_login, "field 'tvMineToLogin' and method 'onViewClicked'");
        target.tvMineToLogin = Utils.castView(view, R.id.tv_mine_to_login, "field 'tvMineToLogin'", TextView.class);
        tvMineToLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each of the other clickable views calls onViewClicked(View) with the clicked
                // view, so the fragment can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_push_friend, "field 'rlPushFriend' and method 'onViewClicked'");
        target.rlPushFriend = Utils.castView(view, R.id.rl_push_friend, "field 'rlPushFriend'", RelativeLayout.class);
        rlPushFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_binding_wx, "field 'rlBindingWx' and method 'onViewClicked'");
        target.rlBindingWx = Utils.castView(view, R.id.rl_binding_wx, "field 'rlBindingWx'", RelativeLayout.class);
        rlBindingWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_correct_voice, "field 'rlCorrectVoice' and method 'onViewClicked'");
        target.rlCorrectVoice = Utils.castView(view, R.id.rl_correct_voice, "field 'rlCorrectVoice'", RelativeLayout.class);
        rlCorrectVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_mall, "field 'rlMineMall' and method 'onViewClicked'");
        target.rlMineMall = Utils.castView(view, R.id.rl_mine_mall, "field 'rlMineMall'", RelativeLayout.class);
        rlMineMallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_person_service, "field 'rlMinePersonService' and method 'onViewClicked'");
        target.rlMinePersonService = Utils.castView(view, R.id.rl_mine_person_service, "field 'rlMinePersonService'", RelativeLayout.class);
        rlMinePersonServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_return_question, "field 'rlMineReturnQuestion' and method 'onViewClicked'");
        target.rlMineReturnQuestion = Utils.castView(view, R.id.rl_mine_return_question, "field 'rlMineReturnQuestion'", RelativeLayout.class);
        rlMineReturnQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgEditBaby and rlAboutUs get no listener here. rlAboutUs gets its own listener in
        // MineFragment.initView, which needs this field already set.
        target.imgEditBaby = Utils.findRequiredViewAsType(source, R.id.img_edit_baby, "field 'imgEditBaby'", ImageView.class);
        target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Because this.target is cleared right after this check, a second unbind call throws
        // instead of clearing everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMineTitle = null;
        target.tvMineName = null;
        target.tvMineAge = null;
        target.rlMineLogin = null;
        target.tvMineToLogin = null;
        target.rlPushFriend = null;
        target.rlBindingWx = null;
        target.rlCorrectVoice = null;
        target.rlMineMall = null;
        target.rlMinePersonService = null;
        target.rlMineReturnQuestion = null;
        target.rlSetting = null;
        target.imgEditBaby = null;
        target.rlAboutUs = null;

        // The listeners capture the fragment, so removing them stops the views from keeping the
        // fragment reachable.
        rlMineLoginView.setOnClickListener(null);
        rlMineLoginView = null;
        tvMineToLoginView.setOnClickListener(null);
        tvMineToLoginView = null;
        rlPushFriendView.setOnClickListener(null);
        rlPushFriendView = null;
        rlBindingWxView.setOnClickListener(null);
        rlBindingWxView = null;
        rlCorrectVoiceView.setOnClickListener(null);
        rlCorrectVoiceView = null;
        rlMineMallView.setOnClickListener(null);
        rlMineMallView = null;
        rlMinePersonServiceView.setOnClickListener(null);
        rlMinePersonServiceView = null;
        rlMineReturnQuestionView.setOnClickListener(null);
        rlMineReturnQuestionView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
    }
}
