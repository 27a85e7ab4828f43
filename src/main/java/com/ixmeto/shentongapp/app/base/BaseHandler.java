/*
 * A Handler that holds its owner only through a weak reference. The owner is one of four base
 * screen types, chosen by the constructor. Each message goes to that owner's onHandlerReceive, so
 * queued messages do not keep the owner reachable.
 */
package com.ixmeto.shentongapp.app.base;

import android.os.Handler;
import android.os.Message;

import com.ixmeto.shentongapp.app.utils.LogUtil;

import java.lang.ref.WeakReference;

public class BaseHandler extends Handler {
    private WeakReference<BaseActivity>  mActivity;
    private WeakReference<BaseFragment>  mFragment;
    private WeakReference<BaseNoMvpActivity>  mNMvpActivity;
    private WeakReference<BaseNMvpFragment>  mNMvpFragment;


    public BaseHandler(BaseActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public BaseHandler(BaseFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }
    public BaseHandler(BaseNoMvpActivity activity) {
        mNMvpActivity = new WeakReference<>(activity);
    }
    public BaseHandler(BaseNMvpFragment fragment) {
        mNMvpFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {


        // Only one reference is set per instance. The message is passed on only while that owner
        // is still reachable and not finishing or being removed; otherwise it is logged and
        // dropped.
        if (null != mActivity && mActivity.get() != null && !mActivity.get().isFinishing()) {
            //分发消息处理
            mActivity.get().onHandlerReceive(msg);
        } else if (null != mFragment && mFragment.get() !=null && !mFragment.get().isRemoving()) {
            //分发消息处理
            mFragment.get().onHandlerReceive(msg);
        } else if(null!=mNMvpFragment&& mNMvpFragment.get() !=null && !mNMvpFragment.get().isRemoving()){
            mNMvpFragment.get().onHandlerReceive(msg);
        } else if(null!=mNMvpActivity&& mNMvpActivity.get() !=null && !mNMvpActivity.get().isFinishing()){
            mNMvpActivity.get().onHandlerReceive(msg);
        }else {
            LogUtil.e("消息不处理");
        }
    }
}
