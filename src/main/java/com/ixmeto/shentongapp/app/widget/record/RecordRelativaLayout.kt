/*
 * Drives VoiceUtil from a microphone button. startRecord checks permission and text, sets
 * recording and starts a session whose callback resets the bar and shows either the score or an
 * error toast. stopRecord disables the button until that callback arrives. recording mirrors
 * whether a session is running and decides what each tap does.
 */
package com.ixmeto.shentongapp.app.widget.record

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.utils.testvoice.VoiceUtil
import kotlinx.android.synthetic.main.layout_record_view.view.*

/**
 * Record-and-score bar (layout_record_view): tap the microphone to record the reference text, tap
 * again to stop; the evaluation score is then shown. The optional audio button on the left is
 * wired by the screen through setAudioOnclick.
 */
class RecordRelativaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var refText: String = ""
    private var recording = false

    init {
        inflate(context, R.layout.layout_record_view, this)
        img_record_mic.setOnClickListener { if (recording) stopRecord() else startRecord() }
    }

    fun setRefText(refText: String) {
        this.refText = refText
    }

    fun setShowAudio(show: Boolean) {
        img_record_audio.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setAudioOnclick(listener: View.OnClickListener) {
        img_record_audio.setOnClickListener(listener)
    }

    private fun startRecord() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            (context as? Activity)?.let {
                // Requesting permission does not start recording; the user has to tap again once
                // it is granted.
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            }
            ToastUtils.show("请开启录音权限")
            return
        }
        if (refText.isEmpty()) {
            ToastUtils.show("暂无跟读内容")
            return
        }
        // Set before start, so a quick second tap goes to stopRecord.
        recording = true
        tv_record_score.text = ""
        tv_record_hint.text = "录音中，点击结束"
        VoiceUtil.getInstance(context).start(refText, object : VoiceUtil.VoiceCallback {
            override fun onResult(score: Int, audio: ByteArray?) {
                // VoiceUtil posts results to the main thread, so the views can be updated directly
                // here.
                reset()
                tv_record_score.text = "${score}分"
            }

            override fun onError(msg: String?) {
                reset()
                ToastUtils.show(msg ?: "评测失败")
            }
        })
    }

    private fun stopRecord() {
        tv_record_hint.text = "正在评分 ..."
        // Disabled so that no tap during scoring can start a new session, which VoiceUtil would
        // let replace this one without a result.
        img_record_mic.isEnabled = false
        VoiceUtil.getInstance(context).stop()
    }

    private fun reset() {
        recording = false
        img_record_mic.isEnabled = true
        tv_record_hint.text = "点击开始录音"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running recording when the view leaves the window; the score still comes back
        // through the callback later.
        if (recording) VoiceUtil.getInstance(context).stop()
    }

    companion object {
        /**
         * Request code passed to requestPermissions.
         */
        private const val REQUEST_RECORD_AUDIO = 301
    }
}
