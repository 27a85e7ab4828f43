/*
 * Extensions that show a view or remove it from layout by setting its visibility.
 */
package com.ixmeto.shentongapp.view

import android.view.View

inline fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
