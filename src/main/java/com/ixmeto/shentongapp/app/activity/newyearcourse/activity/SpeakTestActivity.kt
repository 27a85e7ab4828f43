/*
 * Shows a timed loading bar, then a pager of speaking-test pages built from the SpeakTestBean
 * passed in the launch intent. initView starts a handler loop that shrinks a cover image over the
 * progress track every 10 ms, and swaps the loading layout for the pager once the computed
 * percentage passes 100. initData builds one SpeakTestFragment per word, each wired back to this
 * activity through CutListener. Its next and pre calls move the pager only within the bounds that
 * setCurrItem keeps.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.activity

import android.annotation.SuppressLint
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.newyearcourse.adapter.SpeakFragmentAdapter
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SpeakTestBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.fragment.SpeakTestFragment
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.YearPlayerManager
import com.ixmeto.shentongapp.app.base.BaseNMvpYCourseActivity
import com.ixmeto.shentongapp.app.base.ViewManager
import com.ixmeto.shentongapp.app.utils.testvoice.VoiceUtil
import com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListener
import kotlinx.android.synthetic.main.activity_speak_test.*

class SpeakTestActivity : BaseNMvpYCourseActivity(), SpeakTestFragment.CutListener,
  OnSoundNoDoubleClickListener {

  // Message code for the loading-bar tick.
  private val updateProgress = 100
  // Tick counter for the loading bar; each handler tick raises it by one, and the cover width is
  // derived from it.
  var index: Int = 0
  private var yearPlayerManager: YearPlayerManager? = null
  private var voiceUtil: VoiceUtil? = null
  private var mAdapter: SpeakFragmentAdapter? = null
  private var fragmentList: ArrayList<Fragment> = ArrayList()
  // Page the pager should show; it changes only through setCurrItem, so it stays inside
  // fragmentList's indices.
  private var currItem = 0

  private fun changeUI(bean: SpeakTestBean?) {
    // A null bean or a null or empty word list leaves the pager without an adapter.
    if (!bean?.words.isNullOrEmpty()) {
      fragmentList.clear()
      bean?.words?.forEachIndexed() { index, data ->
        // the last word gets the fixed index LAST
        if (index == (bean.words?.lastIndex)) {
          val speakTestFragment = SpeakTestFragment.newInstance(data, SpeakTestFragment.LAST)
          speakTestFragment.setCurListener(this)
          fragmentList.add(speakTestFragment)
        } else {
          val speakTestFragment = SpeakTestFragment.newInstance(data, index)
          speakTestFragment.setCurListener(this)
          fragmentList.add(speakTestFragment)
        }
      }
      // The adapter is rebuilt over the refilled list, so a second call replaces all pages.
      mAdapter = SpeakFragmentAdapter(this, fragmentList)
      vp_speak_test.adapter = mAdapter
    }
  }

  private fun initVoice() {
    voiceUtil = VoiceUtil.getInstance(this)
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_speak_test
  }


  override fun initData() {
    // A missing "speakTest" extra gives null, which changeUI ignores.
    val bean: SpeakTestBean? = intent.getParcelableExtra("speakTest")
    changeUI(bean)
  }

  override fun initView() {
    Glide.with(this).asGif().load(R.drawable.loading).into(img_loading)
    mHandler.sendEmptyMessage(updateProgress)

    yearPlayerManager = YearPlayerManager(PlayerView(this), this)
    // Swiping is turned off, so pages change only through next and pre.
    vp_speak_test.isUserInputEnabled = false
    img_speak_back.setOnClickListener(this)
    initVoice()
  }

  override fun onNoDoubleClick(v: View?) {
    when (v?.id) {
      R.id.img_speak_back -> {
        ViewManager.getInstance().finishActivity()
      }
    }
  }


  @SuppressLint("SetTextI18n")
  override fun onHandlerReceive(msg: Message?) {
    when (msg?.what) {
      updateProgress -> {
        // Example: a track width of 1200 gives step 10, so the cover shrinks 11 px per tick,
        // starting at 1200 px for 0%.
        val step = rl_progress_bg.layoutParams.width / 120
        img_progress_cover.layoutParams.width =
          rl_progress_bg.layoutParams.width - (step + 1) * index
        index++
        var progress: Int = ((img_progress_cover.layoutParams.width.toFloat() / rl_progress_bg.layoutParams.width.toFloat() * 100).toInt())
        progress = 100 - progress
        // The loop stops on the first tick where progress goes above 100, not when it reaches 100.
        if (progress > 100) {
          rl_loading.visibility = View.GONE
          vp_speak_test.visibility = View.VISIBLE
          mHandler.removeMessages(updateProgress)
        } else {
          tv_progress.text = progress.toString() + "%"
          // Setting the params again requests a layout pass, so the new width is drawn.
          img_progress_cover.layoutParams = img_progress_cover.layoutParams
          mHandler.sendEmptyMessageDelayed(updateProgress, 10)
        }

      }
    }
  }

  //自动切换到下一个
  override fun next() {
    // On the last page the setCurrItem call is ignored, and the pager is set to the same page
    // again.
    setCurrItem(currItem + 1)
    vp_speak_test.currentItem = currItem
  }

  override fun pre() {
    setCurrItem(currItem - 1)
    vp_speak_test.currentItem = currItem
  }

  override fun onClick(v: View) {
    // Passes the click to the interface's onClick rather than the base activity's, which leads to
    // onNoDoubleClick.
    super<OnSoundNoDoubleClickListener>.onClick(v)
  }


  private fun setCurrItem(currItem: Int) {
    // Out-of-range values are dropped and the current page is kept.
    if (currItem >= 0 && currItem < fragmentList.size) {
      this.currItem = currItem
    }
  }
}
