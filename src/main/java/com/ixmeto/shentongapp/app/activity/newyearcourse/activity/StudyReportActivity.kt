/*
 * Shows the study report for the current lesson. initData asks the presenter for the report.
 * onStudyReportSuccess then fills the word list adapter, the sentence card and the check-in count.
 * The two sentence buttons share one YearPlayerManager and one isPlay flag, and the player's stop
 * callback resets both icons. Sharing builds a URL from the user id and lesson id and sends it
 * through WxShareUtils with a thumbnail loaded by Glide. After the share, onResume shows the card
 * dialog once.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SRUserSentence
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.StudyReportBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.SoundPoolUtil
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager
import com.ixmeto.shentongapp.app.base.BaseApplication
import com.ixmeto.shentongapp.app.base.BaseYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.common.Constant
import com.ixmeto.shentongapp.app.common.NewUserConfig
import com.ixmeto.shentongapp.app.utils.NetUtil
import com.ixmeto.shentongapp.app.utils.wx.WxShareUtils
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import com.ixmeto.shentongapp.app.widget.dialog.AllAdapterDialog
import com.ixmeto.shentongapp.logging.ErrorLogReporter
import com.ixmeto.shentongapp.mvp.common.contract.StudyReportContract
import com.ixmeto.shentongapp.mvp.common.presenter.StudyReportPresenter

import java.util.HashMap

class StudyReportActivity : BaseYCourseActivity<StudyReportPresenter, StudyReportContract.View>(), StudyReportContract.View, OnSoundNoDoubleClickListener {

    /**
     * The sentence card from the last report, holding its text, score and the user and teacher
     * audio; it stays null until the report arrives, and both audio buttons check for that.
     */
    private var clockInfo: SRUserSentence? = null
    /**
     * The check-in count from the report; it is shown on screen and also goes into the share
     * message text.
     */
    private var clockNum: Int = 0
    /**
     * One flag shared by both sentence buttons. If the user's audio is playing and the teacher
     * button is tapped, it pauses and resets the icons instead of switching clips.
     */
    private var isPlay: Boolean = false
    // 3 is the not-yet-shared state the layout starts in; sharing moves it to 1.
    private var isShare: Int = 3
    /**
     * Set once a share has been started; onResume needs it before it shows the card dialog.
     */
    private var isShareWx: Boolean = false
    /**
     * Created on first use in showKiKiReportDialog and reused after that, so its confirm listener
     * is set again on each call.
     */
    private var kikiReportDialog: AllAdapterDialog? = null
    var playTea: Int = 0
    private var yearPlayerManager: YearPlayerManager? = null
    private var shareUrl: String = "https://share.example/report"

    //是否显示card弹窗
    private var isShowKikiDialog: Boolean = true


    override fun getLayoutId(): Int =
        R.layout.activity_study_report



    override fun createPresenter(): StudyReportPresenter {
        return StudyReportPresenter()
    }

    /**
     * The loading dialog opens after the request is sent; onStudyReportSuccess or showErrorMessage
     * closes it.
     */
    override fun initData() {
        val param = HashMap<String, Any>()
        param["lesson_id"] = YearCourseManager.getLessonId()
        mPresenter.getStudyReportData(param)
        showLoadingDialog("正在加载")
        YearCourseManager.isReport()
    }

    private fun addGold() {

    }

    /**
     * Switches the share button between its shared and not-shared looks; setShare is the only
     * caller.
     */
    private fun changeShareUI(drawableRes: Int, msg: String) {
        val img = findViewById<ImageView>(R.id.img_report_wxfriend)
        img.setImageResource(drawableRes)
        val txt = findViewById<TextView>(R.id.tv_report_wxfriend)
        txt.text = msg
    }

    @SuppressLint("SetTextI18n")
    private fun changeUI() {
        // A null clockInfo leaves the sentence text null.
        val txtSence = findViewById<TextView>(R.id.tv_report_card_sence)
        txtSence.text = clockInfo?.content

        val txtScore = findViewById<TextView>(R.id.tv_report_card_score)
        // If the card or its score is null, this shows "0分".
        txtScore.text = (clockInfo?.user_score?.toString() ?: "0") + "分"

        // Circle-cropped avatar of the current user, with icon_title shown while it loads.
        Glide.with(this).load(NewUserConfig.headImgUrl)
                .circleCrop()
                .placeholder(R.drawable.icon_title)
                .into(findViewById<ImageView>(R.id.img_my_title))
    }

    override fun initView() {
        // The adapter must be attached before the item click listener below is set on it.
        initRv()
        /*
         * 初始化音频播放器
         */
        yearPlayerManager = YearPlayerManager(PlayerView(this), this)
        // The player calls back here when audio stops, and this resets the row highlight, both
        // icons and isPlay.
        yearPlayerManager?.setPlayStateCallback(object : YearPlayerManager.PlayStateCallback {
            override fun isStop() {
                /*停止时恢复所有样式*/
                position = -1
                rvAdapter.notifyDataSetChanged()
                val soundTea = findViewById<ImageView>(R.id.img_sence_teacher)
                soundTea.setImageResource(R.drawable.ic_report_teacher_voice)

                val soundMy = findViewById<ImageView>(R.id.img_sence_my)
                soundMy.setImageResource(R.drawable.ic_report_teacher_voice)
                isPlay = false
            }
        })


        rvAdapter.setOnItemClickListener(ReportItemClickListener(this))


        // Plays or pauses the user's own recording. It first sets position to -1 and refreshes the
        // list so no word row stays marked as playing.
        findViewById<ImageView>(R.id.img_sence_my).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                position = -1
                rvAdapter.notifyDataSetChanged()
                // Without a card or user audio it only shows a toast, and isPlay is left
                // unchanged.
                if (clockInfo != null && clockInfo!!.user_audio.isNotEmpty()) {
                    val imgMy = findViewById<ImageView>(R.id.img_sence_my)
                    val imgTeacher = findViewById<ImageView>(R.id.img_sence_teacher)
                    if (isPlay) {
                        imgMy.setImageResource(R.drawable.ic_report_teacher_voice)
                        imgTeacher.setImageResource(R.drawable.ic_report_teacher_voice)
                        yearPlayerManager?.pause()
                    } else {
                        if (yearPlayerManager != null) {
                            yearPlayerManager?.play(clockInfo!!.user_audio)
                        }
                        imgMy.setImageResource(R.drawable.ic_report_play)
                        imgTeacher.setImageResource(R.drawable.ic_report_teacher_voice)
                    }
                    // Flipped after either branch. A pause sets it to false and a new play sets it
                    // to true.
                    isPlay = !isPlay


                } else {
                    ToastUtils.show("暂无音频")
                }
            }
        })

        // Same toggle as the user button, but it plays the teacher audio and lights the teacher
        // icon.
        findViewById<ImageView>(R.id.img_sence_teacher).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                position = -1
                rvAdapter.notifyDataSetChanged()
                if (clockInfo != null && clockInfo!!.audio.isNotEmpty()) {
                    val imgTeacher = findViewById<ImageView>(R.id.img_sence_teacher)
                    val imgMy = findViewById<ImageView>(R.id.img_sence_my)

                    if (isPlay) {
                        imgTeacher.setImageResource(R.drawable.ic_report_teacher_voice)
                        imgMy.setImageResource(R.drawable.ic_report_teacher_voice)
                        yearPlayerManager?.pause()
                    } else {
                        if (yearPlayerManager != null) {
                            yearPlayerManager?.play(clockInfo!!.audio)
                        }
                        imgMy.setImageResource(R.drawable.ic_report_teacher_voice)
                        imgTeacher.setImageResource(R.drawable.ic_report_play)
                    }
                    isPlay = !isPlay


                } else {
                    ToastUtils.show("暂无音频")
                }
            }
        })


        // Both clicks go through onNoDoubleClick, which filters out repeated taps.
        findViewById<LinearLayout>(R.id.ll_report_wxfriend).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_report_back).setOnClickListener(this)
    }

    override fun onHandlerReceive(message: Message?) {
    }

    /**
     * Handles three ids: back, share, and the dialog's confirm button, whose listener is set in
     * showKiKiReportDialog.
     */
    override fun onNoDoubleClick(view: View?) {
        when (view?.id) {
            R.id.img_report_back ->
                ViewManager.getInstance().finishActivity()
            R.id.ll_report_wxfriend -> {
                // If shareUrl is empty, the share config is loaded first and jointShareUrl runs in
                // its success callback.
                if (shareUrl.isNotEmpty()) {
                    jointShareUrl()
                } else {
                    HomeSysConfig.loadConfigMessage(HomeSysConfig.shareConfig, object : HomeSysConfig.SysConfigCallback {
                        override fun success() {
                            jointShareUrl()
                        }

                        override fun onError() {
                            ToastUtils.show(resources?.getString(R.string.getshare_error))
                        }
                    })
                }
            }
            R.id.img_kiki_report_confirm -> {
                if (kikiReportDialog != null && kikiReportDialog!!.isShowing)
                    kikiReportDialog?.hideDialog()
            }
        }
    }

    /**
     * 拼接分享URL
     */
    private fun jointShareUrl() {
        // When the cached user id is empty, an error log is sent and the id is fetched from the
        // server. The URL is then built from the fetched id, but NewUserConfig.userId is left
        // unchanged.
        if (NewUserConfig.userId.isNotEmpty()) {
            if (YearCourseManager.getLessonId().isNotEmpty()) {
                // For example, user 1001 and lesson 7 give
                // shareUrl?user_id=1001&lesson_id=7&client=android.
                val newShareUrl = "${shareUrl}?user_id=${NewUserConfig.userId}&lesson_id=${YearCourseManager.getLessonId()}&client=android"
                shareWx(newShareUrl)
            } else {
                ToastUtils.show("缺少关键信息 ，请重新进入尝试 。")
            }
        } else {
            ErrorLogReporter.params["token"] = Constant.getToken()
            ErrorLogReporter.params["log"] = "user_id = null"
            ErrorLogReporter.submitErrorLog()
            val paramsWrong = HashMap<String, Any>()
            NetUtil.loadDataWrongData("/get/user_id", paramsWrong, object : NetUtil.LoadDataCallBack {
                override fun onErrorMessage(msg: String) {
                    ToastUtils.show("获取失败")
                }

                override fun success(data: String) {
                    // The response is parsed into an untyped map, so field types follow Gson's
                    // defaults.
                    val map = Gson().fromJson(data, HashMap<Any, Any>()::class.java)
                    // Gson reads a JSON number as a Double (1001 as 1001.0); a missing id stays empty.
                    val id = map["user_id"]
                    val newUserId = if (id is Double) id.toLong().toString() else id?.toString() ?: ""
                    if (newUserId.isNotEmpty()) {
                        if (YearCourseManager.getLessonId().isNotEmpty()) {
                            val newShareUrl = "$shareUrl?user_id=$newUserId&lesson_id=${YearCourseManager.getLessonId()}&client=android"
                            shareWx(newShareUrl)
                        } else {
                            ToastUtils.show("缺少关键信息 ，请重新进入尝试 。")

                        }
                    } else {
                        ToastUtils.show("获取UserId失败")
                    }
                }
            })
        }
    }

    /**
     * Maps a 0–100 score to 1–5 stars. The first matching range wins, so 20 gives 1.0, 21 gives
     * 2.0 and 100 gives 5.0; values below 0 or above 100 give 0.0.
     */
    fun score(s: Int): Float {
        return when (s) {
            in 0..20 -> 1.0f
            in 20..40 -> 2.0f
            in 40..60 -> 3.0f
            in 60..80 -> 4.0f
            in 80..100 -> 5.0f
            else -> 0.0f
        }
    }

    /**
     * Only 1 and 3 change the button look; any other value just updates isShare.
     */
    private fun setShare(value: Int) {
        when (value) {
            1 -> changeShareUI(R.drawable.ic_kiki, "已分享 +3")
            3 -> changeShareUI(R.drawable.ic_kiki_share, "分享得Kiki币")
        }
        isShare = value
    }

    /**
     * The default empty URL goes to the sharenull toast branch.
     */
    private fun shareWx(mUrl: String = "") {
        if (mUrl.isNotEmpty()) {
            // The load uses the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(BaseApplication.getAppContext()).asBitmap().load(YearCourseManager.getThumbImg()).into(object : SimpleTarget<Bitmap>() {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // If the thumbnail fails to load, the icon_title drawable is used instead; the
                    // cast assumes it decodes to a BitmapDrawable.
                    val drawable = this@StudyReportActivity.resources?.getDrawable(R.drawable.icon_title) as BitmapDrawable
                    val bitmap = drawable.bitmap
                    WxShareUtils.shareWeb(mUrl, NewUserConfig.name + " 已经在「英语小神童」坚持打卡 " + clockNum + " 节课, 今天学会了「" + YearCourseManager.getYLessonEName() + "」,快来一起加入吧 ~", "英语小神童，让英语启蒙更简单！", bitmap, WxShareUtils.wx_friend)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    var bitmap = resource
                    // Scales to 100x100 only when both sides are over 100. For example, 300x200
                    // becomes 100x100, while 300x80 is sent unchanged.
                    if (resource.height > 100 && resource.width > 100) {
                        bitmap = Bitmap.createScaledBitmap(resource, 100, 100, true)
                    }
                    WxShareUtils.shareWeb(mUrl, NewUserConfig.name + " 已经在「英语小神童」坚持打卡 " + clockNum + " 节课, 今天学会了「" + YearCourseManager.getYLessonEName() + "」,快来一起加入吧 ~", "英语小神童，让英语启蒙更简单！", bitmap, WxShareUtils.wx_friend)
                }
            })
            // These flags are set as soon as the image load starts, not after the share finishes,
            // so onResume can show the dialog when the user comes back.
            if (isShare == 3) {
                setShare(1)
            }
            isShareWx = true
        } else {
            ToastUtils.show(resources?.getString(R.string.sharenull))
        }
    }

    override fun onPause() {
        super.onPause()
        //绑定生命周期
        yearPlayerManager?.pause()
    }

    override fun onResume() {
        super.onResume()
        yearPlayerManager?.resume()
        // isShowKikiDialog becomes false the first time the dialog shows, so it appears at most
        // once per activity instance.
        if (isShareWx && isShare == 1 && isShowKikiDialog) {
            showKiKiReportDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        yearPlayerManager?.onDestory()
    }

    /**
     * card弹窗
     */
    private fun showKiKiReportDialog() {
        if (kikiReportDialog == null) {
            kikiReportDialog = AllAdapterDialog(R.layout.dialog_kiki_report, this)
        }
        // Only sets the flag, plays the card sound and shows the dialog when it isn't already
        // visible; the confirm listener is set again either way.
        if (!kikiReportDialog!!.isShowing) {
            isShowKikiDialog = false
            SoundPoolUtil.play(this, R.raw.sound_card)
            kikiReportDialog!!.showDialog()
        }
        addGold()
        val ivConfirm = kikiReportDialog?.getView(R.id.img_kiki_report_confirm) as ImageView?
        ivConfirm?.setOnClickListener(this)
    }


    /**
     * A property initializer, so it exists before initView runs and can be used by initRv and the
     * click handlers.
     */
    private val rvAdapter = ReportWordAdapter(this, R.layout.item_report_rv)

    /**
     * 停止我的录音
     */
    fun stopMyVoice() {
        val soundTea = findViewById<ImageView>(R.id.img_sence_teacher)
        soundTea.setImageResource(R.drawable.ic_report_teacher_voice)
        val soundMy = findViewById<ImageView>(R.id.img_sence_my)
        soundMy.setImageResource(R.drawable.ic_report_teacher_voice)
        isPlay = false
    }

    /**
     * The index of the word row marked as playing; -1 means none, and the sentence buttons reset
     * it before playing.
     */
    var position: Int = -1

    private fun initRv() {
        val rvWords = findViewById<RecyclerView>(R.id.rv_report_word)
        rvWords.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val rvList = findViewById<RecyclerView>(R.id.rv_report_word)
        rvList.adapter = rvAdapter
    }

    /**
     * Stores the card before changeUI runs, because changeUI reads clockInfo.
     */
    override fun onStudyReportSuccess(studyReportBean: StudyReportBean) {
        hideLoadingDialog()
        YearCourseManager.setReport(true)
        val userWordList = studyReportBean.user_words
        clockInfo = studyReportBean.user_sentence
        // A null or empty word list leaves whatever the adapter already shows.
        if (!userWordList.isNullOrEmpty()) {
            rvAdapter.setNewData(userWordList)

        }
        clockNum = studyReportBean.count
        val txtNumDay = findViewById<TextView>(R.id.tv_report_day_num)
        txtNumDay.text = clockNum.toString()
        changeUI()

    }

    /**
     * Closes the loading dialog opened in initData and shows the presenter's message.
     */
    override fun showErrorMessage(message: String?) {
        hideLoadingDialog()
        ToastUtils.show(message)
    }
}
