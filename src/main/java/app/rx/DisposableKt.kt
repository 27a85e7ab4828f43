package app.rx

import c.a.u0.b_2
import c.a.u0.c_2

/**
 * Returns the receiver so the call can be chained.
 */
infix fun c_2.addTo(compositeDisposable: b_2): c_2 {
    compositeDisposable.b(this)
    return this
}

/**
 * Enables `composite += disposable`.
 */
operator fun b_2.plusAssign(disposable: c_2) {
    b(disposable)
}
