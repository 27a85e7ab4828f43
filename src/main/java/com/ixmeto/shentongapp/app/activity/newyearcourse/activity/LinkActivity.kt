/*
 * Loads the lesson's parts by the lesson_id held in YearCourseManager, copies the lesson videos
 * into the shared video list for the video pages, and labels each part as done or not. A part
 * counts as done from the server's learn_status merged with the in-memory study, play and test
 * flags. This is recomputed on every resume, so returning from a video page updates the labels. A
 * second presenter loads the parent helper the first time its panel opens. Helper audio plays
 * through a player made on first use and stopped on pause. Finishing clears the shared lesson
 * state.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.HelperBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.LinkBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ParentHelperBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager
import com.ixmeto.shentongapp.app.activity.video.VideoActivity
import com.ixmeto.shentongapp.app.activity.video.VideoContral
import com.ixmeto.shentongapp.app.base.BaseYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.music.Video
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import com.ixmeto.shentongapp.mvp.common.contract.LinkContract
import com.ixmeto.shentongapp.mvp.common.contract.ParentHelperContract
import com.ixmeto.shentongapp.mvp.common.presenter.LinkPresenter
import com.ixmeto.shentongapp.mvp.common.presenter.ParentHelperPresenter
import kotlinx.android.synthetic.main.activity_link.*

/**
 * The lesson's parts after the day goal: learn / play / practise (YearCourseVideoActivity with
 * "courseType" "1"/"2"/"3" over the lesson videos put in YearCourseManager), the study report once
 * the three parts are done, and the parent helper of the lesson.
 */
