/*
 * Reply whose data holds a list of NameTemplate entries.
 */
package com.ixmeto.shentongapp.app.activity.newuser.bean

data class NameBean(
    val code: Int,
    val message: String,
    val data: Data
) {
    data class Data(val nameTemplate: List<NameTemplate>)
}
