/*
 * Runs one page of the word test. The word comes from the arguments set by newInstance, its
 * teacher audio plays through a YearPlayerManager made per view, and recording goes through
 * VoiceUtil, whose callback restores the button and shows the score. Playing stops a recording,
 * starting a recording stops playback, and paging or pausing stops both. Paging goes to
 * CutListener, except that the page at LAST opens StudyReportActivity and finishes the host
 * activity.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.StudyReportActivity
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SpeakTestBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.ClickSoundUtil
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.testvoice.VoiceUtil
import kotlinx.android.synthetic.main.fragment_speak_test.*

/**
 * One word of the word test: its picture and name, the teacher's audio, a recording scored by
 * speech evaluation (VoiceUtil), and the way to the previous / next word. The last word has the
 * index LAST; its button ends the test with the study report.
 */
class SpeakTestFragment : Fragment() {

    // Implemented by the page host to move the pager. pre and next are called only after recording
    // and audio have been stopped.
    interface CutListener {
        fun next()
        fun pre()
    }

    companion object {
        /**
         * Compared with the page index rather than the word count, so the finish button appears
         * only on the page built with this index.
         */
        const val LAST = 15
        /**
         * After granting, recording starts only on the user's next tap of the record button.
         */
        private const val REQUEST_RECORD_AUDIO = 302

        @JvmStatic
        fun newInstance(word: SpeakTestBean.WordsBean, index: Int): SpeakTestFragment {
            val fragment = SpeakTestFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("word", word)
                putInt("index", index)
            }
            return fragment
        }
    }

    private var curListener: CutListener? = null
    private var word: SpeakTestBean.WordsBean? = null
    // Page position: 0 hides the previous button, and LAST turns next into finish.
    private var index = 0
    private var player: YearPlayerManager? = null
    // True from startRecord until VoiceUtil calls back. stopRecord leaves it set, so the button
    // shows the evaluating text until the result comes.
    private var recording = false

    fun setCurListener(listener: CutListener) {
        curListener = listener
    }

    // A fragment re-created by the framework has no listener set; its activity is the listener.
    private fun listener(): CutListener? = curListener ?: activity as? CutListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_speak_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here rather than in onCreate, so they are read again each time the view is rebuilt.
        word = arguments?.getParcelable("word")
        index = arguments?.getInt("index") ?: 0
        player = YearPlayerManager(PlayerView(requireContext()), requireContext())

        Glide.with(this).load(word?.img).into(img_st_word)
        tv_st_name.text = word?.name
        // A word recorded before keeps its score.
        if (!word?.user_audio.isNullOrEmpty()) showScore(word!!.user_score)
        tv_st_pre.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
        tv_st_next.text = if (index == LAST) "完成" else "下一个"

        tv_st_play.setOnClickListener {
            // Playing the teacher audio first ends a running recording.
            stopRecord()
            val audio = word?.audio
            if (audio.isNullOrEmpty()) ToastUtils.show("暂无音频") else player?.play(audio)
        }
        tv_st_record.setOnClickListener {
            if (recording) stopRecord() else startRecord()
        }
        tv_st_pre.setOnClickListener {
            ClickSoundUtil.playClickSound(requireContext())
            stopAll()
            listener()?.pre()
        }
        tv_st_next.setOnClickListener {
            ClickSoundUtil.playClickSound(requireContext())
            stopAll()
            // With LAST at 15, the page with index 15 finishes the test, while pages 0 to 14 ask
            // the listener for the next page.
            if (index == LAST) {
                ArmsUtils.startActivity(requireActivity(), StudyReportActivity::class.java)
                // The report is started before the host finishes, so the report takes the test's
                // place.
                ViewManager.getInstance().finishActivity(requireActivity())
            } else {
                listener()?.next()
            }
        }
    }

    private fun startRecord() {
        val name = word?.name
        // A word without a name has nothing to evaluate against, so the tap does nothing.
        if (name.isNullOrEmpty()) return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            ToastUtils.show("请允许录音权限后再试")
            return
        }
        // Playback stops before the recording starts, so the two do not overlap.
        player?.stop()
        recording = true
        tv_st_record.text = "停止录音"
        VoiceUtil.getInstance(requireContext()).start(name, object : VoiceUtil.VoiceCallback {
            override fun onResult(score: Int, audio: ByteArray?) {
                recording = false
                // The callback can come after the view is destroyed. The flag is reset first, then
                // the view check skips the UI work.
                if (view == null) return
                tv_st_record.text = "开始录音"
                showScore(score)
            }

            override fun onError(msg: String?) {
                recording = false
                if (view == null) return
                tv_st_record.text = "开始录音"
                ToastUtils.show(msg)
            }
        })
    }

    private fun stopRecord() {
        // Acts only while a recording runs; the flag is cleared by the callback, not here.
        if (!recording) return
        // The score follows through the callback given to start.
        VoiceUtil.getInstance(requireContext()).stop()
        tv_st_record.text = "评测中…"
    }

    private fun stopAll() {
        stopRecord()
        player?.stop()
    }

    private fun showScore(score: Int) {
        tv_st_score.text = "${score}分"
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page or the app ends the recording and the audio; any score still arrives
        // through the callback.
        stopAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.onDestory()
        // Released with the view; a rebuilt view makes a new player in onViewCreated.
        player = null
    }
}
