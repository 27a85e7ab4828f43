/*
 * Kotlin extensions that add an RxJava Disposable to a CompositeDisposable, either chainably with
 * addTo or with +=.
 */
package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Returns the receiver so the call can be chained.
 */
infix fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

/**
 * Enables `composite += disposable`.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
