/*
 * Settings screen with two actions: a row that opens ChooseCourseActivity, and a logout row that
 * hands the request to ExitLoginPresenter. The local session is wiped only after the presenter
 * reports success through onExitLoginSuccess, which also posts a sticky "UPDATE_INFO" event and
 * closes the screen. Errors from the presenter only show a toast, so the user stays logged in.
 */
package com.ixmeto.shentongapp.app.activity.mine.activity

import android.os.Message
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean
import com.ixmeto.shentongapp.app.base.BaseActivity
import com.ixmeto.shentongapp.app.common.AllConfig
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.MMkvUtil
import com.ixmeto.shentongapp.app.utils.ToastUtil
import com.ixmeto.shentongapp.mvp.common.contract.ExitLoginContract
import com.ixmeto.shentongapp.mvp.common.presenter.ExitLoginPresenter
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus

/**
 * 设置：选择班级、退出登录
 */
class SettingActivity : BaseActivity<ExitLoginPresenter, ExitLoginContract.View>(), ExitLoginContract.View {

    override fun createPresenter(): ExitLoginPresenter = ExitLoginPresenter()

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun isNav(): Boolean = false

    override fun initView() {
        initTitle(this, "设置")
        showTitleBar(true, false, false)
        tv_setting_choose_course.setOnClickListener {
            ArmsUtils.startActivity(this, ChooseCourseActivity::class.java)
        }
        // The tap changes nothing locally; all clearing waits for onExitLoginSuccess, so a failed
        // request keeps the session as it was.
        tv_setting_logout.setOnClickListener { mPresenter.getExitLoginData() }
    }

    override fun initData() {
    }

    override fun onExitLoginSuccess(bean: AuthCodeBean?) {
        // The same local wipe as the server-ordered logout (MainActivity.onCheckAppVersionSuccess).
        MMkvUtil.removeFromListIndex(NewUserConfig.telNum)
        AllConfig.isLogin = false
        // Must stay below the list removal above, which reads NewUserConfig.telNum; clearing first
        // would hand that removal whatever clear leaves behind.
        NewUserConfig.clear()
        // Sticky, so a subscriber that registers after this screen has finished still receives
        // "UPDATE_INFO".
        EventBus.getDefault().postSticky("UPDATE_INFO")
        ToastUtil.showToast("退出登录成功")
        finish()
    }

    override fun onError(msg: String?) {
        showToast(msg)
    }

    override fun showErrorMessage(message: String?) {
        showToast(message)
    }

    override fun onHandlerReceive(msg: Message?) {
    }
}
