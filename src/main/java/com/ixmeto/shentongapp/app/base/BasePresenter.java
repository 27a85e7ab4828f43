/*
 * Presenter contract: attach and detach a view, read it back, and collect RxJava subscriptions.
 */
package com.ixmeto.shentongapp.app.base;

import io.reactivex.disposables.Disposable;

public interface BasePresenter<V extends BaseView> {

    /**
     * Attach
     */
    void attachView(V view);

    void detachView();

    V getView();

    boolean isViewAttached();

    void addDisposable(Disposable disposable);
}