class LinkActivity : BaseYCourseActivity<LinkPresenter, LinkContract.View>(), LinkContract.View,
    ParentHelperContract.View, OnSoundNoDoubleClickListener {

    // Unlike mPresenter, it is not made by createPresenter, so initView attaches it and onDestroy
    // detaches it.
    private val helperPresenter = ParentHelperPresenter()
    // Null until the lesson reply arrives. onResume refreshes the labels only once it is set, and
    // a null value counts as nothing done on the server side.
    private var linkBean: LinkBean? = null
    // Also marks whether the helper was loaded: while it is null, each opening of the panel
    // requests it again.
    private var helper: HelperBean? = null
    // Made only on the first teacher-audio tap that has a URL, then reused for later taps.
    private var yearPlayerManager: YearPlayerManager? = null

    override fun getLayoutId(): Int = R.layout.activity_link

    override fun isNav(): Boolean = false

    override fun createPresenter(): LinkPresenter = LinkPresenter()

    override fun initView() {
        helperPresenter.attachView(this)
        tv_link_title.text = YearCourseManager.yLinkName
        for (v in listOf(tv_link_back, ll_link_study, ll_link_play, ll_link_test, tv_link_report, tv_link_helper,
            tv_helper_audio, tv_helper_rhymes, tv_helper_listen, tv_helper_pronounce)) {
            v.setOnClickListener(this)
        }
    }

    override fun initData() {
        showLoadingDialog("正在加载 ~")
        val map = HashMap<String, Any?>()
        map["lesson_id"] = YearCourseManager.getLessonId()
        // The loading dialog is closed by onLinkSuccess or by showErrorMessage, whichever reply
        // comes.
        mPresenter.getLinkBeanData(map)
    }

    override fun onLinkSuccess(bean: LinkBean) {
        hideLoadingDialog()
        linkBean = bean
        // Cleared first so the shared list holds only this lesson's videos, even if a reply
        // arrives twice. Each server video becomes a Video with its id, URL, title and thumbnail,
        // in server order. A null videos list leaves the shared list empty.
        YearCourseManager.ycourseVideoList.clear()
        bean.videos?.forEach {
            YearCourseManager.ycourseVideoList.add(Video(it.video_id, it.video, it.title, it.thumb_img, 0))
        }
        updateStatus()
    }

    override fun onParentHelperBeanSuccess(bean: ParentHelperBean) {
        // A reply without a helper leaves helper null, so the next opening of the panel asks
        // again.
        val helperBean = bean.helper ?: return
        helper = helperBean
        Glide.with(this).load(helperBean.teacher_img).circleCrop().into(img_helper_teacher)
        // Old pictures are removed first so a repeated reply does not double the row.
        ll_helper_words.removeAllViews()
        // The side of each word picture is 80dp in pixels. On a screen of density 3.0 that is 240
        // px, with a right margin of 240 / 8 = 30 px.
        val size = resources.displayMetrics.density * 80
        helperBean.word_img?.forEach { url ->
            val img = ImageView(this)
            img.layoutParams = LinearLayout.LayoutParams(size.toInt(), size.toInt()).apply { rightMargin = (size / 8).toInt() }
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(url).into(img)
            ll_helper_words.addView(img)
        }
    }

    override fun showErrorMessage(message: String?) {
        hideLoadingDialog()
        showToast(message)
    }

    override fun onHandlerReceive(msg: Message?) {}

    /** A part counts as done when the server says so or when its video was opened in this lesson. */
    private fun updateStatus() {
        val status = linkBean?.learn_status
        // A null learn_status counts as false, so then only the local flags can mark a part as
        // done.
        val learned = status?.is_learned == true || YearCourseManager.study
        val played = status?.is_played == true || YearCourseManager.play
        val exercised = status?.is_exercised == true || YearCourseManager.test
        tv_link_study_state.text = if (learned) "已完成" else "未完成"
        tv_link_play_state.text = if (played) "已完成" else "未完成"
        tv_link_test_state.text = if (exercised) "已完成" else "未完成"
        // A dimmed button still takes clicks; the click handler checks allLearned itself and shows
        // a toast instead.
        tv_link_report.alpha = if (learned && played && exercised) 1f else 0.5f
        // The second-view label appears once either the server or YearCourseManager.isReport says
        // the report was seen.
        tv_link_report.text = if (status?.is_reported == true || YearCourseManager.isReport()) "再次查看学习报告" else "学习报告"
    }

    // Same rule as updateStatus, evaluated again at click time so the check matches the labels on
    // screen.
    private fun allLearned(): Boolean {
        val status = linkBean?.learn_status
        return (status?.is_learned == true || YearCourseManager.study) &&
                (status?.is_played == true || YearCourseManager.play) &&
                (status?.is_exercised == true || YearCourseManager.test)
    }

    private fun openVideoPage(courseType: String) {
        val intent = Intent(this, YearCourseVideoActivity::class.java)
        intent.putExtra("courseType", courseType)
        ArmsUtils.startActivity(this, intent)
    }

    // The index picks both the URL and the title: 0 is the rhymes video, 1 the listening video, 2
    // the pronunciation video.
    private fun playHelperVideo(index: Int) {
        val helperBean = helper ?: return
        val names = listOf("儿歌视频", "磨耳朵", "发音视频")
        val urls = listOf(helperBean.nursery_rhymes_video, helperBean.passive_listening_video, helperBean.pronunciation_video)
        // Only the tapped entry needs a URL; the other two are still passed on, even if they are
        // empty.
        if (urls[index].isNullOrEmpty()) {
            ToastUtils.show(resources.getString(R.string.videonull))
            return
        }
        // All three entries go to VideoContral with ids "0" to "2" and the teacher picture as
        // thumbnail, and playIndex selects one. For example, tapping listen sends playIndex 1 with
        // the second title.
        VideoContral.setVideoListData(urls.mapIndexed { i, url -> Video(i.toString(), url, names[i], helperBean.teacher_img, 0) })
        val intent = Intent(this, VideoActivity::class.java)
        intent.putExtra("playIndex", index)
        intent.putExtra("name", names[index])
        intent.putExtra("type", "1")
        ArmsUtils.startActivity(this, intent)
    }

    override fun onNoDoubleClick(v: View?) {
        when (v?.id) {
            R.id.tv_link_back -> ViewManager.getInstance().finishActivity(this)
            R.id.ll_link_study -> openVideoPage("1")
            R.id.ll_link_play -> openVideoPage("2")
            R.id.ll_link_test -> openVideoPage("3")
            R.id.tv_link_report -> {
                if (allLearned()) {
                    ArmsUtils.startActivity(this, StudyReportActivity::class.java)
                } else {
                    ToastUtils.show("完成学一学、玩一玩、练一练后才能查看学习报告哦 ~")
                }
            }
            R.id.tv_link_helper -> {
                // Toggles the panel and fetches the helper only when the panel is becoming visible
                // and nothing is loaded yet, so later openings reuse the loaded data.
                val show = ll_link_helper.visibility != View.VISIBLE
                ll_link_helper.visibility = if (show) View.VISIBLE else View.GONE
                if (show && helper == null) {
                    val map = HashMap<String, Any>()
                    map["lesson_id"] = YearCourseManager.getLessonId()
                    helperPresenter.getParentHelperBeanData(map)
                }
            }
            R.id.tv_helper_audio -> {
                val audio = helper?.teacher_audio
                if (audio.isNullOrEmpty()) {
                    ToastUtils.show("暂无音频")
                } else {
                    // Created once, then reused for later audio taps; onPause stops it and
                    // onDestroy releases it.
                    if (yearPlayerManager == null) yearPlayerManager = YearPlayerManager(PlayerView(this), this)
                    yearPlayerManager?.play(audio)
                }
            }
            R.id.tv_helper_rhymes -> playHelperVideo(0)
            R.id.tv_helper_listen -> playHelperVideo(1)
            R.id.tv_helper_pronounce -> playHelperVideo(2)
        }
    }

    override fun onResume() {
        super.onResume()
        // The video pages mark their part as opened; show it on return.
        if (linkBean != null) updateStatus()
    }

    override fun onPause() {
        super.onPause()
        // Stops helper audio whenever the screen leaves the foreground, including when a video
        // page or the report opens on top.
        yearPlayerManager?.stop()
    }

    // Leaving the lesson (cleared here, not in onDestroy, which may run after the next lesson was
    // chosen): the next lesson starts with fresh part flags and video list.
    override fun finish() {
        YearCourseManager.onClear()
        super.finish()
    }

    override fun onDestroy() {
        helperPresenter.detachView()
        // The null-safe call covers lessons where helper audio was never played and no player was
        // made.
        yearPlayerManager?.onDestory()
        super.onDestroy()
    }
}
