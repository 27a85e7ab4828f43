/*
 * Lists the user's clocked-in sentences and, on tap, shows one sentence's scores and teacher
 * feedback on the same screen. The base CorrectListPresenter loads the list in initData. A second
 * CorrectPresenter, attached in initView and detached in onDestroy, loads the detail of the tapped
 * attendance_id. showDetail swaps the list and the detail scroll view, and back closes the detail
 * before leaving. One ExoPlayer, built on the first play and released in onDestroy, plays either
 * the user's or the teacher's recording.
 */
package com.ixmeto.shentongapp.app.activity.correct

import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.correct.bean.CorrectInfoBean
import com.ixmeto.shentongapp.app.activity.correct.bean.CorrectListBean
import com.ixmeto.shentongapp.app.activity.correct.bean.Word
import com.ixmeto.shentongapp.app.base.BaseActivity
import com.ixmeto.shentongapp.app.music.MusicService
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerMediaSourceBuilder
import com.ixmeto.shentongapp.mvp.common.contract.CorrectContract
import com.ixmeto.shentongapp.mvp.common.contract.CorrectListContract
import com.ixmeto.shentongapp.mvp.common.presenter.CorrectListPresenter
import com.ixmeto.shentongapp.mvp.common.presenter.CorrectPresenter
import kotlinx.android.synthetic.main.activity_correct_list.*

/**
 * 发音纠正：我的打卡句子列表；点一条在同一页显示老师的点评（CorrectPresenter）。
 */
class CorrectListActivity : BaseActivity<CorrectListPresenter, CorrectListContract.View>(),
    CorrectListContract.View, CorrectContract.View {

    // Created here rather than through createPresenter, so attachView in initView and detachView
    // in onDestroy pair it by hand.
    private val correctPresenter = CorrectPresenter()
    // Null until the first play, then reused for every clip.
    private var player: SimpleExoPlayer? = null

    private val wordAdapter = object : BaseQuickAdapter<Word, BaseViewHolder>(R.layout.item_correct_list_word) {
        override fun convert(helper: BaseViewHolder, item: Word?) {
            if (item == null) return
            helper.setText(R.id.tv_correct_word_title, item.lesson_en_title)
            helper.setText(R.id.tv_correct_word_sub, "Unit ${item.unit_no} Lesson ${item.lesson_no}  ${item.lesson_zh_title}")
            helper.setText(R.id.tv_correct_word_state, if (item.is_sound_corrected) "已点评" else "待点评")
            Glide.with(mContext).load(item.lesson_img).placeholder(R.drawable.ic_placeholder_pc_course)
                .into(helper.getView<ImageView>(R.id.img_correct_word))
        }
    }

    override fun createPresenter(): CorrectListPresenter = CorrectListPresenter()

    override fun getLayoutId(): Int = R.layout.activity_correct_list

    override fun isNav(): Boolean = false

    override fun initView() {
        initTitle(this, "发音纠正")
        showTitleBar(true, false, false)
        correctPresenter.attachView(this)
        rv_correct_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_correct_list.adapter = wordAdapter
        // The row is read from the adapter's current data by position, and the reply comes back to
        // onCorrectDataSuccess.
        wordAdapter.setOnItemClickListener { _, _, position ->
            correctPresenter.getCorrectData(hashMapOf<String, Any>("attendance_id" to wordAdapter.data[position].attendance_id))
        }
        tv_correct_detail_close.setOnClickListener { showDetail(false) }
    }

    override fun initData() {
        mPresenter.getCorrectListData(HashMap())
    }

    override fun onCorrectListDataSuccess(bean: CorrectListBean) {
        wordAdapter.setNewData(bean.list)
        // The empty hint shows for a null or empty list.
        tv_correct_empty.visibility = if (bean.list.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCorrectDataSuccess(bean: CorrectInfoBean) {
        val info = bean.data
        Glide.with(this).load(info.attendance_img).placeholder(R.drawable.ic_placeholder_pc_course).into(img_correct_detail)
        tv_correct_sentence.text = info.attendance_sentence
        tv_correct_score.text = "得分 ${info.user_attendance_score}  准确度 ${info.user_attendance_accuracy}  " +
                "流利度 ${info.user_attendance_fluency}  完整度 ${info.user_attendance_integrity}"
        // Each entry is joined as word and score, two spaces apart: words I 90 and am 85 give "I
        // 90  am 85". A null list gives empty text.
        tv_correct_word_score.text = info.user_attendance_word_score.orEmpty().joinToString("  ") { "${it.word} ${it.score}" }
        // Feedback counts as given when the teacher left text or audio. A teacher score alone
        // still shows the not-yet text.
        val corrected = !info.teacher_text.isNullOrEmpty() || !info.teacher_audio.isNullOrEmpty()
        // Given feedback is the score line followed by one line for each teacher_score_desc entry.
        tv_correct_teacher.text = if (corrected) {
            (listOf("老师点评（${info.teacher_score}分）：${info.teacher_text.orEmpty()}") + info.teacher_score_desc.orEmpty()).joinToString("\n")
        } else {
            "老师还没有点评哦 ~"
        }
        // Listeners are set again on each detail load, so they play the clips of the sentence now
        // shown.
        tv_correct_play_user.setOnClickListener { play(info.user_attendance_audio) }
        tv_correct_play_teacher.visibility = if (info.teacher_audio.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_correct_play_teacher.setOnClickListener { play(info.teacher_audio) }
        showDetail(true)
    }

    private fun showDetail(show: Boolean) {
        // Closing the detail only pauses playback; the player is kept for the next clip.
        if (!show) player?.playWhenReady = false
        sv_correct_detail.visibility = if (show) View.VISIBLE else View.GONE
        rv_correct_list.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun play(url: String?) {
        if (url.isNullOrEmpty()) return
        // Pauses the music service, when it has an instance, so two audio sources do not play at
        // once.
        MusicService.getInstance()?.pause()
        val exoPlayer = player ?: SimpleExoPlayer.Builder(this).build().also { player = it }
        // Each play replaces the source, so switching buttons stops the current clip and starts
        // the new one.
        exoPlayer.setMediaSource(ExoPlayerMediaSourceBuilder(this, url).getMediaSource(false))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onBackPressed() {
        // Back closes an open detail first and leaves the screen only from the list.
        if (sv_correct_detail.visibility == View.VISIBLE) showDetail(false) else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        player?.release()
        // Cleared so no later call reaches the released player.
        player = null
        correctPresenter.detachView()
        super.onDestroy()
    }

    override fun onHandlerReceive(msg: Message?) {
    }

    override fun showErrorMessage(message: String?) {
        showToast(message)
    }
}
