/*
 * Shows a pull-to-refresh list of stories and hands the whole list to the music player when one is
 * tapped. initData asks the presenter for data. onTalkStorySuccess fills the adapter and stops the
 * refresh spinner, and onError only stops the spinner. A tap rebuilds musicList from the adapter's
 * current items, gives it and the tapped position to MusicContral, marks the type as "1", and then
 * opens MusicActivity. The list is passed to MusicContral before the player screen starts.
 */
package com.ixmeto.shentongapp.app.activity.home.talkstory

import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.adapter.TalkStoryListAdapter
import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean
import com.ixmeto.shentongapp.app.activity.home.bean.YbbTellStory
import com.ixmeto.shentongapp.app.base.BaseActivity
import com.ixmeto.shentongapp.app.common.Constant
import com.ixmeto.shentongapp.app.music.Music
import com.ixmeto.shentongapp.app.music.MusicActivity
import com.ixmeto.shentongapp.app.music.MusicContral
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.mvp.common.contract.TalkStoryContract
import com.ixmeto.shentongapp.mvp.common.presenter.TalkStoryPresenter
import kotlinx.android.synthetic.main.activity_talk_story.*
import java.util.ArrayList
import java.util.HashMap

/**
 * 说说故事列表页
 */
class TalkStoryActivity : BaseActivity<TalkStoryPresenter, TalkStoryContract.View>(), TalkStoryContract.View {
    /**
     * Sends an empty parameter map. Pull-to-refresh also calls this, and the spinner it starts is
     * cleared by onTalkStorySuccess or onError.
     */
    override fun initData() {
        mPresenter.getTalkStoryData(HashMap())
    }

    private lateinit var talkStoryListAdapter: TalkStoryListAdapter
    /**
     * Cleared at the start of each tap, so the player only gets the items the adapter holds at
     * that moment.
     */
    private val musicList = ArrayList<Music>()

    override fun initView() {
        initTitle(this, resources.getString(R.string.talkStory_title))
        showTitleBar(true, false, false)
        talkStoryListAdapter = TalkStoryListAdapter(R.layout.item_talk_story_list)
        rv_talk_story.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_talk_story.adapter = talkStoryListAdapter
        //刷新机制
        srl_talk.setOnRefreshListener { initData() }
        //播放点击
        talkStoryListAdapter.setOnItemClickListener { adapter, view, position ->
            //清空数据
            musicList.clear()
            /**
             *   初始化播放服务
             */
            Constant.initService(applicationContext)
            // Items are added in adapter order, so position still points at the tapped story. For
            // example, tapping the third row passes position 2, which is the third Music. Each
            // item is cast to YbbTellStory, and the cast throws for any other type.
            for (i in adapter.data) {
                i as YbbTellStory
                musicList.add(Music(i.tellStoryId, i.audioUrl, i.chName, i.enName, i.coverImageUrl))
            }
            //一次性传入进去
            MusicContral.updateMusicList(musicList, position)
            //页面跳转
            val intent = Intent(this@TalkStoryActivity, MusicActivity::class.java)
            //1是说说故事
            intent.putExtra("type", "1")
            // The player-side type matches the "type" extra on the intent, and both use "1" for
            // stories.
            MusicContral.setMusicType("1")
            ArmsUtils.startActivity(this@TalkStoryActivity, intent)
        }
    }

    override fun onHandlerReceive(message: Message?) {


    }

    override fun createPresenter(): TalkStoryPresenter {
        return TalkStoryPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_talk_story
    }

    override fun isNav(): Boolean {
        return false
    }

    override fun onError() {
        // Only stops the spinner; the adapter keeps whatever data it showed before.
        srl_talk.isRefreshing = false
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    override fun onTalkStorySuccess(talkStoryBean: TalkStoryBean) {
        //成功回调
        // Replaces the list rather than appending to it, so a refresh never duplicates entries.
        talkStoryListAdapter.setNewData(talkStoryBean.data.ybbTellStories)
        srl_talk.isRefreshing = false
    }
}
