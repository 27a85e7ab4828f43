/*
 * Sends song-level requests for the music player. One request toggles a song's collect state and
 * another reads that state, with the results going to the view. Both requests take songId from the
 * caller's map, build the path from it, and send the same map as parameters through
 * RxSchedulers.applySchedulers(). An empty songId stops the request and reports an error straight
 * to the view.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.home.bean.LoveBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.bean.CommonBean
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.MusicContract

/**
 *  Describe : 儿歌播放-p
 */
class MusicPresenter : BasePresenterImpl<MusicContract.View>(), MusicContract.Presenter {


    override fun getMusicLyricData(map: HashMap<String, Any>?) {

    }

    /*儿歌免费添加接口*/
    override fun addFreeSong(hm: HashMap<String, Any>) {
        // songId must be present as a String, or the cast throws. Only an empty string reaches the
        // else branch.
        val songId = hm["songId"] as String
        if (songId.isNotEmpty()) {
            // The path ends in the song id. For example, songId "42" produces
            // ".../toggle/collect/42".
            val url = "/service/course/v1/nursery_rhyme/toggle/collect/" + songId
            RetrofitManager.getInstance().getNYearCourseService()
                    .post(url, hm)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : HttpResultNewYearObserver<CommonBean>(this) {
                        override fun onError(error: String) {
                            view.onError(error)
                        }

                        override fun onResult(bean: CommonBean?) {
                            // The bean is forwarded even when null, so the view must handle a null
                            // result.
                            view.onAddSongSuccess(bean)
                        }

                    })
        } else {
            // No request is sent, and the view gets this fixed message through the same onError()
            // used for network failures.
            view.onError("songId为空")
        }
    }

    /*是否点赞*/
    override fun getMusicLove(hm: HashMap<String, Any>) {
        val songId = hm["songId"] as String
        if (songId.isNotEmpty()) {
            // This is a read of the collect state, sent as a GET, while addFreeSong sends a POST
            // to the toggle path.
            val url = "/service/course/v1/nursery_rhyme/collect/status/" + songId
            RetrofitManager.getInstance().getNYearCourseService()
                    .get(url, hm)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : HttpResultNewYearObserver<LoveBean>(this) {
                        override fun onError(error: String) {
                            view.onError(error)
                        }

                        override fun onResult(bean: LoveBean?) {
                            // A null LoveBean is passed on as it is, and the view decides what a
                            // missing status means.
                            view.onMusicLoveSuccess(bean)
                        }

                    })
        } else {
            view.onError("songId为空")
        }
    }
}
