/*
 * Presenter base that holds its view weakly and gathers subscriptions in a CompositeDisposable
 * created on first add; detachView clears the reference and disposes them.
 */
package com.ixmeto.shentongapp.app.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.ixmeto.shentongapp.app.utils.LogUtil;

import java.lang.ref.WeakReference;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    /**
     * Weak, so the presenter does not keep the view alive; null before attachView and after
     * detachView.
     */
    private WeakReference<V> mViewRef;
    private CompositeDisposable composite;


    @Override
    public void attachView(V view) {
        LogUtil.d("1");
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        LogUtil.d("2");
        if (mViewRef != null) {
            LogUtil.d("" + mViewRef.get().toString());
            mViewRef.clear();
            mViewRef = null;
        }
        unSubscribe();
    }

    @Override
    public boolean isViewAttached() {
        LogUtil.d("3");
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    @org.jetbrains.annotations.NotNull public V getView() {
        LogUtil.d("4");
        // Needs attachView first, since mViewRef is null otherwise. It can still return null once
        // the view is collected, so check isViewAttached.
        return mViewRef.get();
    }


    @Override
    public void addDisposable(Disposable disposable) {
        LogUtil.d("5");
        if (composite == null) {
            composite = new CompositeDisposable();
        }
        composite.add(disposable);
    }

    private void unSubscribe() {
        LogUtil.d("6");
        if (composite != null) {
            composite.dispose();
        }
        // Set to null after disposing, because a disposed composite would immediately dispose
        // anything added later; the next addDisposable creates a new one.
        composite = null;
    }
}
