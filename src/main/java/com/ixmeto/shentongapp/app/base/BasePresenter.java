package com.ixmeto.shentongapp.app.base;

import c.a.u0.c_2;

/**
 * Presenter contract for one view of type V, held between attachView and detachView.
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * Attach
     */
    void attachView(V view);

    void detachView();

    V getView();

    boolean isViewAttached();

    void addDisposable(c_2 disposable);
}
