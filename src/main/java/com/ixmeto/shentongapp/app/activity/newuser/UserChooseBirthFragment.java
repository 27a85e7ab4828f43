/*
 * Lets the new user pick a birth date on three wheels and stores it in the shared NewUserConfig
 * singleton, which the name step reads when it uploads the profile. TimerPickerUtils reports each
 * chosen date through its callback, which writes the year, month and day parts and the parsed date
 * value. Next and skip both move to the name fragment without sending anything; skip also logs an
 * analytics event, and back pops the navigation stack.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.TimerPickerUtils;
import com.ixmeto.shentongapp.mvp.common.contract.UpdateUserInfoContract;
import com.ixmeto.shentongapp.mvp.common.presenter.UpdateUserInfoPresenter;

import java.util.Objects;

public class UserChooseBirthFragment extends BaseFragment<UpdateUserInfoPresenter, UpdateUserInfoContract.View> implements UpdateUserInfoContract.View {


    @BindView(R.id.tv_user_next)
    TextView tvUserNext;
    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.wv_day)
    WheelView wvDay;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.img_share)
    ImageView imgShare;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_birth;
    }

    @Override
    public void initView() {
        imgShare.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The callback overwrites the stored parts each time the picker reports a date, so the
        // last reported date wins.
        TimerPickerUtils timerPickerUtils = new TimerPickerUtils(wvYear, wvMonth, wvDay, new TimerPickerUtils.DateCallback() {
            @Override
            public void showDate(String year, String month, String day) {
                NewUserConfig.INSTANCE.setYear(year);
                NewUserConfig.INSTANCE.setMonth(month);
                NewUserConfig.INSTANCE.setDay(day);
                // The parts are joined with dashes, so "2019", "03" and "07" become "2019-03-07".
                // That string is parsed with the matching yyyy-MM-dd pattern, and the name step
                // later formats the stored value back to a string for the upload.
                String birthDate = year + "-" +
                        month + "-" +
                        day;

                long dateToLong = DateUtil.getStringToDate(birthDate, "yyyy-MM-dd");
                NewUserConfig.INSTANCE.setBirth(dateToLong);
            }
        });
        timerPickerUtils.init();
    }

    @Override
    public void showErrorMessage(String message) {

    }


    @Override
    public void onResume() {
        // initView and initData run again on every resume, so each time the fragment comes back a
        // new picker is built and the wheels are set up anew.
        super.onResume();
        initView();
        initData();
    }

    @OnClick(R.id.tv_user_next)
    public void onViewClicked() {
        // getView() is non-null only while the fragment's view exists; requireNonNull turns a
        // click after that point into an exception.
        NavController navController = Navigation.findNavController(Objects.requireNonNull(getView()));
        navController.navigate(R.id.action_userChooseBirthFragment_to_userChooseNameFragment);
    }

    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        return new UpdateUserInfoPresenter();
    }

    @Override
    public void onUpdateUserInfoSuccess(@NonNull AuthCodeBean bean) {

    }

    @Override
    public void onError() {

    }


    @OnClick({R.id.img_back, R.id.tv_user_skip})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.img_back:
                NavController navController = Navigation.findNavController(view);
                navController.navigateUp();
                break;
            case R.id.tv_user_skip:

                // The event records which step was skipped. Nothing is uploaded here, because the
                // name step does the upload.
                MobclickAgent.onEvent(mContext, "skip_babyinfo", "birthday");
                NavController skip = Navigation.findNavController(Objects.requireNonNull(getView()));
                skip.navigate(R.id.action_userChooseBirthFragment_to_userChooseNameFragment);


                break;

            default:
        }
    }
}
