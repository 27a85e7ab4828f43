/*
 * Full-screen video screen. It pauses background music, takes its playlist from the intent or from
 * VideoContral, and plays one entry at a time, while a horizontal list lets the user jump between
 * entries. playAt() is the only way a video starts, and it keeps the player index, the title and
 * the list highlight in step. onVideoEnd() either moves to the next entry or, for type "6", closes
 * the screen. finish() turns the last index and the ended flag into the page number sent back to
 * the year course.
 */
package com.ixmeto.shentongapp.app.activity.video

import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.VideoListAdapter
import com.ixmeto.shentongapp.app.base.BaseNoMvpActivity
import com.ixmeto.shentongapp.app.music.MusicService
import com.ixmeto.shentongapp.app.music.Video
import kotlinx.android.synthetic.main.activity_video.*

/**
 * 视频播放页：播放 VideoContral 交来的列表（TTActivity 用 "videoList" extra），从 "playIndex" 开始，
 * 下方列表点选切换。"type" 为 "6"（年课）时结束后把要显示的页 "courseType" 返回给 YearCourseVideoActivity。
 */
class VideoActivity : BaseNoMvpActivity() {

    private val videoList = ArrayList<Video>()
    private var type: String? = null
    // Set to true once the current video has played to its end; every playAt() resets it.
    private var ended = false
    // Records whether a video was running when the screen paused, so onResume does not restart one
    // the user had paused.
    private var wasPlaying = false
    private lateinit var videoListAdapter: VideoListAdapter

    override fun getLayoutId(): Int = R.layout.activity_video

    override fun initView() {
        // Background music would play over the video.
        MusicService.getInstance()?.pause()
        type = intent.getStringExtra("type")
        // The intent extra wins; without it, the shared VideoContral list is copied in.
        videoList.addAll(intent.getParcelableArrayListExtra<Video>("videoList") ?: VideoContral.getVideoListData())

        videoListAdapter = VideoListAdapter(R.layout.item_video_list, gsy_video_player)
        rv_video_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_video_list.adapter = videoListAdapter
        videoListAdapter.setNewData(videoList)
        videoListAdapter.setOnItemClickListener { _, _, position -> playAt(position, null) }

        img_video_back.setOnClickListener { finish() }
        gsy_video_player.onCompletion = { onVideoEnd() }

        // This check must come before playAt, because with an empty list coerceIn(0, -1) would
        // throw. The finish() call here still sets the year-course result, page 1.
        if (videoList.isEmpty()) {
            showToast(getString(R.string.videonull))
            finish()
            return
        }
        // An out-of-range playIndex is clamped: 5 with three videos plays index 2, and -1 plays
        // index 0. The "name" extra titles only this first video.
        playAt(intent.getIntExtra("playIndex", 0).coerceIn(0, videoList.size - 1), intent.getStringExtra("name"))
    }

    override fun initData() {
    }

    override fun onHandlerReceive(msg: Message?) {
    }

    private fun playAt(position: Int, name: String?) {
        val video = videoList[position]
        ended = false
        gsy_video_player.index = position
        tv_video_name.text = name ?: video.cnName
        gsy_video_player.play(video.videoUrl)
        // Redraws the rows so the highlight follows the new index.
        videoListAdapter.notifyDataSetChanged()
        rv_video_list.scrollToPosition(position)
    }

    private fun onVideoEnd() {
        ended = true
        when {
            // Year course: back to the course with the next page shown.
            type == "6" -> finish()
            // Other types move on to the next entry; after the last entry nothing more plays.
            gsy_video_player.index + 1 < videoList.size -> playAt(gsy_video_player.index + 1, null)
        }
    }

    override fun finish() {
        if (type == "6") {
            // Pages 1/2/3 = study/play/test video (playIndex 0/1/2); a finished video moves on.
            val page = (gsy_video_player.index + if (ended) 2 else 1).coerceIn(1, 3)
            setResult(200, Intent().putExtra("courseType", page.toString()))
        }
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // This is read before pause(), because pause() clears playWhenReady and the check would
        // then always give false.
        wasPlaying = gsy_video_player.isPlaying
        gsy_video_player.pause()
    }

    override fun onResume() {
        super.onResume()
        if (wasPlaying) gsy_video_player.resume()
    }

    override fun onDestroy() {
        // Frees the player and clears it from the view.
        gsy_video_player.release()
        super.onDestroy()
    }
}
