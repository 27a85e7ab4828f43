/*
 * Shows a three-step year-course screen (study, play, test) and lets the user move between the
 * steps or open the video for the current one. The position is kept in index. changeCurPage maps
 * index to curPage and then redraws the title, the left-arrow visibility, the background and the
 * GIF. The starting step comes from the "courseType" extra, and a return from VideoActivity with
 * result 200 resets the step the same way. On the test step the right arrow loads the lesson's
 * word data instead, then opens GameStartActivity when it has words and closes this screen.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.content.Intent
import android.os.Message
import android.view.View
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SpeakTestBean
import com.ixmeto.shentongapp.app.activity.video.VideoActivity
import com.ixmeto.shentongapp.app.activity.video.VideoContral
import com.ixmeto.shentongapp.app.base.BaseNMvpYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.NetUtil
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import kotlinx.android.synthetic.main.activity_ycourse_video.*

class YearCourseVideoActivity : BaseNMvpYCourseActivity(), OnSoundNoDoubleClickListener {

    // Stays in 0..2: the left arrow clamps it at 0, and on the test step the right arrow fetches
    // data instead of incrementing.
    private var index = 0

    // Position handed to VideoActivity: 0, 1 and 2 for study, play and test.
    var playIndex = 0

    private var curPage = YearCourse.STUDY

    private var videoName: String = ""

    override fun initView() {

        val type = intent.getStringExtra("courseType")

        // A missing or unknown type falls back to the study step.
        updateCurPage(type)

        // All four views report to this activity, and onNoDoubleClick routes each click by view
        // id.
        img_year_left.setOnClickListener(this)
        img_year_right.setOnClickListener(this)
        img_link_list.setOnClickListener(this)
        img_year_video.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ycourse_video
    }

    override fun initData() {

    }

    override fun onHandlerReceive(message: Message?) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100, which recordIsStudy sends, together with result 200 changes the step;
        // any other result leaves the page as it is.
        if (requestCode == 100 && resultCode == 200) {
            val type = data?.getStringExtra("courseType")
            updateCurPage(type)
        }
    }

    override fun onNoDoubleClick(v: View?) {
        when (v?.id) {

            R.id.img_year_left -> {

                // On the study step the left arrow is hidden, and this clamp keeps index at 0 if
                // it is pressed anyway; the slide animation still plays.
                index--
                if (index < 0) index = 0

                changeCurPage()
                cutAnimationIsNext(false)
            }

            R.id.img_year_right -> {
                // The test step has no next page, so the right arrow fetches the word list for the
                // current lesson instead.
                if (curPage == YearCourseVideoActivity.YearCourse.TEST) {
                    showLoadingDialog("正在加载 ...")
                    val params = hashMapOf<String, Any?>("lesson_id" to YearCourseManager.getLessonId())
                    NetUtil.loadYearData("/service/nk/v1/list/user/word", params, object : NetUtil.LoadDataCallBack {
                        override fun success(data: String) {
                            hideLoadingDialog()
                            val speakTest = JSON.parseObject(data, SpeakTestBean::class.java)
                            // A null or empty word list only shows a toast, and the user stays on
                            // the test step.
                            if (!speakTest.words.isNullOrEmpty()) {
                                val intent = Intent(this@YearCourseVideoActivity, GameStartActivity::class.java)
                                intent.putExtra("speakTest", speakTest)
                                ArmsUtils.startActivity(this@YearCourseVideoActivity, intent)

                                // The game activity is started first, and this screen is closed
                                // afterwards.
                                ViewManager.getInstance().finishActivity()
                            } else {
                                ToastUtils.show("暂无单词数据哦 ~")
                            }
                        }

                        override fun onErrorMessage(msg: String) {
                            hideLoadingDialog()
                            ToastUtils.show(msg)
                        }

                    })
                } else {
                    index++
                    changeCurPage()
                    cutAnimationIsNext(true)
                }
            }

            R.id.img_link_list -> ViewManager.getInstance().finishActivity()

            R.id.img_year_video -> recordIsStudy()
        }
    }

    private fun changeCurPage() {
        // Because index is never negative, every value it reaches is covered by cases 0 to 2. For
        // example, index 2 selects TEST.
        when (index % 3) {
            0 -> curPage = YearCourse.STUDY
            1 -> curPage = YearCourse.PLAY
            2 -> curPage = YearCourse.TEST
            else -> curPage = YearCourse.STUDY
        }
        changePageBackground()
    }

    // All three steps share one background. Only the title image, the GIF and the left-arrow
    // visibility differ between them.
    private fun changePageBackground() {
        when (curPage) {
            YearCourse.STUDY -> {
                img_yvideo_title.setImageResource(R.drawable.ic_study_title)
                img_year_left.visibility = View.GONE
                rl_year_course.setBackgroundResource(R.drawable.ic_ycourse_study)
                Glide.with(this).asGif().load(R.drawable.ic_ycourse_video_study).into(img_year_video)
            }
            YearCourse.PLAY -> {
                img_yvideo_title.setImageResource(R.drawable.ic_play_title)
                img_year_left.visibility = View.VISIBLE
                rl_year_course.setBackgroundResource(R.drawable.ic_ycourse_study)
                Glide.with(this).asGif().load(R.drawable.ic_ycourse_video_play).into(img_year_video)
            }
            YearCourse.TEST -> {
                img_yvideo_title.setImageResource(R.drawable.ic_test_title)
                img_year_left.visibility = View.VISIBLE
                rl_year_course.setBackgroundResource(R.drawable.ic_ycourse_study)
                Glide.with(this).asGif().load(R.drawable.ic_ycourse_video_test).into(img_year_video)
            }
        }
    }

    private fun cutAnimationIsNext(isRight: Boolean) {
        // The page slides in from the right when moving forward and from the left when moving
        // back, over 400 ms.
        val technique = if (isRight) Techniques.SlideInRight else Techniques.SlideInLeft
        YoYo.with(technique).duration(400).playOn(rl_year_course)
    }

    /**
     * 跳转视频
     */
    private fun recordIsStudy() {
        val intent = Intent(this, VideoActivity::class.java)

        intent.putExtra("type", "6")


        // The viewed flag in YearCourseManager is set here, before the empty-list check. The flag
        // is therefore set even when the video does not open.
        when (curPage) {
            YearCourse.STUDY -> {
                playIndex = 0
                videoName = "轻松学一学"
                YearCourseManager.study = true
            }

            YearCourse.PLAY -> {
                playIndex = 1
                videoName = "快乐玩一玩"
                YearCourseManager.play = true
            }
            YearCourse.TEST -> {
                playIndex = 2
                videoName = "趣味练一练"
                YearCourseManager.test = true
            }
        }

        intent.putExtra("playIndex", playIndex)
        intent.putExtra("name", videoName)

        // The list is handed to VideoContral before it is checked for emptiness.
        VideoContral.setVideoListData(YearCourseManager.getYcourseVideoList())

        if (YearCourseManager.getYcourseVideoList().isNullOrEmpty()) {
            ToastUtils.show(resources?.getString(R.string.videonull))
            return
        }

        // Request code 100 matches the check in onActivityResult, which lets the returned
        // courseType update the step.
        startActivityForResult(intent, 100)
    }

    private fun updateCurPage(type: String?) {
        // Maps the course types "1", "2" and "3" to index 0, 1 and 2. For example, "2" gives index
        // 1, which becomes PLAY in changeCurPage.
        index = when (type) {
            "1" -> 0
            "2" -> 1
            "3" -> 2
            else -> 0
        }
        changeCurPage()
    }

    // The declaration order matches both the index % 3 values and the playIndex values.
    private enum class YearCourse {
        STUDY,
        PLAY,
        TEST
    }
}
