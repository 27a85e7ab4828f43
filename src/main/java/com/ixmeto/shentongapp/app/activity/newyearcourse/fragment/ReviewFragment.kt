/*
 * Shows one review item, parsed from the JSON in its arguments, and loads its pictures and
 * sentence in onViewCreated. A single YearPlayerManager per view plays both the lesson audio and
 * the sentence audio. It is stopped when the fragment pauses or is hidden and released together
 * with the view. The basic/advanced switch only swaps the follow picture and the two tab colours.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ReviewData
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.ClickSoundUtil
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager
import kotlinx.android.synthetic.main.fragment_review.*

/**
 * One item of a review lesson: the teacher and the lesson audio, the basic / advanced follow-along
 * pictures, and the clock-in sentence with its picture and audio.
 */
class ReviewFragment() : Fragment() {

    // The item travels in the arguments, so a fragment re-created by the framework keeps it.
    constructor(data: ReviewData) : this() {
        arguments = Bundle().apply { putString("review", Gson().toJson(data)) }
    }

    // Parsed on first use. It needs arguments holding "review", which only the data constructor
    // sets.
    private val data: ReviewData by lazy {
        Gson().fromJson(requireArguments().getString("review"), ReviewData::class.java)
    }

    // Lives from onViewCreated to onDestroyView, so it follows the view rather than the fragment.
    private var player: YearPlayerManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_review, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created per view, so a view rebuilt after onDestroyView gets a fresh player.
        player = YearPlayerManager(PlayerView(requireContext()), requireContext())
        Glide.with(this).load(data.teacher_img).circleCrop().into(img_rf_teacher)
        Glide.with(this).load(data.attendance_img).into(img_rf_attendance)
        tv_rf_sentence.text = data.attendance_sentence
        // Every new view opens on the basic picture, whatever was chosen before.
        showFollow(false)

        tv_rf_basic.setOnClickListener { showFollow(false) }
        tv_rf_advanced.setOnClickListener { showFollow(true) }
        tv_rf_play.setOnClickListener { play(data.audio) }
        tv_rf_sentence_play.setOnClickListener { play(data.attendance_audio) }
    }

    private fun showFollow(advanced: Boolean) {
        Glide.with(this).load(if (advanced) data.advanced_follow_img else data.basic_follow_img).into(img_rf_follow)
        // The selected tab gets #4A90E2 and the other #999999; for example, showFollow(true) gives
        // advanced the first colour and basic the second.
        tv_rf_basic.setTextColor(if (advanced) Color.parseColor("#999999") else Color.parseColor("#4A90E2"))
        tv_rf_advanced.setTextColor(if (advanced) Color.parseColor("#4A90E2") else Color.parseColor("#999999"))
    }

    private fun play(url: String?) {
        // The click sound plays before the empty check, so it sounds even when there is no audio.
        ClickSoundUtil.playClickSound(requireContext())
        if (url.isNullOrEmpty()) {
            ToastUtils.show("暂无音频")
            return
        }
        player?.play(url)
    }

    // ReviewActivity switches items by hiding fragments: a hidden item stops its audio.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) player?.stop()
    }

    override fun onPause() {
        super.onPause()
        player?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.onDestory()
        // Cleared so later calls after the view is gone skip the released player.
        player = null
    }
}
