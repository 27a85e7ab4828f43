/*
 * Home ad reply: code and message around the HDData list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class HomeDeployBean(
    val code: Int,
    val message: String,
    val data: List<HDData>
)
