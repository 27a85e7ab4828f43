/*
 * Home course reply: code and message around the PCData list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class ParChildBean(
    val code: Int,
    val message: String,
    val data: List<PCData>
)
