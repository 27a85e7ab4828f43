/*
 * Maps a numeric operator code to its entry and display name.
 */
package com.ixmeto.shentongapp.logging

/**
 * Mobile operators by SIM MCC+MNC (e.g. 46000).
 */
enum class IspCodes(val opName: String, private vararg val codes: Int) {
    CHINA_MOBILE("中国移动", 46000, 46002, 46007),
    CHINA_UNICOM("中国联通", 46001, 46006, 46009),
    CHINA_TELECOM("中国电信", 46003, 46005, 46011),
    UNKNOWN("未知");

    companion object {
        /**
         * Linear search over the entries; a code listed nowhere falls back to UNKNOWN, which
         * itself lists no codes.
         */
        fun fromCode(code: Int): IspCodes = values().firstOrNull { code in it.codes } ?: UNKNOWN
    }
}
