/*
 * View contract whose single method shows an error message; @Keep protects it from code shrinking.
 */
package com.ixmeto.shentongapp.app.base;

import androidx.annotation.Keep;

@Keep
public interface BaseView {
    void showErrorMessage(String message);
}
