/*
 * Posts an empty body to the user logout endpoint of the NYearCourse service and passes either the
 * AuthCodeBean reply or the failure text to the view.
 */
package com.ixmeto.shentongapp.mvp.common.presenter;

import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.net.RetrofitManager;
import com.ixmeto.shentongapp.app.net.util.ContentTypeManager;
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver;
import com.ixmeto.shentongapp.app.utils.RxSchedulers;
import com.ixmeto.shentongapp.mvp.common.contract.ExitLoginContract;

import java.util.HashMap;

public class ExitLoginPresenter extends BasePresenterImpl<ExitLoginContract.View>
        implements ExitLoginContract.Presenter {

    /**
     * Every request in this presenter goes through this RetrofitManager, taken from getInstance
     * when the presenter is created.
     */
    RetrofitManager retrofitManager = RetrofitManager.getInstance(); // 初始化网络请求框架

    @Override
    public void getExitLoginData() {

        // No parameters are added; the empty map is still given to ContentTypeManager to build the
        // request body.
        HashMap<String, Object> map = new HashMap<>(); // 传空字值

        retrofitManager.getNYearCourseService()
                                         .postRaw("/service/user/v1/logout", ContentTypeManager.INSTANCE.getRequestBody(map))
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultNewYearObserver<AuthCodeBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(AuthCodeBean empty) {
                               // The reply is forwarded as it arrives, with no null or code check
                               // before it reaches the view.
                               getView().onExitLoginSuccess(empty);
                           }
                       });

    }
}
