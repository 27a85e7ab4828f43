/*
 * Contract for receiving either a success data string or an error message.
 */
package com.ixmeto.shentongapp.logging

interface ResultCallback {
    fun success(data: String)

    fun onErrorMessage(message: String)
}
