/*
 * Lets a new user pick a child's sex, stores it in the shared NewUserConfig and moves on to the
 * birth screen. initView restores any earlier pick into the radio group, and each later change is
 * written straight back to NewUserConfig, so Next only has to navigate. Skip logs an analytics
 * event and then takes the same route as Next, while back finishes the holding activity. The
 * fragment also implements the update-user-info view, whose success callback closes the current
 * activity when the response code is 20000.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.mvp.common.contract.UpdateUserInfoContract;
import com.ixmeto.shentongapp.mvp.common.presenter.UpdateUserInfoPresenter;

public class UserChooseSexFragment extends BaseFragment<UpdateUserInfoPresenter,UpdateUserInfoContract.View> implements UpdateUserInfoContract.View{


    @BindView(R.id.tv_user_next)
    TextView tvUserNext;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_choose_sex)
    RadioGroup rgChooseSex;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.img_share)
    ImageView imgShare;
    /**
     * Encodes the pick: 0 for none, 1 for the boy button, 2 for the girl button.
     */
    int sex = 0;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Restoring before the listener is set keeps the restore from writing back: a stored 1
        // checks rbBoy, a stored 2 checks rbGirl, and any other value checks neither.
        sex = NewUserConfig.INSTANCE.getSex();
        if (sex == 1){
            rbBoy.setChecked(true);
        }else if (sex == 2){
            rbGirl.setChecked(true);
        }

        rgChooseSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than the two buttons leaves sex unchanged, and the old value is then
                // stored again.
                switch (checkedId){
                    case R.id.rb_boy:
                        sex = 1;
                        break;
                    case R.id.rb_girl:
                        sex = 2;
                        break;
                }
                NewUserConfig.INSTANCE.setSex(sex);

            }
        });
        imgShare.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_sex;
    }

    @OnClick({R.id.tv_user_next})
    public void onViewClicked() {
        // No save is needed here because each check change has already been written to
        // NewUserConfig.
        NavHostFragment.findNavController(this).navigate(R.id.action_userChooseSexFragment_to_userChooseBirthFragment);
    }

    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        return new UpdateUserInfoPresenter();
    }

    @Override
    public void onUpdateUserInfoSuccess(@NonNull AuthCodeBean authCodeBean) {
        // Only errcode 20000 counts as success, and any other code leaves the screen open with no
        // message.
        if (authCodeBean.getErrcode() == 20000){
            ViewManager.getInstance().finishActivity();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @OnClick({R.id.img_back, R.id.tv_user_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Finishes the whole holding activity rather than popping back one navigation
                // step.
                ViewManager.getInstance().finishActivity(getHoldingActivity());
                break;
            case R.id.tv_user_skip:
                // Records the skipped gender step before navigating, so the event is sent even
                // when navigation fails.
                MobclickAgent.onEvent(mContext,"skip_babyinfo","gender");
                NavHostFragment.findNavController(this).navigate(R.id.action_userChooseSexFragment_to_userChooseBirthFragment);
                break;
        }
    }
}
