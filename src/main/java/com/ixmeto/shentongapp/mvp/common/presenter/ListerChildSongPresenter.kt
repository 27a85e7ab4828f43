/*
 * Loads nursery-rhyme song lists and unlocks single songs through the course service, handing each
 * result to the attached view. Every method follows the same path: it picks an endpoint path,
 * sends the caller's map as the request parameters, composes the call with
 * RxSchedulers.applySchedulers(), and subscribes an observer that forwards the outcome to the
 * view. The methods share no state beyond the view inherited from BasePresenterImpl. Each failure
 * goes to the same view.onError(), so the view cannot tell which request failed.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.bean.ListerChildSongBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.bean.CommonBean
import com.ixmeto.shentongapp.app.common.AllConfig
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ListerChildSongContract

/**
 *  Describe : 儿歌列表-p
 */
class ListerChildSongPresenter : BasePresenterImpl<ListerChildSongContract.View>(), ListerChildSongContract.Presenter {


    /*儿歌列表*/
    override fun getLisChildSongData(hashMap: HashMap<String, Any>) {
        // AllConfig.isLogin is read on every call, so one presenter switches between the unpaid
        // and not-login lists as the login state changes.
        val url = if (AllConfig.isLogin) "/service/course/v1/nursery_rhyme/list/unpaid" else "/service/course/v1/nursery_rhyme/list/not_login"
        // The bracket syntax invokes the service's get operator with the path and the parameter
        // map.
        RetrofitManager.getInstance().getNYearCourseService()[url, hashMap]
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<ListerChildSongBean>(this) {
                    override fun onError(error: String) {
                        view.onError()
                    }

                    override fun onResult(bean: ListerChildSongBean?) {
                        // A null body is dropped here, and the view gets neither a success nor an
                        // error callback.
                        bean?.let {
                            view.onLisChildSongSuccess(it)
                        }
                    }
                })
    }


    /*商品解锁接口*/
    override fun getLisChildLockData(hashMap: HashMap<String, Any>) {
        // The songId is read from the same map that is also sent as the request parameters, so the
        // caller must put it there.
        RetrofitManager.getInstance().getNYearCourseService()
                .post("/service/course/v1/nursery_rhyme/unlock/" + hashMap["songId"], hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<CommonBean>(this) {
                    override fun onError(error: String) {
                        view.onError()
                    }

                    // This handler declares a non-null CommonBean, unlike the list handlers, which
                    // accept null.
                    override fun onResult(commonBean: CommonBean) {
                        view.onLisChildLockSuccess(commonBean)
                    }
                })
    }

    /*我的付费儿歌列表*/
    override fun getLisChildPayData(hashMap: HashMap<String, Any>) {
        // classType must be present as a String, or the cast throws before any request is made.
        // For example, "10" selects the user's own list, and any other value selects the general
        // list.
        val url = if (hashMap["classType"] as String == "10") "/service/course/v1/nursery_rhyme/list/my" else "/service/course/v1/nursery_rhyme/list"
        RetrofitManager.getInstance().getNYearCourseService()[url, hashMap]
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<ListerChildSongBean>(this) {
                    override fun onError(error: String) {
                        view.onError()
                    }

                    override fun onResult(bean: ListerChildSongBean?) {
                        bean?.let {
                            view.onLisChildPaySuccess(it)
                        }
                    }
                })
    }
}
