/*
 * The bound state is re-read from NewUserConfig in every onResume. Coming back from WeChat
 * therefore updates the label and hides the button once an id has been stored.
 */
package com.ixmeto.shentongapp.app.activity.mine.activity

import android.os.Message
import android.view.View
import android.widget.Toast
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.MyApplication
import com.ixmeto.shentongapp.app.base.BaseNoMvpActivity
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.activity_binding_wx.*

/**
 * 绑定微信：显示是否已绑定，未绑定时发起微信授权（与 LoginFragment 的微信登录相同的请求）。
 */
class BindingWxActivity : BaseNoMvpActivity() {

    override fun getLayoutId(): Int = R.layout.activity_binding_wx

    override fun initView() {
        initTitle(this, "绑定微信")
        showTitleBar(true, false, false)
        tv_binding_wx.setOnClickListener { sendAuth() }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Either a unionId or an openId counts as bound; both empty means not bound.
        val bound = NewUserConfig.unionId.isNotEmpty() || NewUserConfig.openId.isNotEmpty()
        tv_binding_wx_state.text = if (bound) "微信：已绑定" else "微信：未绑定"
        tv_binding_wx.visibility = if (bound) View.GONE else View.VISIBLE
    }

    private fun sendAuth() {
        // Uses the shared API from MyApplication, which is created and registered on first use.
        val api = MyApplication.mWxApi()
        // No request is sent without the WeChat app installed; a toast says so instead.
        if (api.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo"
            api.sendReq(req)
        } else {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onHandlerReceive(msg: Message?) {
    }
}
