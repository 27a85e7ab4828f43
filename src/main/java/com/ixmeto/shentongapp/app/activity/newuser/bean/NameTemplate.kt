/*
 * Immutable name template record; data-class equality compares all eight fields, including both
 * timestamps.
 */
package com.ixmeto.shentongapp.app.activity.newuser.bean

data class NameTemplate(
    val createTime: String,
    val id: String,
    val nameCh: String,
    val nameEng: String,
    val nameSex: Int,
    val nameTemplateId: String,
    val nameTemplateStatus: String,
    val updateTime: String
)
