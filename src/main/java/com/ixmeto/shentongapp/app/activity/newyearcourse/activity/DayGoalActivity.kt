/*
 * Loads a lesson's daily target words through the presenter, shows them in a horizontal list and
 * plays each word's audio in turn. initView reads the lesson id and builds the list and player
 * before initData sends the request. On success the list is filled and a first NEXTPLAY message
 * starts a handler loop that highlights and plays the words one by one. Tapping a word stops that
 * loop and plays only the tapped word. The adapter's pos field marks the highlighted row, and -1
 * clears it.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.exoplayer2.ui.PlayerView
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.activity.newyearcourse.adapter.DayGoalRvAdapter
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.DayGoalBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager
import com.ixmeto.shentongapp.app.base.BaseYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerManager
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import com.ixmeto.shentongapp.mvp.common.contract.DayGoalContract
import com.ixmeto.shentongapp.mvp.common.presenter.DayGoalPresenter

import kotlinx.android.synthetic.main.activity_day_goal.*

import java.util.HashMap

class DayGoalActivity : BaseYCourseActivity<DayGoalPresenter, DayGoalContract.View>(), ExoPlayerManager.PlayStateCallback, DayGoalContract.View, OnSoundNoDoubleClickListener {

    private var dayGoalRvAdapter: DayGoalRvAdapter? = null

    var yearPlayerManager: YearPlayerManager? = null

    /**
     * Starts at -1 so the first NEXTPLAY step moves it to 0, the first word.
     */
    private var playIndex = -1
    private val NEXTPLAY = 100

    private var lessonId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_day_goal
    }

    override fun isNav(): Boolean {
        return false
    }

    override fun createPresenter(): DayGoalPresenter {
        return DayGoalPresenter()
    }

    private fun initRv() {
        rv_daygoal.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dayGoalRvAdapter = DayGoalRvAdapter(R.layout.item_day_goal)
        rv_daygoal.adapter = dayGoalRvAdapter

        // Tapping the row that is already highlighted does nothing. Any other tap plays that row's
        // audio and registers a callback that clears the highlight when playback stops.
        dayGoalRvAdapter?.setOnItemClickListener { adapter, view, position ->
            if (dayGoalRvAdapter?.pos == position) {
                return@setOnItemClickListener
            }
            yearPlayerManager?.play(dayGoalRvAdapter?.data?.get(position)!!.audio!!)
            yearPlayerManager?.setPlayStateCallback(object : YearPlayerManager.PlayStateCallback{
                override fun isStop() {
                    changePlayPos(-1)
                }

            })
            // Cancelling the pending step ends the auto-play sequence for good, because only a new
            // data load sends the first NEXTPLAY again.
            mHandler.removeMessages(NEXTPLAY)
            changePlayPos(position)
        }

    }

    private fun initPlayManager() {
        val playerView = PlayerView(this)
        yearPlayerManager = YearPlayerManager(playerView, this)
    }


    override fun initData() {
        showLoadingDialog("正在加载 ~")
        val map = HashMap<String, Any?>()
        map["lesson_id"] = lessonId
        mPresenter.getDayGoalData(map)
    }


    override fun onDayGoalDataSuccess(dayGoalBean: DayGoalBean) {
        hideLoadingDialog()
        val list = dayGoalBean.words
        // An empty or null word list leaves the list blank and never starts the sequence.
        if (list.isNullOrEmpty()) return
        YearCourseManager.ycourseVideoList.clear()
        dayGoalRvAdapter?.setNewData(list)
        mHandler.sendEmptyMessage(NEXTPLAY)
    }

    override fun showErrorMessage(message: String?) {
        hideLoadingDialog()
        showToast(message)
    }

    // Plays the words one after another, waiting for the audio duration (or 2 s when it is unknown)
    override fun onHandlerReceive(msg: Message?) {
        if (msg?.what != null && msg.what == NEXTPLAY) {
            // The highlight moves before the bounds check. With 3 words, playIndex runs 0, 1, 2
            // and then 3. At 3 no row matches, so the highlight clears and the loop stops.
            playIndex++
            changePlayPos(playIndex)
            if (playIndex > dayGoalRvAdapter?.data!!.size - 1) {
                mHandler.removeMessages(NEXTPLAY)
                return
            }

            if (dayGoalRvAdapter?.data != null &&  dayGoalRvAdapter?.data!![playIndex] != null &&  dayGoalRvAdapter?.data!![playIndex].audio != null) {
                yearPlayerManager?.play(dayGoalRvAdapter?.data!![playIndex].audio!!)
            }
            // The next step is scheduled after the player's duration in milliseconds, or after
            // 2000 ms when the duration is not positive.
            mHandler.sendEmptyMessageDelayed(NEXTPLAY, if (yearPlayerManager?.duration!! > 0) yearPlayerManager?.duration!! else 2000)
        }
    }

    override fun initView() {
        // The "lessonId" extra is required, and its absence throws here.
        lessonId = intent.getStringExtra("lessonId")!!
        img_goal_back.setOnClickListener(this)
        img_goal_next.setOnClickListener(this)
        initRv()
        initPlayManager()

    }

    /**
     * Playback-stop events from this callback are ignored, while item taps use their own callback.
     */
    override fun isStop() {

    }

    /**
     * Stops audio, the pending step and the highlight. playIndex is not reset, so returning to the
     * screen does not resume the sequence.
     */
    override fun onPause() {
        super.onPause()
        yearPlayerManager?.stop()
        mHandler.removeMessages(NEXTPLAY)
        changePlayPos(-1)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeMessages(NEXTPLAY)
    }


    private fun changePlayPos(position: Int) {
        dayGoalRvAdapter?.pos = position
        // A full dataset refresh rebinds every row so that only the new pos appears highlighted.
        dayGoalRvAdapter?.notifyDataSetChanged()
    }

    override fun onNoDoubleClick(v: View?) {
        when (v?.id) {
            R.id.img_goal_back -> {
                // Back clears the shared course state and closes the screen. Next opens
                // LinkActivity and closes this screen.
                YearCourseManager.onClear()
                ViewManager.getInstance().finishActivity()
            }
            R.id.img_goal_next -> {
                ArmsUtils.startActivity(this, LinkActivity::class.java)
                ViewManager.getInstance().finishActivity(this)
            }
        }
    }
}
