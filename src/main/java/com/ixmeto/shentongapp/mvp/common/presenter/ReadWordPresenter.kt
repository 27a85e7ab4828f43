/*
 * Fetches a tag list from a fixed REST path by passing the caller's map to restService.get, then
 * hands the parsed ReadWordBean to the attached view or reports a failure.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.home.bean.ReadWordBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ReadWordContract
import java.util.HashMap

/**
 * description     :我要读Title数据
 */
class ReadWordPresenter : BasePresenterImpl<ReadWordContract.View>(), ReadWordContract.Presenter {

    override fun getReadWordData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().restService.get("/api/v2/front/tag/getTagList",
                hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<ReadWordBean>(this) {
                    // The error string is discarded, and the view is only told that the request
                    // failed.
                    override fun onError(error: String) {
                        view.onError()
                    }

                    // A null bean triggers neither success nor error, so the view gets no
                    // callback.
                    override fun onResult(bean: ReadWordBean?) {
                        bean?.let { view.onReadWordSuccess(it) }
                    }
                })
    }
}
