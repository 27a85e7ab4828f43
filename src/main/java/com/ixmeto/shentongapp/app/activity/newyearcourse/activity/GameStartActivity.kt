/*
 * Shows how many words a word test holds and, on the go button, forwards the same SpeakTestBean
 * parcel to SpeakTestActivity. It then finishes itself, so going back from the test skips this
 * page. The words come only from the "speakTest" extra read in initData. If that extra is missing,
 * speakTest is null, the count shows 0 and the start is blocked.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.content.Intent
import android.os.Message
import android.view.View
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SpeakTestBean
import com.ixmeto.shentongapp.app.base.BaseNMvpYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import kotlinx.android.synthetic.main.activity_game_start.*

/**
 * Start page of the word test: receives the words as the Parcelable "speakTest" and hands them on
 * to SpeakTestActivity under the same key.
 */
class GameStartActivity : BaseNMvpYCourseActivity(), OnSoundNoDoubleClickListener {

    private var speakTest: SpeakTestBean? = null

    override fun getLayoutId(): Int = R.layout.activity_game_start

    override fun initView() {
        tv_game_start_back.setOnClickListener(this)
        tv_game_start_go.setOnClickListener(this)
    }

    override fun initData() {
        speakTest = intent.getParcelableExtra("speakTest")
        // A null bean and a null word list both show a count of 0.
        tv_game_start_count.text = "共 ${speakTest?.words?.size ?: 0} 个单词"
    }

    override fun onHandlerReceive(msg: Message?) {}

    override fun onNoDoubleClick(v: View?) {
        when (v?.id) {
            R.id.tv_game_start_back -> ViewManager.getInstance().finishActivity()
            R.id.tv_game_start_go -> {
                // isNullOrEmpty covers a missing bean, a null list and an empty list, so this path
                // never opens the test without words.
                if (speakTest?.words.isNullOrEmpty()) {
                    ToastUtils.show("暂无单词数据哦 ~")
                    return
                }
                val intent = Intent(this, SpeakTestActivity::class.java)
                intent.putExtra("speakTest", speakTest)
                ArmsUtils.startActivity(this, intent)
                // The bean is already in the new intent, so finishing right after the start leaves
                // the test page in place of this one.
                ViewManager.getInstance().finishActivity(this)
            }
        }
    }
}
