/*
 * Process-wide flags and values shared across screens; the login flag is also written to storage.
 */
package com.ixmeto.shentongapp.app.common

import com.ixmeto.shentongapp.app.utils.MMkvUtil
import java.util.UUID

/**
 * App-wide state. The login flag is persisted to MMKV "login", which MainActivity reads at start
 * to restore the saved user.
 */
object AllConfig {
    var isLogin: Boolean = false
        set(value) {
            // Every assignment is written through to storage, even when the value does not change.
            field = value
            MMkvUtil.saveLogin(value)
        }

    var bmomVideoUrl: String = ""
    var bmomImgUrl: String = ""

    var isFirstLogin: Boolean = false

    /** A random UUID without dashes, used in upload object keys. */
    fun createUUid(): String = UUID.randomUUID().toString().replace("-", "")
}
