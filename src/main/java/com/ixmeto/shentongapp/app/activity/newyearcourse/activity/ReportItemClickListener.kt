/*
 * Plays word clips for the study report and keeps the active row and clip in StudyReportActivity's
 * position and playTea, which the adapter reads to draw the playing icon. One YearPlayerManager is
 * made on the first tap. Its stop callback and the activity's pause both reset position to -1 and
 * redraw, and destroy releases the player. The adapter from the last click is kept only so it can
 * be told to redraw.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.UserWord
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager

/**
 * Word taps of the study report. The first tap on a row plays the word's audio; further taps on
 * the same row alternate between the user's recording and the word's audio. The row is marked
 * through StudyReportActivity.position / playTea (0 teacher, 1 user) until the clip ends.
 */
class ReportItemClickListener(private val activity: StudyReportActivity) : BaseQuickAdapter.OnItemClickListener {

    private var player: YearPlayerManager? = null

    /**
     * Built once and cached in player. The stop callback and the lifecycle observer are registered
     * in the same step, so each player gets one of each.
     */
    private fun player(): YearPlayerManager = player ?: YearPlayerManager(PlayerView(activity), activity).also { p ->
        p.setPlayStateCallback(object : YearPlayerManager.PlayStateCallback {
            override fun isStop() {
                activity.position = -1
                refresh()
            }
        })
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    p.stop()
                    activity.position = -1
                    refresh()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    p.onDestory()
                    player = null
                }
                else -> {}
            }
        })
        player = p
    }

    private var adapter: BaseQuickAdapter<*, *>? = null

    private fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        this.adapter = adapter
        val word = adapter.data[position] as UserWord
        activity.stopMyVoice()
        // Worked case: the first tap on row 3 gives playTea 0 (teacher). A second tap on row 3
        // gives 1 - 0 = 1 (user recording), and a third gives 0 again. Tapping any other row
        // restarts at 0.
        val playTea = if (activity.position == position) 1 - activity.playTea else 0
        val url = if (playTea == 0) word.audio else word.user_audio
        // A missing clip returns before position and playTea change, so the highlighted row stays
        // as it was and the next tap tries the same clip again.
        if (url.isNullOrEmpty()) {
            ToastUtils.show("暂无音频")
            return
        }
        activity.position = position
        activity.playTea = playTea
        player().play(url)
        refresh()
    }
}
