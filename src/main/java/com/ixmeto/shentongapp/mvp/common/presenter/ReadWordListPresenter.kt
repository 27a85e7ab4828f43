/*
 * Loads a word list from a fixed REST path, sending the caller's map through restService.get with
 * the scheduler transformer applied, and passes the parsed ReadWordListBean to the attached view.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.home.bean.ReadWordListBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ReadWordListContract
import java.util.HashMap

/**
 * description     :我要读单词数据
 */
class ReadWordListPresenter : BasePresenterImpl<ReadWordListContract.View>(), ReadWordListContract.Presenter {

    /**
     * The map is forwarded unchanged, so the caller decides which keys the server receives.
     */
    override fun getReadWordListData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().restService.get("/api/v2/front/enWord/getEnWordByTagId",
                hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<ReadWordListBean>(this) {
                    // The failure reaches the view without its message text.
                    override fun onError(error: String) {
                        view.onError()
                    }

                    // A null bean is ignored, so the view gets no callback for that request.
                    override fun onResult(bean: ReadWordListBean?) {
                        bean?.let { view.onReadWordListSuccess(it) }
                    }
                })
    }
}
